/*
 * Lists music categories from App.musicSpaBeanList, each as a titled row holding a three-column
 * grid of its tracks with cover images and names. Tapping a track hands that category's list and
 * root URL to the shared music service. It then opens MusicPlayActivity, with or without play
 * extras depending on whether the category and item are already active. Finally it records the
 * category as the service's current type.
 */
package com.quarotec.magnetictherapy.ui.interaction.music;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ixlalor.toolsuitls.adapter.CommonAdapter;
import com.ixlalor.toolsuitls.adapter.MultiItemCommonAdapter;
import com.ixlalor.toolsuitls.adapter.MultiItemTypeSupport;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.bean.MusicSpaBean;
import com.quarotec.magnetictherapy.databinding.ActivityMusicSpaBinding;
import com.quarotec.magnetictherapy.databinding.ItemMusicContextBinding;
import com.quarotec.magnetictherapy.databinding.ItemMusicSpaBinding;
import com.quarotec.magnetictherapy.service.MusicServic;

import java.util.ArrayList;
import java.util.List;

public class MusicSpaActivity extends BaseActivity implements View.OnClickListener {
    private ActivityMusicSpaBinding binding;
    /**
     * The empty list is replaced in onCreate by the shared App list, so the adapter shows
     * App.musicSpaBeanList.
     */
    private List<MusicSpaBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_spa);
        initStatusBar(R.color.colorMainRed);
        // Must run before initView, because the outer adapter is built from this field.
        list = App.musicSpaBeanList;
        initView();
    }

    private void initView() {
        binding.title.tvTitle.setText(R.string.music_spa_title);
        binding.title.ivBackBtn.setOnClickListener(this);

        binding.rvMusic.setLayoutManager(new LinearLayoutManager(this));
        // One row per category; convert builds that category's nested grid.
        binding.rvMusic.setAdapter(new CommonAdapter<MusicSpaBean, ItemMusicSpaBinding>(this, R.layout.item_music_spa, list) {
            @Override
            public void convert(ItemMusicSpaBinding binding, final MusicSpaBean musicSpaBean, final int position) {
                binding.tvTopLeftTitle.setText(musicSpaBean.getMusicType());
                // Each bind creates a new three-span grid manager and inner adapter for this row.
                binding.rvItemSpa.setLayoutManager(new GridLayoutManager(MusicSpaActivity.this, 3));
                binding.rvItemSpa.setAdapter(new MultiItemCommonAdapter<MusicSpaBean.MusicListBean, ItemMusicContextBinding>(MusicSpaActivity.this, musicSpaBean.getMusicList(), new MultiItemTypeSupport() {
                    // Every track uses view type 0 and the single item_music_context layout.
                    @Override
                    public int getItemViewType(int position, Object item) {
                        return 0;
                    }

                    @Override
                    public int getLayoutId(int itemType) {
                        return R.layout.item_music_context;
                    }
                }) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void convert(ItemMusicContextBinding binding, final MusicSpaBean.MusicListBean itemBean, final int position) {
                        // The cover URL is the category's root URL concatenated with the item's
                        // image path.
                        Glide.with(MusicSpaActivity.this)
                                .load(musicSpaBean.getRootUrl() + itemBean.getImage())
                                .into(binding.ivItem);
                        binding.tvItem.setText(itemBean.getName());
                        binding.clItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The service's list and root URL are replaced before the checks
                                // below, even when no screen is opened.
                                App.musicServic.setSongsInfosList(musicSpaBean.getMusicList());
                                App.musicServic.setRootUrl(musicSpaBean.getRootUrl());
                                // For the same category in state PLAYING or PAUSE, tapping the current
                                // item opens the player with no extras so playback continues; a
                                // different item passes "play". State STOP always plays the tapped
                                // item. Any other state opens nothing.
                                if (App.musicServic.getType().equals(musicSpaBean.getMusicType())) {
                                    switch (App.musicServic.getPlayState()) {
                                        case MusicServic.PLAYING:
                                        case MusicServic.PAUSE:
                                            // position is the index within this category's list.
                                            // With current item 2, tapping item 2 opens the player
                                            // plainly; tapping item 4 sends "postion" 4 with
                                            // "play", and MusicPlayActivity.onResume calls
                                            // playMusicIndex(4).
                                            if (App.musicServic.getCurrentListItem() == position) {
                                                startActivity(new Intent(MusicSpaActivity.this, MusicPlayActivity.class));
                                            } else {
                                                startActivity(new Intent(MusicSpaActivity.this, MusicPlayActivity.class)
                                                        .putExtra("postion", position)
                                                        .putExtra("play", true));
                                            }
                                            break;
                                        case MusicServic.STOP:
                                            startActivity(new Intent(MusicSpaActivity.this, MusicPlayActivity.class)
                                                    .putExtra("postion", position)
                                                    .putExtra("play", true));
                                            break;
                                    }

                                } else {
                                    startActivity(new Intent(MusicSpaActivity.this, MusicPlayActivity.class)
                                            .putExtra("postion", position)
                                            .putExtra("play", true));
                                }
                                // Recorded after the branch, so the next tap compares against this
                                // category.
                                App.musicServic.setType(musicSpaBean.getMusicType());
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling.
        finish();
    }
}
