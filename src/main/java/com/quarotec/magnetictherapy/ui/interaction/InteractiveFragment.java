/*
 * Lists the interaction entries as a vertical RecyclerView of image-and-caption cards built from
 * two parallel resource arrays. initList pairs each caption in arrays_interactive_bottom with the
 * background resource at the same index in arrays_interactive_bg. The adapter then binds each pair
 * to a row. Tapping a row or its arrow opens GestureActivity for position 0 or MusicSpaActivity
 * for position 1.
 */
package com.quarotec.magnetictherapy.ui.interaction;

import android.content.Intent;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlalor.toolsuitls.adapter.CommonAdapter;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseFragment;
import com.quarotec.magnetictherapy.databinding.FragmentInteractiveBinding;
import com.quarotec.magnetictherapy.databinding.ItemInteractiveBinding;
import com.quarotec.magnetictherapy.ui.interaction.music.MusicSpaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractiveFragment extends BaseFragment {

    /**
     * One map per row, with the key "text" for the caption and "bg" for the image resource id.
     */
    private List<Map<String,Object>> list = new ArrayList<>();

    private FragmentInteractiveBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_interactive, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView, because binding has been set by the time
        // onViewCreated is called.
        initView();
    }

    private void initView() {
        initList();

        binding.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rv.setAdapter(new CommonAdapter<Map<String,Object>, ItemInteractiveBinding>(
                getActivity(),R.layout.item_interactive,list) {
            @Override
            public void convert(ItemInteractiveBinding binding, Map<String, Object> item, int position) {

                binding.ivItemBg.setImageResource((Integer) item.get("bg"));
                binding.tvBottom.setText(item.get("text").toString());
                // The card and its arrow both open the screen for this position.
                binding.clItem.setOnClickListener(v -> skipActivity(position));
                binding.ivBack.setOnClickListener(v -> skipActivity(position));
            }
        });
    }

    private void skipActivity(int position) {
        Intent intent = new Intent();
        // Any position other than 0 or 1 leaves the Intent with no target class.
        switch (position) {
            case 0:
                intent.setClass(getActivity(), GestureActivity.class);
                break;
            case 1:
                intent.setClass(getActivity(), MusicSpaActivity.class);
                break;
        }

        getActivity().startActivity(intent);
    }

    private void initList() {

        String[] stringArray = getResources().getStringArray(R.array.arrays_interactive_bottom);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.arrays_interactive_bg);

        // The caption array sets the row count; if the background array has no entry at an index,
        // the default gives resource id 0.
        for (int i = 0; i < stringArray.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("text", stringArray[i]);
            map.put("bg", typedArray.getResourceId(i, 0));
            list.add(map);
        }

        // The TypedArray is recycled once all the ids have been copied out, as TypedArray
        // requires.
        typedArray.recycle();
    }




}
