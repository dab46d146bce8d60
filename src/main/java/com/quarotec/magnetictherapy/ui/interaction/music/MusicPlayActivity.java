/*
 * Player screen driven by the shared App.musicServic. It shows album art, the song name and a
 * play/pause icon, forwards button taps and seek-bar drags to the service, and draws visualizer
 * bytes into a wave view. A Handler runnable is posted on resume and removed on pause. While
 * posted, it polls the service every 100 ms to refresh the seek bar and time labels and to hide
 * any floating window. Play-state changes arrive as MUSIC_PLAY_STATE events on RxBus, bound to the
 * activity lifecycle. On stop the service shows its floating button, and on destroy the visualizer
 * listener is cleared.
 */
package com.quarotec.magnetictherapy.ui.interaction.music;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.databinding.ActivityMusicPlayBinding;
import com.quarotec.magnetictherapy.event.EventMessage;
import com.quarotec.magnetictherapy.service.MusicServic;
import com.quarotec.magnetictherapy.service.VisualizerDataListener;
import com.quarotec.magnetictherapy.uitls.TimeFormat;
import com.quarotec.magnetictherapy.utils.RxBus;
import com.quarotec.magnetictherapy.utils.RxComposeUtils;
import com.yhao.floatwindow.FloatWindow;

import io.reactivex.functions.Consumer;

