/*
 * Shows a full-screen music lock screen over the keyguard with the clock, date, current song,
 * album art and play, previous and next buttons. Button clicks go to the shared music service in
 * App, while the song name, art and play icon are updated only from MUSIC_PLAY_STATE events on the
 * bus. Sliding the root layout closes the screen, and back is ignored.
 */
package com.quarotec.magnetictherapy.ui.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.databinding.ActivityLockBinding;
import com.quarotec.magnetictherapy.event.EventMessage;
import com.quarotec.magnetictherapy.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockActivity extends AppCompatActivity implements SlidingFinishLayout.OnSlidingFinishListener,
        View.OnClickListener {
    /**
     * 绑定对象
     */
    private ActivityLockBinding binding;
    /**
     * Holds the bus subscription from initBus so onDestroy can end it.
     */
    private Disposable busDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解锁界面显示在任何界面
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD  //解锁
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);    //锁屏时显示
        // Runs before setContentView so the window flags are in place when the layout is first
        // shown.
        fullScreen(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock);

        // The binding is already set, which the bus handler relies on when it updates the views.
        initView();
        initBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the service for its current play state on every resume; if this produces a
        // MUSIC_PLAY_STATE event, the subscription made in onCreate is already there to receive
        // it.
        App.musicServic.getCurrentPlayStat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription so no event reaches the handler after the activity is gone.
        busDisposable.dispose();
    }

    /**
     * 全屏，隐藏状态栏和导航栏
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        // Below KitKat the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //布局延伸到状态栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //透明状态栏
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                // KitKat only: there is no status bar colour API, so a translucent status bar is
                // used instead.
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(params);
            }
            // setSystemUiVisibility replaces the whole flag value; with IMMERSIVE the bars come
            // back when the user swipes from an edge.
            window.getDecorView().setSystemUiVisibility(
                    // 隐藏导航栏
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // 隐藏状态栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // 沉浸模式
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    private void initView() {
        TextView tvTime = findViewById(R.id.lock_time);
        TextView tvDate = findViewById(R.id.lock_date);

        SlidingFinishLayout slidingFinish = findViewById(R.id.lock_root);
        slidingFinish.setOnSlidingFinishListener(this);

        // Formats "HH:mm" and "M月dd日 E" in one string and splits on "-", giving a time such as
        // 09:05 and a Chinese month and day followed by the weekday name.
        String currentTime = new SimpleDateFormat("HH:mm-M月dd日 E", Locale.CHINESE).format(new Date());
        String[] times = currentTime.split("-");
        tvTime.setText(times[0]);
        tvDate.setText(times[1]);

        binding.ivCenterBtn.setOnClickListener(this);
        binding.ivLeftBtn.setOnClickListener(this);
        binding.ivRightBtn.setOnClickListener(this);
    }

    /**
     * The Disposable is kept in busDisposable, so the unused-result lint warning is suppressed.
     */
    @SuppressLint("CheckResult")
    private void initBus() {
        busDisposable = RxBus.getInstance().register2(EventMessage.class).subscribe(new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                switch (eventMessage.getAction()) {
                    //音乐播放状态
                    case "MUSIC_PLAY_STATE": {
                        if (binding == null) {
                            return;
                        }
                        // Unboxes the event payload; a non-Boolean payload throws
                        // ClassCastException and a null one throws NullPointerException.
                        boolean play = (boolean) eventMessage.getObj();
                        if (play) {
                            binding.ivCenterBtn.setImageResource(R.mipmap.music_play_btn);
                        } else {
                            binding.ivCenterBtn.setImageResource(R.mipmap.music_pause_btn);
                        }
                        binding.tvAudioName.setText(App.musicServic.getSongName());
                        //加载专辑图片
                        if (App.musicServic.getImage() != null) {
                            // When getImage is null, the album view keeps whatever it showed
                            // before; on a load error it shows music_album.
                            Glide.with(App.getAppContext())
                                    .load(App.musicServic.getImage())
                                    .thumbnail(1)
                                    .error(R.mipmap.music_album)
                                    .into(binding.ivAlbum);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Left empty so the back key cannot close the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSlidingFinish() {
        // Sliding the root layout is how the user leaves the screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_center_btn:
                // Does nothing for a null or empty song list; a current item of -1 starts playback
                // from the first song, and any other index goes to pausePlay.
                if (App.musicServic.getSongsInfosList() != null && App.musicServic.getSongsInfosList().size() > 0) {
                    if (App.musicServic.getCurrentListItem() != -1) {
                        App.musicServic.pausePlay();
                    } else {
                        App.musicServic.playMusicIndex(0);
                    }
                }
                break;
            case R.id.iv_left_btn:
                // Returns only when the list exists and is empty; a null list still reaches
                // frontMusic, and the right button does the same with nextMusic.
                if (App.musicServic.getSongsInfosList() != null && App.musicServic.getSongsInfosList().size() == 0) {
                    return;
                }
                App.musicServic.frontMusic();
                break;
            case R.id.iv_right_btn:
                if (App.musicServic.getSongsInfosList() != null && App.musicServic.getSongsInfosList().size() == 0) {
                    return;
                }
                App.musicServic.nextMusic(true);
                break;
            default:
                break;
        }
    }

}
