package com.quarotec.magnetictherapy.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.ixlalor.toolsuitls.tools.Uitls;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.bean.MusicSpaBean;
import com.quarotec.magnetictherapy.service.MusicServic;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBean;
import com.quarotec.magnetictherapy.utils.JKUtil;
import com.quarotec.magnetictherapy.utils.jpush.JPushUtils;
import com.umeng.socialize.utils.DeviceConfig;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and binds the music service, counts started activities and builds the floating music
 * button the service shows while music plays.
 */
public class App extends Application {

    private static App sApp;
    /** Set once the music service is bound. */
    public static MusicServic musicServic;
    /** The music catalogue, replaced by MainPresenter on each start. */
    public static List<MusicSpaBean> musicSpaBeanList = new ArrayList<>();
    public static ProfileBean sProfileBean;
    /** Whether the user has set the physiology cycle. */
    public static boolean hasSet;
    /** Typeface of the massage countdown. */
    public static Typeface typeface;
    /** Started and not yet stopped activities; 0 when the app is in the background. */
    public static int startedActivityCount;

    private final ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof MusicServic.CommBinder) {
                musicServic = ((MusicServic.CommBinder) service).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicServic = null;
        }
    };

    public static Context getAppContext() {
        return sApp.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        DeviceConfig.context = getApplicationContext();
        Uitls.init(this);
        typeface = Typeface.DEFAULT;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        JPushUtils.init(this);
        initFloatWindow();
        Intent intent = new Intent(this, MusicServic.class);
        try {
            startService(intent);
        } catch (IllegalStateException e) {
            // not allowed from the background; the binding below still creates the service
        }
        bindService(intent, musicConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * A round album button at the right edge, shown only inside the app; a tap opens the player.
     */
    private void initFloatWindow() {
        ImageView button = new ImageView(getApplicationContext());
        button.setImageResource(R.mipmap.music_album);
        button.setScaleType(ImageView.ScaleType.CENTER_CROP);
        button.setOnClickListener(v -> startActivity(new Intent("com.magnetictherapy.music")
                .setPackage(getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int size = JKUtil.dp2px(this, 50);
        FloatWindow.with(getApplicationContext())
                .setView(button)
                .setWidth(size)
                .setHeight(size)
                .setX(dm.widthPixels - size - JKUtil.dp2px(this, 10))
                .setY(dm.heightPixels * 2 / 3)
                .setDesktopShow(false)
                .build();
    }
}
