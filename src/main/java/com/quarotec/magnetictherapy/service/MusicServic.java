/*
 * Runs a bound Android service that streams a playlist through MP3RadioStreamPlayer, shows a
 * foreground notification with previous, play/pause and next buttons, and sends a level taken from
 * the audio bytes to a Bluetooth LE device. Callers bind through CommBinder, set the root URL and
 * song list, then drive playback with playMusicIndex, nextMusic, frontMusic, pausePlay or
 * stopPlay. Each of these rebuilds or toggles the player, updates currentState, posts a
 * MUSIC_PLAY_STATE event on RxBus and refreshes the notification. Main-thread Handlers poll in the
 * background: one moves to the next track when a track ends, another sends the latest peak to the
 * device every 500 ms. Phone calls, audio focus loss and screen-off broadcasts act on playback
 * through the same methods.
 */
package com.quarotec.magnetictherapy.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.qindachang.bluetoothle.BluetoothLe;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.bean.MusicSpaBean;
import com.quarotec.magnetictherapy.event.EventMessage;
import com.quarotec.magnetictherapy.manager.BleDataManager;
import com.quarotec.magnetictherapy.ui.splash.SplashActivity;
import com.quarotec.magnetictherapy.utils.AudioVisualConverter;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.RxBus;
import com.yhao.floatwindow.FloatWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicServic extends Service implements MP3RadioStreamDelegate, MP3RadioStreamPlayer.GetData {

    /**
     * Set only through setMusicPlayService; onCreate does not assign it, so getMusicService
     * returns null until a caller registers the instance.
     */
    private static MusicServic musicPlayService;
    /**
     * setPlayMode stores any int unchecked; for a value outside the three modes, nextMusic leaves
     * the index unchanged and replays the current track.
     */
    private int playMode = 0;// 0:顺序循环 ，1: 单曲循环，2：随机播放
    public static final int ORDER_MODE = 0;//顺序循环
    public static final int SINGLE_MODE = 1;//单曲循环
    public static final int RANDOM_MODE = 2;//随机播放
    private final IBinder mBinder = new CommBinder();// 绑定后的代理类
    /**
     * -1 means no track has been chosen; getSongName and getImage check for it, while getSongUrl
     * and getTime index the list directly.
     */
    private int currentListItem = -1;// 当前播放的歌曲
    /**
     * Position reported by getCurrentTime while the player is not playing; pause, seekTo,
     * showMoveTime and setCurrentTime write it.
     */
    private long currentTime = 0;// 当前播放的时间
    private MP3RadioStreamPlayer player = null;
    private ArrayList<Short> mRecDataList = new ArrayList<>();

    private List<MusicSpaBean.MusicListBean> songsInfos;
    private String type = "";// 歌曲类型，课程或者音频
    private int oldPlayItem = -1;// 用于搜索传播上一首
    private boolean isUrl = false;
    private String rootUrl;
    /**
     * Gates whether audio frames update the Bluetooth level; play and resume set it true, pause
     * and stop set it false.
     */
    public boolean sendVisualizer = false;
    private VisualizerDataListener visualizerDataListener;// 获取频谱数据回调
    private AudioVisualConverter converter = new AudioVisualConverter();
    private boolean isAudioFocus = false;
    private BluetoothLe mBluetoothLe;
    private BleDataManager mBleDataManager;
    private int mAlbumID;

    /**
     * Values of currentState: it starts at NORL and moves to PLAYING, PAUSE or STOP as the play,
     * pause and stop methods run.
     */
    public static final int NORL = 1123;
    public static final int PLAYING = 1124;
    public static final int PAUSE = 1125;
    public static final int STOP = 1126;

    /**
     * Created with the service, so its callbacks run on the main thread; it drives the
     * sendData2Ble loop.
     */
    private Handler mHandler = new Handler();
    private AudioFocusChangeListener audioFocusListener;
    /**
     * Last peak computed by sendVisualizer, kept in 0..90, and read by sendData2Ble on each 500 ms
     * tick.
     */
    private int sendVisualizerData = 0;
    private AudioManager mAm;

    public static MusicServic getMusicService() {
        return musicPlayService;
    }

    public static void setMusicPlayService(MusicServic mdService) {
        musicPlayService = mdService;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A player must exist before the polling runnables posted at the end of onCreate run,
        // because mAutoNextRunnable reads it without a null check.
        if (player == null) {
            player = new MP3RadioStreamPlayer(this);
        }
        //蓝牙
        mBluetoothLe = BluetoothLe.getDefault();
        mBleDataManager = BleDataManager.instance();
        //接电话
        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        mAm = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusChangeListener();
        // Focus is requested once at creation, before any track plays; later requests happen only
        // after a loss clears isAudioFocus.
        startAudioListener();

        notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        // The content tap and the three buttons all send broadcasts that broadCast handles, each
        // PendingIntent with its own request code.
        Intent contentIntent = new Intent("magnetictherapy_notification_clicked");
        PendingIntent contentPendingIntent = PendingIntent.getBroadcast(this, CONTENT_PENDINGINTENT_REQUESTCODE, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        views = new RemoteViews(getPackageName(), R.layout.layout_music_notify);
        Intent leftIntent = new Intent("magnetictherapy_notification_left_clicked");
        // The button intents use FLAG_CANCEL_CURRENT, so each onCreate replaces any earlier
        // PendingIntent for that action.
        PendingIntent leftPendingIntent = PendingIntent.getBroadcast(this, NEXT_PENDINGINTENT_REQUESTCODE, leftIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_left, leftPendingIntent);

        Intent centeIntent = new Intent("magnetictherapy_notification_center_clicked");
        PendingIntent centerPendingIntent = PendingIntent.getBroadcast(this, PLAY_PENDINGINTENT_REQUESTCODE, centeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_center, centerPendingIntent);

        Intent rightIntent = new Intent("magnetictherapy_notification_right_clicked");
        PendingIntent rightPendingIntent = PendingIntent.getBroadcast(this, STOP_PENDINGINTENT_REQUESTCODE, rightIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_right, rightPendingIntent);

        // On Android O and later a notification needs an existing channel; the id "Music" must
        // match the one given to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("Music", "音乐通知", NotificationManager.IMPORTANCE_LOW);
        }

        builder = new NotificationCompat.Builder(getApplicationContext(), "Music")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(false)
                .setContentIntent(contentPendingIntent)
                .setContent(views)
                .setOngoing(true);
        // Built once; later state changes edit its contentView and re-post the same object instead
        // of building a new notification.
        notification = builder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        //启动广播接收器
        initInterFilter();
        // Both polling loops start before any track is chosen and repost themselves until
        // onDestroy removes them.
        currentState = NORL;
        mAutoNextHandler.post(mAutoNextRunnable);
        mAutoNextHandler.post(mListenerRunnable);
    }

    /**
     * Registered at runtime so it lives exactly as long as the service; ACTION_SCREEN_OFF is only
     * delivered to receivers registered this way.
     */
    private void initInterFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("magnetictherapy_notification_clicked");
        intentFilter.addAction("magnetictherapy_notification_left_clicked");
        intentFilter.addAction("magnetictherapy_notification_center_clicked");
        intentFilter.addAction("magnetictherapy_notification_right_clicked");
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(broadCast, intentFilter);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                importance);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }


    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * The same id is used for startForeground and for notify, so sendNotify updates the foreground
     * notification in place.
     */
    private static final int NOTIFICATION_PENDINGINTENT_ID = 119;
    private static final int CONTENT_PENDINGINTENT_REQUESTCODE = 1023;
    private static final int NEXT_PENDINGINTENT_REQUESTCODE = 1024;
    private static final int PLAY_PENDINGINTENT_REQUESTCODE = 1025;
    private static final int STOP_PENDINGINTENT_REQUESTCODE = 1026;
    private static final int DELETE_PENDINGINTENT_REQUESTCODE = 1022;
    private RemoteViews views;
    private NotificationCompat.Builder builder;

    /**
     * Needs the notification built in onCreate; promotes the service to the foreground, then posts
     * the current play/pause icon.
     */
    public void startBackService() {
        startForeground(NOTIFICATION_PENDINGINTENT_ID, notification);
        sendNotify();
    }

    /**
     * PLAYING shows notify_play on the centre button; PAUSE, STOP and NORL show notify_pause.
     */
    public void sendNotify() {
        if (currentState == PLAYING) {
            notification.contentView.setImageViewResource(R.id.iv_center, R.mipmap.notify_play);
        } else {
            notification.contentView.setImageViewResource(R.id.iv_center, R.mipmap.notify_pause);
        }

        notificationManager.notify(NOTIFICATION_PENDINGINTENT_ID, notification);
    }

    /**
     * Focus-loss codes (loss, transient loss, transient loss with ducking) are negative, so the
     * check catches all of them while gains are ignored and playback is not resumed automatically.
     */
    private class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange < 0) {
                // pausePlay toggles, so it is called only when the player is actually playing,
                // which makes this branch pause and never resume.
                if (player != null && player.getState() != null && player.getState() == MP3RadioStreamPlayer.State.Playing) {
                    pausePlay();//暂停播放
                }
                // Clearing the flag makes the next play or resume ask for focus again through
                // whetherRegistered.
                isAudioFocus = false;
            }
        }
    }

    private void startAudioListener() {
        mAm.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // Marked as held whatever the request returns.
        isAudioFocus = true;
    }

    private void whetherRegistered() {
        if (!isAudioFocus)
            startAudioListener();
    }

    @Override
    public void onDestroy() {
        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        stopForeground(true);
        unregisterReceiver(broadCast);
        mAm.abandonAudioFocus(audioFocusListener);
        mHandler.removeCallbacks(sendData2Ble);
        mAutoNextHandler.removeCallbacks(mAutoNextRunnable);
        mAutoNextHandler.removeCallbacks(mListenerRunnable);
        timeHandler.removeCallbacks(timeRunnable);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    private BroadcastReceiver broadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All notification and screen-off broadcasts are ignored until the is_login preference
            // is true.
            if (!PreferenceUtils.getBoolean(context, "is_login", false)) {
                return;//判断是否已经登陆
            }
            String action = intent.getAction();
            switch (action) {
                case "magnetictherapy_notification_clicked":
                    // Opens the music screen through an implicit action when the process is found
                    // and a list is loaded; if the process is not found, the splash screen opens
                    // instead.
                    if (isAppAlive(context, "com.quarotec.magnetictherapy")) {
                        if (songsInfos == null || songsInfos.size() <= 0) {
                            break;
                        }
                        context.startActivity(new Intent("com.magnetictherapy.music").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        context.startActivity(new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "magnetictherapy_notification_left_clicked":
                    if (songsInfos == null || songsInfos.size() <= 0) {
                        break;
                    }
                    frontMusic();
                    showFloatBtn();
                    break;
                case "magnetictherapy_notification_center_clicked":
                    if (songsInfos == null || songsInfos.size() <= 0) {
                        break;
                    }
                    // After STOP the player has been released, so a new one is built from the
                    // current item; in any other state pausePlay toggles play and pause.
                    if (currentState==STOP){
                        playMusicIndex(currentListItem);
                    }else {
                        pausePlay();
                    }
                    showFloatBtn();
                    break;
                case "magnetictherapy_notification_right_clicked":
                    if (songsInfos == null || songsInfos.size() <= 0) {
                        break;
                    }
                    // Passing true makes the next button advance even in SINGLE_MODE.
                    nextMusic(true);
                    showFloatBtn();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // The lock screen opens on screen-off only while audio is playing.
                    if (!isPlay()){
                        break;
                    }
                    Intent lock = new Intent("com.magnetictherapy.lock");
                    lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(lock);
                    break;
            }
        }
    };

    public void showFloatBtn() {
        if (FloatWindow.get() == null) {
            return;
        }
        // The floating button is shown only while playing and while App.startedActivityCount is
        // non-zero; otherwise it is hidden.
        if (currentState==PLAYING&&App.startedActivityCount!=0){
            FloatWindow.get().show();
        }else {
            FloatWindow.get().hide();
        }
    }

    /**
     * Scans the running processes and returns true at the first one whose process name equals the
     * package name.
     */
    private boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Set when a call interrupts playback. The OR keeps it true from ringing into an answered
     * call, where the player is already paused, so the track still resumes when the call ends.
     */
    private boolean mResumeAfterCall = false;
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: {
                    AudioManager mgr = (AudioManager) getSystemService(
                            Context.AUDIO_SERVICE);
                    // Playback is paused on ringing only when ring volume is above zero; a silent
                    // ring leaves the music playing.
                    if (mgr.getStreamVolume(AudioManager.STREAM_RING) > 0) {
                        mResumeAfterCall = (isPlay() || mResumeAfterCall);
                        if (isPlay()) {
                            // Pauses the player directly instead of through pausePlay, so
                            // currentState stays PLAYING, the polling loops keep running and the
                            // notification icon is unchanged.
                            player.setPause(true);
                        }
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    // pause the music while a conversation is in progress
                    mResumeAfterCall = (isPlay() || mResumeAfterCall);
                    if (isPlay()) {
                        player.setPause(true);
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_IDLE: {
                    // start playing again
                    if (mResumeAfterCall) {
                        // The player was paused directly, so its state is not Playing and
                        // pausePlay takes its resume branch.
                        if (songsInfos != null && songsInfos.size() > 0)
                            pausePlay();
                        mResumeAfterCall = false;
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onRadioPlayerPlaybackStarted(MP3RadioStreamPlayer player) {
        // Cached when playback starts; getDuration reports negative values as 0.
        duration = player.getDuration();
    }

    @Override
    public void onRadioPlayerStopped(MP3RadioStreamPlayer player) {
        Log.e("时长", "onRadioPlayerStopped " + (int) player.getDuration());
    }

    @Override
    public void onRadioPlayerError(MP3RadioStreamPlayer player) {
        Log.e("时长", "onRadioPlayerError " + (int) player.getDuration());
    }

    @Override
    public void onRadioPlayerBuffering(MP3RadioStreamPlayer player) {
        Log.e("时长", "onRadioPlayerBuffering " + (player.getState().name()));
    }

    @Override
    public void getData(ArrayList<Short> data) {
    }

    /**
     * Frames are processed only while a listener is set, so without one the Bluetooth level is not
     * updated.
     */
    @Override
    public void getDataByte(byte[] bytes) {
        if (visualizerDataListener != null) {
            byte[] scaled = new byte[bytes.length];
            for (int i = 0;i < bytes.length;i++){
                // Integer division truncates toward zero, e.g. 127 becomes 25 and -13 becomes -2.
                scaled[i] = (byte) (bytes[i] / 5);
            }
            visualizerDataListener.onVisualizer(scaled);
            sendVisualizer(sendVisualizer,scaled);
        }
    }

    private Handler mAutoNextHandler = new Handler();
    /**
     * While true, mListenerRunnable does not advance on a stopped player; playMusicIndex sets it
     * false, while stopPlay and seekTo set it true.
     */
    private boolean isForUser = true;
    private Runnable mAutoNextRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs every 200 ms; passing false makes SINGLE_MODE replay the same track instead of
            // advancing.
            if (player.getDuration() < player.getCurPosition()) {
                nextMusic(false);
            }
            mAutoNextHandler.postDelayed(mAutoNextRunnable, 200);
        }
    };
    private Runnable mListenerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isForUser) {
                // Polled every 2 s; covers a player that stopped on its own at the end of a
                // stream.
                if (player != null && player.getState().equals(MP3RadioStreamPlayer.State.Stopped)) {
                    nextMusic(false);
                }
            }
            mAutoNextHandler.postDelayed(mListenerRunnable, 2000);
        }
    };

    public class CommBinder extends Binder {
        public MusicServic getService() {
            return MusicServic.this;
        }
    }

    /**
     * Needs songsInfos loaded, rootUrl set and a valid item. The old player is always released and
     * a new one is built, so each call starts the track from the beginning.
     */
    public void playMusicIndex(int item) {
        sendBroadcastToPlayUI(true);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        player = new MP3RadioStreamPlayer(this);
        // The root and track paths are joined with no separator, so rootUrl must already end with
        // one.
        String url = Uri.parse(rootUrl + songsInfos.get(item).getUrl()).toString();
        player.setUrlString(this, true, url);
        int width = getScreenWidth(this);
        int dp = dip2px(this, 1);
        int widthDp = width / dp;
        player.setDelegate(this);
        try {
            player.play();
            sendVisualizer = true;
            // Removing before posting keeps repeated calls from running two copies of each loop at
            // double rate.
            mHandler.removeCallbacks(sendData2Ble);
            mHandler.post(sendData2Ble);
            mAutoNextHandler.removeCallbacks(mAutoNextRunnable);
            mAutoNextHandler.post(mAutoNextRunnable);
            // Only a successful play() restarts the loops and sets PLAYING; an IOException leaves
            // the previous state.
            currentState = PLAYING;
        } catch (IOException e) {
            e.printStackTrace();
        }
        isForUser = false;
        whetherRegistered();
        currentListItem = item;
        RxBus.getInstance().post(new EventMessage("MUSIC_PLAY_STATE", true));
        sendNotify();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. density 2.75 gives 2.75 + 0.5 = 3.25, stored as 3.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // Width of the default display in physical pixels.
        return dm.widthPixels;
    }

    /**
     * Acts only while playing or paused; from NORL or STOP it does nothing. After it runs the
     * player is null, so resuming goes through playMusicIndex.
     */
    public void stopPlay() {
        if (isPlay() || currentState == PAUSE) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            sendBroadcastToPlayUI(false);
            sendVisualizer = false;
            currentState = STOP;
            if (FloatWindow.get() != null) {
                FloatWindow.get().hide();
            }
            // mListenerRunnable keeps running after stop, but this flag keeps it from starting the
            // next track.
            isForUser = true;
            mHandler.removeCallbacks(sendData2Ble);
            mAutoNextHandler.removeCallbacks(mAutoNextRunnable);
            timeHandler.removeCallbacks(timeRunnable);
            sendNotify();
        }
    }


    /**
     * songsInfos must be non-empty. ORDER_MODE with 3 songs goes 2 -> 3 -> wraps to 0, and from -1
     * it starts at 0. SINGLE_MODE keeps the index unless isAutoNext is true. RANDOM_MODE draws
     * again until the index differs, unless the list has one song.
     */
    public void nextMusic(boolean isAutoNext) {
        oldPlayItem = currentListItem;
        switch (playMode) {
            case ORDER_MODE:// 顺序模式
                currentListItem = currentListItem + 1;
                if (currentListItem >= songsInfos.size()) {
                    currentListItem = 0;
                }
                break;

            case SINGLE_MODE:// 单曲模式
                if (isAutoNext) {
                    currentListItem = currentListItem + 1;
                }
                if (currentListItem >= songsInfos.size()) {
                    currentListItem = 0;
                }
                break;
            case RANDOM_MODE:// 随机模式
                Random random = new Random();
                int next = random.nextInt(songsInfos.size());
                while (next == currentListItem && songsInfos.size() > 1) {
                    next = random.nextInt(songsInfos.size());
                }
                currentListItem = next;
                break;
        }
        playMusicIndex(currentListItem);
        RxBus.getInstance().post(new EventMessage("MUSIC_PLAY_STATE", true));
        Log.e("音乐播放", "下一曲 " + currentListItem);
    }

    /**
     * Ignores the play mode and steps back one, wrapping from the first track to the last, e.g.
     * with 3 songs 0 -> -1 -> 2.
     */
    public void frontMusic() {
        oldPlayItem = currentListItem;
        currentListItem--;
        if (currentListItem < 0) {
            currentListItem = songsInfos.size() - 1;
        }
        playMusicIndex(currentListItem);
        RxBus.getInstance().post(new EventMessage("MUSIC_PLAY_STATE", true));
    }

    public void setVisualizer(boolean sendVisualizer) {
        this.sendVisualizer = sendVisualizer;
    }

    public boolean getisVisualizer() {
        return sendVisualizer;
    }

    /**
     * Reposts itself every 500 ms until removed; while not playing it only reschedules and sends
     * nothing.
     */
    private Runnable sendData2Ble = new Runnable() {
        @Override
        public void run() {
            if (isPlay()) {
                mBleDataManager.setInteractPower(mBluetoothLe, sendVisualizerData);
                Log.e("sendVisualizer", "   " + sendVisualizerData);
            }
            mHandler.postDelayed(sendData2Ble, 500);
        }
    };

    private void sendVisualizer(boolean sendVisualizer, byte[] data) {
        // No level is computed until BLE services have been discovered.
        if (!mBluetoothLe.getServicesDiscovered()) {// 服务连接后
            return;
        }
        if (sendVisualizer) {
            if (isPlay()) {
                // Bytes are read as signed, so the peak of {3, 20, -2} is 20; a frame with no
                // positive byte counts as 0.
                int max = data[0];
                for (int i = 0;i < data.length;i++){
                    int sample  = data[i];
                    if (max < sample){
                        max = sample;
                    }
                }
                int peak = max < 0 ? 0 : max;
                // Clamped to the 0..90 range sent to the device.
                sendVisualizerData = peak>=90?90:peak;
                Log.e("数据", max + "   " + sendVisualizerData);
            }
        }
    }

    /**
     * Reads the player's own state, not currentState; during a call pause they differ.
     */
    public boolean isPlay() {
        if (player == null){
            return false;
        }
        return player.getState() == MP3RadioStreamPlayer.State.Playing;
    }

    public MP3RadioStreamPlayer getPlayer() {
        return player;
    }
    private long duration = 0;

    public long getDuration() {
        if (duration < 0){
            return 0;
        }
        return duration;
    }

    /**
     * Live player position while playing, otherwise the last stored value.
     */
    public long getCurrentTime() {
        if (isPlay()) {
            return player.getCurPosition();
        }
        return currentTime;
    }

    /**
     * Needs a non-null player. Setting isForUser stops stopped-player auto-advance until the next
     * playMusicIndex.
     */
    public void seekTo(int i) {
        player.seekTo(i);
        currentTime = i;
        isForUser = true;
    }

    /**
     * Updates only the reported time, e.g. while a progress bar is dragged, without moving the
     * player.
     */
    public void showMoveTime(int progress) {
        currentTime = progress;
    }

    private Handler timeHandler = new Handler();

    /**
     * Two seconds after a resume, if the player still is not playing, the current item restarts
     * from the beginning with a new player. Pause and stop cancel it.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Rebuilds the current track with a new player if resuming did not start playback.
            if (!isPlay()) {
                playMusicIndex(currentListItem);
            }
            // Not reposted, so it runs once per resume.
            timeHandler.removeCallbacks(timeRunnable);
        }
    };

    /**
     * Toggles on the player's state rather than currentState and needs a non-null player. When
     * pausing, the position is stored first so getCurrentTime keeps reporting it.
     */
    public void pausePlay() {
        if (player.getState() == MP3RadioStreamPlayer.State.Playing) {
            currentTime = player.getCurPosition();
            player.setPause(true);
            sendBroadcastToPlayUI(false);
            mHandler.removeCallbacks(sendData2Ble);
            mAutoNextHandler.removeCallbacks(mAutoNextRunnable);
            timeHandler.removeCallbacks(timeRunnable);
            currentState = PAUSE;
            sendVisualizer = false;
            Log.e("音乐点击", "pausePlay PAUSE " + getCurrentTime() + " " + getDuration() + " " + player);
            Log.e("音乐点击", "pausePlay PAUSE " + isPlay());
        } else {
            player.setPause(false);
            sendBroadcastToPlayUI(true);
            whetherRegistered();
            mHandler.removeCallbacks(sendData2Ble);
            mHandler.post(sendData2Ble);
            mAutoNextHandler.removeCallbacks(mAutoNextRunnable);
            mAutoNextHandler.post(mAutoNextRunnable);
            currentState = PLAYING;
            sendVisualizer = true;
            timeHandler.removeCallbacks(timeRunnable);
            // Arms the two-second check that restarts the track if the resume did not take.
            timeHandler.postDelayed(timeRunnable, 2000);
            Log.e("音乐点击", "pausePlay PLAYING " + getCurrentTime() + " " + getDuration() + " " + player);
            Log.e("音乐点击", "pausePlay PLAYING " + isPlay());
        }
        sendNotify();
    }

    /**
     * Despite its name, it posts an RxBus event rather than an Android broadcast.
     */
    private void sendBroadcastToPlayUI(boolean isPlay) {
        RxBus.getInstance().post(new EventMessage("MUSIC_PLAY_STATE", isPlay));
    }

    /**
     * Reports the player's real playing state to subscribers.
     */
    public void getCurrentPlayStat() {
        sendBroadcastToPlayUI(isPlay());
    }

    public boolean isUrl() {
        return isUrl;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Indexes without checks, so it needs a loaded list and a valid currentListItem.
     */
    public String getSongUrl() {

            return songsInfos.get(currentListItem).getUrl();

    }

    public String getSongName() {

        // Returns an empty string when no list is loaded or no track is chosen.
        if (songsInfos != null && songsInfos.size() > 0 && currentListItem != -1) {
            return songsInfos.get(currentListItem).getName();
        }
        return "";
    }

    public int getCurrentListItem() {
        return currentListItem;
    }

    public void setCurrentListItem(int currentListItem) {
        this.currentListItem = currentListItem;
    }

    public void setCurrentTime(int time) {
        currentTime = time;
    }

    public List<MusicSpaBean.MusicListBean> getSongsInfosList() {

        // An empty list is reported as null, the same as no list.
        if (songsInfos != null && songsInfos.size() > 0)
            return songsInfos;
        return null;
    }

    public void setSongsInfosList(List<MusicSpaBean.MusicListBean> list) {
        songsInfos = list;
    }

    public void setAlbumID(int albumID) {
        mAlbumID = albumID;
    }

    public int getOldPlayItem() {
        return oldPlayItem;
    }

    public void setOldPlayItem(int oldPlayItem) {
        this.oldPlayItem = oldPlayItem;
    }

    public VisualizerDataListener getVisualizerDataListener() {
        return visualizerDataListener;
    }

    public void setVisualizerDataListener(VisualizerDataListener visualizerDataListener) {
        this.visualizerDataListener = visualizerDataListener;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public String getImage() {
        // Prefixes rootUrl the same way playMusicIndex builds the stream URL.
        if (songsInfos != null && songsInfos.size() > 0 && currentListItem != -1) {
            return rootUrl + songsInfos.get(currentListItem).getImage();
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Instance initialisers run before onCreate, so this value is set even though it is declared
     * after the methods that use it.
     */
    private int currentState = NORL;

    public int getPlayState() {
        return currentState;
    }

    /**
     * Uses the duration stored in the list entry, not the player's; needs a valid currentListItem.
     */
    public int getTime() {
        return songsInfos.get(currentListItem).getDuration();
    }
}
