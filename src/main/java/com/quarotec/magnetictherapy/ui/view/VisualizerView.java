/*
 * Custom view that turns each audio byte frame into 32 normalized bar heights on the caller's
 * thread, then redraws on the UI thread through postInvalidate. mLevels is the only state the two
 * threads share, and it is guarded by locking on itself. startView and stopView decide whether
 * frames are accepted.
 */
package com.quarotec.magnetictherapy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars drawn from the latest audio bytes: each bar is the mean magnitude of its slice of the
 * frame, scaled to the frame's loudest slice. updateVisualizer may be called from any thread.
 */
public class VisualizerView extends View {

    private static final int BARS = 32;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mLevels = new float[BARS];
    /**
     * Volatile because start and stop write it while updateVisualizer may read it on another
     * thread; frames that arrive while it is false are dropped.
     */
    private volatile boolean mRunning;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFE84C6B);
    }

    public void startView() {
        mRunning = true;
    }

    public void stopView(boolean cleanView) {
        mRunning = false;
        if (cleanView) {
            synchronized (mLevels) {
                java.util.Arrays.fill(mLevels, 0);
            }
            postInvalidate();
        }
    }

    public void updateVisualizer(byte[] bytes) {
        if (!mRunning || bytes == null || bytes.length == 0) return;
        // A 1024-byte frame gives step 32, so bar b averages bytes 32b to 32b+31. A frame shorter
        // than 32 bytes gives step 1, and the bars past its length stay at 0.
        int step = Math.max(1, bytes.length / BARS);
        // Starting at 1 keeps a silent frame from dividing by zero and keeps faint noise from
        // being stretched to full height.
        float peak = 1;
        float[] levels = new float[BARS];
        for (int b = 0; b < BARS && b * step < bytes.length; b++) {
            int sum = 0, n = 0;
            for (int i = b * step; i < Math.min(bytes.length, (b + 1) * step); i++, n++) sum += Math.abs(bytes[i]);
            levels[b] = sum / (float) n;
            peak = Math.max(peak, levels[b]);
        }
        synchronized (mLevels) {
            for (int b = 0; b < BARS; b++) mLevels[b] = levels[b] / peak;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) BARS, h = getHeight();
        synchronized (mLevels) {
            for (int b = 0; b < BARS; b++) {
                float top = h - Math.max(2, mLevels[b] * h);
                canvas.drawRect(b * w + w * 0.15f, top, (b + 1) * w - w * 0.15f, h, mPaint);
            }
        }
    }
}
