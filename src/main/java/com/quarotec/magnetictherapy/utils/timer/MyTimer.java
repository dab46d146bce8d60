package com.quarotec.magnetictherapy.utils.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls the listener on the main thread at once and then every period until stopped.
 * Starting again restarts the period.
 */
public class MyTimer {

    private final int periodMs;
    private final MyTimerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, periodMs);
            listener.enterTimer();
        }
    };

    public MyTimer(int periodMs, MyTimerListener listener) {
        this.periodMs = periodMs;
        this.listener = listener;
    }

    public void startTimer() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }
}
