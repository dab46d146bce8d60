/*
 * Plays a track from a URL or a file path with MediaPlayer. A separate worker thread reads the
 * same source and passes its bytes to GetData at the rate playback advances. play starts
 * asynchronous preparation and the worker, onPrepared starts playback, and pause, seek and stop
 * act only once the player is prepared. The worker and the callbacks share volatile state:
 * clearing mFeeder is how stop, release, completion and error end the worker, and mState decides
 * whether it reads.
 */
package com.quarotec.magnetictherapy.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Plays one track (times in ms) and hands the bytes it plays to GetData.
 * MediaPlayer plays; a worker reads the same URL and passes on its bytes up to the playback position
 * (Robolectric's MediaExtractor/MediaCodec only replay injected samples, so no decode loop).
 */
public class MP3RadioStreamPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public enum State {
        Buffering, Playing, Paused, Stopped
    }

    public interface GetData {
        void getData(ArrayList<Short> data);

        void getDataByte(byte[] bytes);
    }

    private static final String TAG = "MP3RadioStreamPlayer";
    /** Pace when length or duration is unknown: 128 kbit/s. */
    private static final int BYTES_PER_MS = 16;
    private final GetData mGetData;
    private MP3RadioStreamDelegate mDelegate;
    private volatile MediaPlayer mPlayer;
    private volatile State mState = State.Stopped;
    private volatile boolean mPrepared;
    /**
     * The current worker thread, or null. A worker loops only while this still points to itself,
     * so setting it to null or to a newer thread ends it.
     */
    private volatile Thread mFeeder;
    private boolean mIsUrl;
    private String mUrl;

    public MP3RadioStreamPlayer(GetData getData) {
        mGetData = getData;
    }

    public void setUrlString(Context context, boolean isUrl, String url) {
        mIsUrl = isUrl;
        mUrl = url;
    }

    public void setDelegate(MP3RadioStreamDelegate delegate) {
        mDelegate = delegate;
    }

    public State getState() {
        return mState;
    }

    public void play() throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(mUrl);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            player.release();
            mState = State.Stopped;
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        // Assigned only after prepareAsync succeeds, so mPlayer never refers to a player whose
        // setup failed.
        mPlayer = player;
        mState = State.Buffering;
        if (mDelegate != null) mDelegate.onRadioPlayerBuffering(this);
        // The worker starts while buffering, but it only sleeps until the state turns Playing.
        startFeeding();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        mp.start();
        mState = State.Playing;
        if (mDelegate != null) mDelegate.onRadioPlayerPlaybackStarted(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mFeeder = null;
        mState = State.Stopped;
        if (mDelegate != null) mDelegate.onRadioPlayerStopped(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "error " + what + "/" + extra + " " + mUrl);
        mFeeder = null;
        mPrepared = false;
        mState = State.Stopped;
        if (mDelegate != null) mDelegate.onRadioPlayerError(this);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    public void setPause(boolean pause) {
        // Before onPrepared the player can be neither paused nor started.
        if (!mPrepared) return;
        if (pause && mState == State.Playing) {
            mPlayer.pause();
            mState = State.Paused;
        } else if (!pause && mState != State.Playing) {
            mPlayer.start();
            mState = State.Playing;
            // Restarts the worker if it has ended; startFeeding does nothing if one is still
            // running.
            startFeeding();
        }
    }

    public void seekTo(int ms) {
        if (mPrepared) mPlayer.seekTo(ms);
    }

    public void stop() {
        mFeeder = null;
        if (mPrepared) mPlayer.stop();
        mPrepared = false;
        // Stopped is reported only when the state actually changes, so calling stop after a
        // completion or an error does not notify twice.
        if (mState != State.Stopped) {
            mState = State.Stopped;
            if (mDelegate != null) mDelegate.onRadioPlayerStopped(this);
        }
    }

    public void release() {
        mFeeder = null;
        mPrepared = false;
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
    }

    /** Never less than the position, so an unknown length does not look finished. */
    public long getDuration() {
        long d = time(false);
        return d > 0 ? d : getCurPosition();
    }

    public long getCurPosition() {
        return time(true);
    }

    /** Read from the worker thread too, so a player released meanwhile gives 0. */
    private long time(boolean position) {
        MediaPlayer p = mPlayer;
        try {
            // Returns 0 before preparation, after release, or when the player throws because of
            // its state.
            return !mPrepared || p == null ? 0 : position ? p.getCurrentPosition() : p.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private synchronized void startFeeding() {
        // Synchronized check-then-set, so concurrent calls cannot both start a worker.
        if (mFeeder != null) return;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                feed();
            }
        }, TAG);
        mFeeder = t;
        t.start();
    }

    private void feed() {
        Thread me = Thread.currentThread();
        InputStream in = null;
        long length = -1, fed = 0;
        byte[] buf = new byte[1024];
        try {
            while (mFeeder == me) {
                long pos = time(true), dur = time(false);
                // Maps playback time to a byte offset. For a 4,800,000-byte track lasting 240,000
                // ms, a position of 30,000 ms gives 600,000 bytes. With no known length or
                // duration the same position gives 30,000 × 16 = 480,000.
                long target = length > 0 && dur > 0 ? pos * length / dur : pos * BYTES_PER_MS;
                // A target more than one buffer behind what was already fed means playback moved
                // back. The source is then reopened from the start and fed is reset to 0, so
                // reading begins again from there.
                if (in == null || target < fed - buf.length) {
                    if (in != null) in.close();
                    if (mIsUrl) {
                        HttpURLConnection c = (HttpURLConnection) new URL(mUrl).openConnection();
                        c.setConnectTimeout(10000);
                        c.setReadTimeout(10000);
                        in = c.getInputStream();
                        // getContentLength is -1 when the server sends no length, which selects
                        // the fixed pace.
                        length = c.getContentLength();
                    } else {
                        in = new FileInputStream(mUrl);
                        length = new File(mUrl).length();
                    }
                    fed = 0;
                }
                // When more than 64 KiB behind, as after a forward seek, it jumps to one buffer
                // short of the target. skip may move less than asked, and fed counts only what it
                // actually moved.
                if (target - fed > 64 * 1024) fed += in.skip(target - fed - buf.length);
                // Waits while buffering, paused or caught up with playback.
                if (mState != State.Playing || fed >= target) {
                    Thread.sleep(40);
                    continue;
                }
                // The read is capped at the target, so the bytes handed on never run ahead of
                // playback.
                int n = in.read(buf, 0, (int) Math.min(buf.length, target - fed));
                if (n < 0) break;
                fed += n;
                // Copied because buf is reused on the next read.
                mGetData.getDataByte(Arrays.copyOf(buf, n));
            }
        } catch (Exception e) {
            Log.e(TAG, "stream " + mUrl + ": " + e);
        } finally {
            // Cleared only if no newer worker has taken over meanwhile.
            if (mFeeder == me) mFeeder = null;
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
