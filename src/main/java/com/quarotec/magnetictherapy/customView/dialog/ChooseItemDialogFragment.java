/*
 * Shows a bottom-anchored chooser for one field of a rule bean: repeat weekdays, device, or
 * vibration mode (with a women's and a men's list), and hands the picked positions to a listener.
 * setType supplies the type and bean before the dialog starts. onCreateView binds views and builds
 * the adapter, onViewCreated builds the four item lists, and onStart resets check marks from the
 * bean and gives the matching list to the adapter. Row taps flip check flags on those same Item
 * objects, and OK reads them back from the list. Type and bean survive recreation through the
 * saved state.
 */
package com.quarotec.magnetictherapy.customView.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.bean.HealthyRuleBean;
import com.quarotec.magnetictherapy.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseItemDialogFragment extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.chooseRecycler)
    RecyclerView mChooseRecycler;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    Unbinder unbinder;
    /**
     * Called on OK without a null check, so it must be set before the user can confirm.
     */
    private ChooseItemDialogFragment.DialogItemClickListener mDialogItemClickListener;
    /**
     * Created in initRecycler; onStart and the row-tap handler swap which of the four lists it
     * shows.
     */
    private BaseQuickAdapter adapter;

    /**
     * One list per type, rebuilt in initData; the Item objects here are what the adapter shows, so
     * the check flags set by taps are read directly from these lists on OK.
     */
    private List<Item> weeks = new ArrayList<>();
    private List<Item> deivces = new ArrayList<>();
    private List<Item> shockModes_woman = new ArrayList<>();
    private List<Item> shockModes_man = new ArrayList<>();

    /**
     * Type selects title, list and selection mode: TYPE_WEEK allows several checked rows, the
     * other three keep exactly one checked.
     */
    public static final int TYPE_WEEK = 0;
    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_SHOCK_MODE_WOAMN = 2;
    public static final int TYPE_SHOCK_MODE_MAN = 3;

    private int type;
    private HealthyRuleBean.DataBean.UserRuleListBean bean;

    public static ChooseItemDialogFragment getInstance() {
        return new ChooseItemDialogFragment();
    }


    public void setDialogItemClickListener(ChooseItemDialogFragment.DialogItemClickListener listener) {
        mDialogItemClickListener = listener;
    }

    public int getType() {
        return type;
    }

    /**
     * Must run before the dialog starts, as onStart reads bean; bean is also dereferenced here for
     * logging, so it cannot be null.
     */
    public void setType(int type, HealthyRuleBean.DataBean.UserRuleListBean bean) {
        this.type = type;
        this.bean = bean;
        Logger.e("bean:" + bean.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system recreates (after a rotation, say) gets no setType call: it takes
        // type and bean back from the state it saved.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            bean = (HealthyRuleBean.DataBean.UserRuleListBean) savedInstanceState.getSerializable("bean");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putSerializable("bean", bean);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; position, width and height come from setFullScreenWidth in
        // onStart instead.
        View view = View.inflate(getContext(), R.layout.dialog_choose_item, null);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding because initRecycler uses the bound RecyclerView.
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lists are built here, after the adapter exists and before onStart fills it; each list is
        // cleared first so a recreated view does not append duplicate rows.
        initData();
    }

    private void initData() {
        String[] weekTitles = getResources().getStringArray(R.array.weeks);
        weeks.clear();
        // Week rows use the two-argument constructor, so their img stays 0.
        for (String title : weekTitles)
            weeks.add(new Item(title, false));

        deivces.clear();
        deivces.add(new Item(this.getString(R.string.women_s_lingerie), R.mipmap.icon_bar, false));
        deivces.add(new Item(this.getString(R.string.Men_s_underpants), R.mipmap.icon_briefs, false));

        shockModes_woman.clear();
        shockModes_woman.add(new Item(this.getString(R.string.Opening), R.drawable.sel_circle_menu_fe_1, false));
        shockModes_woman.add(new Item(this.getString(R.string.Firming), R.drawable.sel_circle_menu_fe_2, false));
        shockModes_woman.add(new Item(this.getString(R.string.Breast), R.drawable.sel_circle_menu_fe_3, false));
        shockModes_woman.add(new Item(this.getString(R.string.Relaxing), R.drawable.sel_circle_menu_fe_4, false));
        shockModes_woman.add(new Item(this.getString(R.string.Lifting), R.drawable.sel_circle_menu_fe_5, false));
        shockModes_woman.add(new Item(this.getString(R.string.Massaging), R.drawable.sel_circle_menu_fe_6, false));
        shockModes_woman.add(new Item(this.getString(R.string.Kneading), R.drawable.sel_circle_menu_fe_7, false));
        shockModes_woman.add(new Item(this.getString(R.string.Physiotherapy), R.drawable.sel_circle_menu_fe_8, false));

        shockModes_man.clear();
        shockModes_man.add(new Item(this.getString(R.string.Opening), R.drawable.sel_circle_menu_1, false));
        shockModes_man.add(new Item(this.getString(R.string.Vitalizing), R.drawable.sel_circle_menu_2, false));
        shockModes_man.add(new Item(this.getString(R.string.Promoting), R.drawable.sel_circle_menu_3, false));
        shockModes_man.add(new Item(this.getString(R.string.Relaxing), R.drawable.sel_circle_menu_4, false));
        shockModes_man.add(new Item(this.getString(R.string.Detoxification), R.drawable.sel_circle_menu_5, false));
        shockModes_man.add(new Item(this.getString(R.string.Massaging), R.drawable.sel_circle_menu_6, false));
        shockModes_man.add(new Item(this.getString(R.string.Kneading), R.drawable.sel_circle_menu_7, false));
        shockModes_man.add(new Item(this.getString(R.string.Physiotherapy), R.drawable.sel_circle_menu_8, false));
    }

    @Override
    public void onStart() {
        super.onStart();
        setFullScreenWidth();
        // These titles overwrite the shock-mode titles set in initData; both arrays need at least
        // eight entries, since they are indexed by list position.
        String[] shockModesTitles = getResources().getStringArray(R.array.shockModes);
        String[] shockModesManTitles = getResources().getStringArray(R.array.shockModes_man);
        switch (this.type) {
            case TYPE_WEEK:
                mTvTitle.setText("重复");
                // Flags are cleared first because onStart runs each time the dialog becomes
                // visible, and marks from earlier taps would otherwise remain.
                for (Item w : weeks)
                    w.setCheckBox(false);
                // repeatDays holds 0-based row indexes, matching what OK reports: [1, 3] checks
                // the second and fourth rows; each index must be below the number of week titles.
                List<Integer> repeatDays = bean.getRepeatTime();
                for (int i = 0; i < repeatDays.size(); i++) {
                    weeks.get(repeatDays.get(i)).setCheckBox(true);
                }
                adapter.setNewData(weeks);
                break;
            case TYPE_DEVICE:
                mTvTitle.setText("设备");
                for (Item d : deivces)
                    d.setCheckBox(false);
                // Device codes are 1-based and must be at least 1: code 1 checks row 0, code 2 row
                // 1, and the modulo wraps code 3 back to row 0.
                deivces.get((bean.getDevice() - 1) % deivces.size()).setCheckBox(true);
                adapter.setNewData(deivces);
                break;
            case TYPE_SHOCK_MODE_WOAMN:
                mTvTitle.setText("震动模式");
                for (int i = 0; i < shockModes_woman.size(); i++) {
                    Item s = shockModes_woman.get(i);
                    s.setTitle(shockModesTitles[i]);
                    s.setCheckBox(false);
                }
                // Shake modes map the same way: mode 1 checks row 0, mode 8 row 7, and mode 9
                // wraps to row 0.
                shockModes_woman.get((bean.getShakeMode() - 1) % shockModes_woman.size()).setCheckBox(true);
                adapter.setNewData(shockModes_woman);
                break;
            case TYPE_SHOCK_MODE_MAN:
                mTvTitle.setText("震动模式");
                for (int i = 0; i < shockModes_man.size(); i++) {
                    Item s = shockModes_man.get(i);
                    s.setTitle(shockModesManTitles[i]);
                    s.setCheckBox(false);
                }
                shockModes_man.get((bean.getShakeMode() - 1) % shockModes_man.size()).setCheckBox(true);
                adapter.setNewData(shockModes_man);
                break;
        }
    }

    public void setFullScreenWidth() {

        // getDialog is available here because onStart runs for the dialog being shown.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;//显示在底部
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;//满屏
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景透明
    }

    private void initView() {
        initRecycler();
    }

    private void initRecycler() {

        mChooseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_choose) {
            @Override
            protected void convert(BaseViewHolder helper, Item item) {
                // The check image follows the item's flag; week rows pass 0 as their image id.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setImageResource(R.id.iv_checkBox, item.isCheckBox() ? R.drawable.shape_checkbox : R.drawable.shape_circle_gray)
                        .setImageResource(R.id.iv_img, item.getImg());
            }
        };

        mChooseRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Weekday rows toggle independently; setData re-renders only the tapped row.
                if (type == TYPE_WEEK) {
                    Item item = (Item) adapter.getData().get(position);
                    item.setCheckBox(!item.isCheckBox());
                    adapter.setData(position, item);
                } else {
                    // Single-choice types clear every flag and then check the tapped row, so
                    // exactly one stays checked; setNewData redraws the whole list.
                    List<Item> datas = adapter.getData();
                    for (int i = 0; i < datas.size(); i++)
                        datas.get(i).setCheckBox(false);
                    datas.get(position).setCheckBox(true);
                    adapter.setNewData(datas);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and button listeners; they stay null until the next
        // onCreateView.
        unbinder.unbind();
    }

    private void reSetData() {
    }


    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                List<Integer> positions = new ArrayList<>();
                // Weekdays report 0-based indexes; for example, rows two and five checked give [1,
                // 4].
                if (this.type == TYPE_WEEK) {
                    for (int i = 0; i < weeks.size(); i++) {
                        Item item = weeks.get(i);
                        if (item.isCheckBox())
                            positions.add(i);
                    }
                    if (positions.isEmpty()) //默认单次
                        positions.add(0);
                } else if (this.type == TYPE_DEVICE) {
                    // Other types report 1-based positions, so the second device row checked gives
                    // [2], the same code onStart reads from getDevice.
                    for (int i = 0; i < deivces.size(); i++) {
                        Item item = deivces.get(i);
                        if (item.isCheckBox())
                            positions.add(i + 1);
                    }
                } else if (this.type == TYPE_SHOCK_MODE_WOAMN) {
                    for (int i = 0; i < shockModes_woman.size(); i++) {
                        Item item = shockModes_woman.get(i);
                        if (item.isCheckBox())
                            positions.add(i + 1);
                    }
                } else {
                    for (int i = 0; i < shockModes_man.size(); i++) {
                        Item item = shockModes_man.get(i);
                        if (item.isCheckBox())
                            positions.add(i + 1);
                    }
                }
                // The type constant is passed as id, so one listener can tell the choosers apart.
                mDialogItemClickListener.itemClick(this.type, positions);
                Logger.d("我的下标positions：" + Arrays.toString(positions.toArray()));
                Logger.d("震动模式：" + this.type);
                dismiss();
                break;
        }
    }


    /**
     * One chooser row: a title, a drawable id (0 when none is given) and a check flag that taps
     * and onStart change in place.
     */
    static class Item {
        private String title;
        private int img;
        private boolean checkBox;

        public Item(String title, boolean checkBox) {
            this.title = title;
            this.checkBox = checkBox;
        }

        public Item(String title, int img, boolean checkBox) {
            this.title = title;
            this.img = img;
            this.checkBox = checkBox;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isCheckBox() {
            return checkBox;
        }

        public void setCheckBox(boolean checkBox) {
            this.checkBox = checkBox;
        }
    }

    /**
     * id is the TYPE_ constant; positions lists the checked rows, 0-based for weeks and 1-based
     * otherwise.
     */
    public interface DialogItemClickListener {
        void itemClick(int id, List<Integer> positions);
    }
}