public class MusicPlayActivity extends BaseActivity implements View.OnClickListener ,
        SeekBar.OnSeekBarChangeListener, VisualizerDataListener{
    private ActivityMusicPlayBinding binding;
    /**
     * Created during construction, so it runs seekBarRunnable on the activity's looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Set on the first resume that finds the service, so later resumes skip the intent extras, the
     * STOP restart and listener registration.
     */
    private boolean isCurrentActivity = false;
    /**
     * Last progress the user dragged to, in the units the runnable sets as seek-bar max (the
     * service duration); sent to seekTo on release.
     */
    private int userTouchProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_play);
        initView();
        initBus();
        // Without a service the album, icon and song name keep their layout defaults.
        if (App.musicServic != null) {
            if (App.musicServic.getImage() != null) {
                Glide.with(App.getAppContext())
                        .load(App.musicServic.getImage())
                        .thumbnail(1.0f)
                        .error(R.mipmap.music_album)
                        .into(binding.ivAlbum);
            }
            // Only play state PLAYING shows music_play_btn; every other state shows the pause icon.
            if (App.musicServic.getPlayState() == MusicServic.PLAYING) {
                binding.ivCenterBtn.setImageResource(R.mipmap.music_play_btn);
            } else {
                binding.ivCenterBtn.setImageResource(R.mipmap.music_pause_btn);
            }
            binding.tvSongName.setText(App.musicServic.getSongName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.musicServic != null && !isCurrentActivity) {
            isCurrentActivity = true;
            // The "play" and "postion" extras are set by MusicSpaActivity when the tapped track
            // should start; without "play", playback continues untouched.
            if (getIntent().getBooleanExtra("play", false)) {
                App.musicServic.playMusicIndex(getIntent().getIntExtra("postion", 0));
            }
            switch (App.musicServic.getPlayState()) {
                // When the service reports state STOP, the current list item is played again on
                // entry.
                case MusicServic.STOP:
                    App.musicServic.playMusicIndex(App.musicServic.getCurrentListItem());
                    break;
            }
            App.musicServic.setVisualizerDataListener(this);
            App.musicServic.isPlay(); //判段是否已经播放音乐
        }
        // Posted on every resume, even with no service; the runnable checks for the service
        // itself.
        mHandler.post(seekBarRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the activity is not in the foreground; onResume posts it again.
        mHandler.removeCallbacks(seekBarRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (App.musicServic != null) App.musicServic.showFloatBtn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (App.musicServic != null) App.musicServic.setVisualizerDataListener(null);
        // Stops the wave view that initView started.
        binding.audioWave.stopView(true);
    }

    private void initView() {
        binding.ivBackBtn.setOnClickListener(this);
        binding.ivCenterBtn.setOnClickListener(this);
        binding.ivLeftBtn.setOnClickListener(this);
        binding.ivRightBtn.setOnClickListener(this);
        binding.musicProgress.setOnSeekBarChangeListener(this);
        binding.audioWave.startView();
    }

    @SuppressLint("CheckResult")
    private void initBus() {
        // The subscription is tied to lifecycleSubject through bindLife. Only MUSIC_PLAY_STATE is
        // handled, and its payload must be a Boolean: true shows music_play_btn, as the PLAYING
        // branch of onCreate does, and false shows the pause icon.
        RxBus.getInstance().register2(EventMessage.class)
                .compose(RxComposeUtils.<EventMessage>bindLife(lifecycleSubject))
                .subscribe(new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                if (binding == null) return;
                switch (eventMessage.getAction()) {
                    case "MUSIC_PLAY_STATE":
                        if (binding == null) return;
                        if ((boolean) eventMessage.getObj()) {
                            binding.ivCenterBtn.setImageResource(R.mipmap.music_play_btn);
                        } else {
                            binding.ivCenterBtn.setImageResource(R.mipmap.music_pause_btn);
                        }
                        binding.tvSongName.setText(App.musicServic.getSongName());
                        if (App.musicServic.getImage() != null) {
                            Glide.with(App.getAppContext())
                                    .load(App.musicServic.getImage())
                                    .thumbnail(1.0f)
                                    .error(R.mipmap.music_album)
                                    .into(binding.ivAlbum);
                        }

                        break;
                }
            }
        });
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                onBackPressed();
                break;
            case R.id.iv_center_btn: //播放暂停
                // Taps are ignored unless the service exists and its song list is non-empty.
                if (App.musicServic != null && App.musicServic.getSongsInfosList() != null && App.musicServic.getSongsInfosList().size() > 0) {
                    // With current time and duration both 0, the tap starts playback. It plays
                    // index 0 when no item is current or isPlay is false, and otherwise the
                    // current item. Once timing is known, it plays index 0 if no item is current,
                    // restarts the current item if there is no player, and otherwise calls
                    // pausePlay.
                    if (App.musicServic.getCurrentTime() == 0 && App.musicServic.getDuration() == 0) {
                        if (App.musicServic.getCurrentListItem() == -1 || !App.musicServic.isPlay()) { //没有音乐播放时
                            App.musicServic.playMusicIndex(0);
                        } else {
                            App.musicServic.playMusicIndex(App.musicServic.getCurrentListItem());
                        }
                    } else {
                        if (App.musicServic.getCurrentListItem() == -1) {
                            App.musicServic.playMusicIndex(0);
                        } else {
                            if (App.musicServic.getPlayer() == null) {
                                App.musicServic.playMusicIndex(App.musicServic.getCurrentListItem());
                            } else {
                                App.musicServic.pausePlay();
                            }
                        }
                    }
                }
                break;
            case R.id.iv_left_btn: //上一首
                // Only a missing service or an empty list returns early; a null list still reaches
                // frontMusic.
                if (App.musicServic == null || App.musicServic.getSongsInfosList() != null && App.musicServic.getSongsInfosList().size() == 0) return;
                App.musicServic.frontMusic();
                break;
            case R.id.iv_right_btn: //下一首
                if (App.musicServic == null || App.musicServic.getSongsInfosList() != null && App.musicServic.getSongsInfosList().size() == 0) return;
                App.musicServic.nextMusic(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count. Polling is halted so the runnable cannot overwrite the label
        // mid-drag. The label shows getTime scaled by progress over duration: progress 30000 with
        // duration 60000 shows half of getTime.
        if (App.musicServic != null && App.musicServic.getSongsInfosList() != null && App.musicServic.getSongsInfosList().size() > 0 && fromUser) {
            userTouchProgress = progress;
            mHandler.removeCallbacks(seekBarRunnable);
            binding.tvLeftTime.setText(TimeFormat.formatTime((int) (App.musicServic.getTime() * ((float) progress / App.musicServic.getDuration()))));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes polling and seeks to the stored progress. If the drag produced no user progress
        // callback, the value from an earlier drag is sent.
        if (App.musicServic != null && App.musicServic.getSongsInfosList() != null && App.musicServic.getSongsInfosList().size() > 0) {
            mHandler.post(seekBarRunnable);
            App.musicServic.seekTo(userTouchProgress);
        }
    }

    @Override
    public void onVisualizer(byte[] bytes) {
        if (binding != null) {
            binding.audioWave.updateVisualizer(bytes);
        }
    }

    /**
     * Polling body, rescheduled by itself until removeCallbacks runs in onPause or during a drag.
     */
    private Runnable seekBarRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            if (App.musicServic != null&& binding!=null) {
                // Resetting max to the duration on each tick keeps seek-bar progress in the same
                // units as getCurrentTime and seekTo.
                binding.musicProgress.setMax((int) App.musicServic.getDuration());
                binding.musicProgress.setProgress((int) App.musicServic.getCurrentTime());
                // Both values must be nonzero before dividing. For example, current 15000 with
                // duration 60000 gives a fraction of 0.25, so the left label shows a quarter of
                // getTime and the right label shows getTime.
                if(App.musicServic.getDuration()!=0&&App.musicServic.getCurrentTime()!=0) {
                    float playedFraction = (float) App.musicServic.getCurrentTime() / App.musicServic.getDuration();
                    binding.tvLeftTime.setText(TimeFormat.formatTime((int) (App.musicServic.getTime()*playedFraction)));
                    binding.tvRightTime.setText(TimeFormat.formatTime(App.musicServic.getTime()));
                    Log.e("时间","  "+App.musicServic.getDuration()+"   "+App.musicServic.getCurrentTime());
                }
                // The returned value is not used here.
                App.musicServic.getCurrentPlayStat();
                // Keeps the floating window hidden while the player is polling; onStop asks the
                // service to show the float button again.
                if(FloatWindow.get()!=null&&FloatWindow.get().isShowing()){
                    FloatWindow.get().hide();
                }
            }
            // Reposts every 100 ms whether or not the service or binding were present.
            mHandler.postDelayed(this, 100);
        }
    };
}
