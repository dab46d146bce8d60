/*
 * A surface that records a finger drag as a black line, draws a filled ball at the finger and
 * reports each point to a listener. Touch events go to onTouch, which grows mLinePath and
 * mPositionList. draw and drawBall both lock the surface, paint it white, draw the path and post
 * the frame. Each new touch clears the earlier line and point list, and star replays the stored
 * points by drawing the ball at each one in turn.
 */
package com.quarotec.magnetictherapy.customView.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    private Paint mLinePaint;
    private Path mLinePath;
    private Paint mBallPaint;
    /**
     * Given in dp here; init replaces it with pixels, and drawCircle uses it as the ball radius.
     */
    private float mBallWidth = 15;
    private float mStartX, mStartY, mEndX, mEndY;
    private Bitmap backgroundBitmap;
    private int mHeight;
    private float between;//因为总共0到一百刻度。1到100。所以这样子算。
    private OnValueChangeListener mOnValueChangeListener;
    /**
     * 每次绘制小球时，手指划过的位置的坐标。
     */
    private List<Float[]> mPositionList = new ArrayList<>();

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint = new Paint();
        mLinePath = new Path();
        init(context);

    }

    private void init(Context context) {
        // Registering the callback lets surfaceCreated and surfaceChanged repaint the path once
        // the surface can be drawn on.
        getHolder().addCallback(this);

        mLinePaint.setColor(Color.BLACK);
        mLinePaint.setTextSize(dp2px(context, 16));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp2px(context, 2));
        mLinePaint.setAntiAlias(true);

        mBallPaint = new Paint();
        mBallPaint.setColor(Color.BLACK);
        mBallPaint.setStyle(Paint.Style.FILL);
        mBallPaint.setAntiAlias(true);
        mBallWidth = dp2px(getContext(), mBallWidth);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setOnTouchListener(this);


    }

    /**
     * Returns a BitmapDrawable's own bitmap, renders a nine-patch into a new bitmap at its
     * intrinsic size (RGB_565 if it reports itself opaque, otherwise ARGB_8888), and returns null
     * for any other drawable type.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, so between is only set from a real height; for example h = 500
        // gives between = 5 px per step.
        if (w > 0 && h > 0) {
            mHeight = h;
            // 把高度分成100等份
            between = this.mHeight / 100f;
        }
    }

    private float dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 is added but the fraction is kept; at density 2, 15 dp becomes 30.5 px.
        return dpValue * scale + 0.5f;
    }

    /**
     * 拿到一个canvas，用白色清空之前画的内容，
     * 重新在上面画好路径即可。
     */
    public void draw() {

        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas gives null while the surface is not available, and the frame is then simply
        // skipped.
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mLinePath, mLinePaint);
        getHolder().unlockCanvasAndPost(canvas);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks every parent not to intercept, so a scrolling container cannot take over the drag
        // midway.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch wipes the previous line from the path and the screen before the new
                // line starts.
                clear();
                mStartX = event.getX();
                mStartY = event.getY();
                mLinePath.moveTo(event.getX(), event.getY());
                mPositionList.clear();
                mPositionList.add(new Float[]{mStartX, mStartY});
                break;
            case MotionEvent.ACTION_MOVE:
                mLinePath.lineTo(event.getX(), event.getY());
                mPositionList.add(new Float[]{event.getX(), event.getY()});
                drawBall(event.getX(), event.getY());
                // The listener gets raw view coordinates in pixels, with y growing downwards;
                // getDrawViewHeight gives the range for y.
                mOnValueChangeListener.onValueChange(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                mEndX = event.getX();
                mEndY = event.getY();
                mPositionList.add(new Float[]{mEndX, mEndY});
                mOnValueChangeListener.onValueChange(event.getX(), event.getY());
                drawBall(event.getX(), event.getY());
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 重置画布，清除掉上次在画布上面画得所有内容。
     */
    public void clear() {
        mLinePath.reset();
        draw();
    }

    /**
     * Repaints the whole frame, not just the ball, so earlier ball positions disappear and only
     * the current one shows on top of the path.
     */
    private void drawBall(float x, float y) {
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mLinePath, mLinePaint);
        canvas.drawCircle(x, y, mBallWidth, mBallPaint);
        getHolder().unlockCanvasAndPost(canvas);
    }

    /**
     * 这个方法是使用来起动画的。
     */
    public void star() {
        // Draws one frame per stored point in a loop on the calling thread, with no delay between
        // frames; each frame replaces the one before.
        for (Float[] location : mPositionList) {
            drawBall(location[0], location[1]);
        }
    }

    public List<Float[]> getPositionList() {
        // Returns the live list, not a copy, so the next touch down empties what the caller holds.
        return mPositionList;
    }

    public float getDrawViewHeight() {
        // Pixel height saved by onSizeChanged; it stays 0 until the view has a nonzero size.
        return mHeight;
    }

    public interface OnValueChangeListener {
        void onValueChange(float x, float y);
    }

    public void setOnValueChangeListener(OnValueChangeListener valueChangeListener) {
        mOnValueChangeListener = valueChangeListener;
    }
}
