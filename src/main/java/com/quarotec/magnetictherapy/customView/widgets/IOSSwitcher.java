/*
 * Draws a pill-shaped on/off switch and animates its thumb between the two ends. A click or a
 * horizontal drag flips mIsToggleOn and starts toggleOn or toggleOff. Their ObjectAnimator drives
 * spotStartX through its setter while blending mSlotColor, and each frame invalidates so onDraw
 * paints the border, slot, thumb ring and thumb from those fields. onLayout derives the radii and
 * the thumb's on position from the view size, so animations depend on layout having run. The
 * listener hears the new state as soon as it flips, before the animation ends.
 */
package com.quarotec.magnetictherapy.customView.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.quarotec.magnetictherapy.R;

public class IOSSwitcher extends View implements View.OnClickListener {

    private static final String TAG = "IosSwitch";

    /**
     * Defaults to 1 dp; init converts it to pixels unless the XML supplies swBorderWidth.
     */
    private float borderWidth = 1.0f;

    /**
     * Duration of each thumb animation, in milliseconds.
     */
    private int animationTime = 300;

    private Paint mPaint;

    private int openBorderColor = Color.parseColor("#4ebb7f");
    private int offBorderColor = Color.parseColor("#616161");
    private int openPlaneColor = Color.parseColor("#4ebb7f");
    private int offPlaneColor = Color.parseColor("#EEEEEE");

    /**
     * Slot fill color as currently drawn; onLayout sets the resting color, and calculateColor
     * changes it on every animation frame.
     */
    private int mSlotColor;

    private float mBackPlaneRadius;
    private int thumbColor = Color.parseColor("#ffffff");

    /**
     * Thumb x when on: the view width less the thumb diameter, so the thumb touches the right
     * edge.
     */
    private float mOffSpotX;

    private float mSpotRadius;

    private RectF mRect = new RectF();

    /**
     * Left edge of the thumb, animated between 0 and mOffSpotX; ObjectAnimator writes it through
     * setSpotStartX.
     */
    private float spotStartX = 0f;

    private float mSpotY = 0f;

    private boolean mIsToggleOn = false;
    private OnToggleChangeListener mOnToggleChangeListener;
    /**
     * Set once a drag has flipped the switch during the current gesture, so the finger lift is not
     * also treated as a click.
     */
    private boolean isTouchEvent = false;
    private GestureUtils mGestureUtils;

    /**
     * Blocks drag toggles while an animation runs; the animators' end callbacks clear it.
     */
    private boolean isMoving = false;

    public IOSSwitcher(Context context) {
        this(context, null);
    }

    public IOSSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 下标为 R.styleable.IOSSwitcher 中各属性的位置
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IOSSwitcher);
        // The current field value is the fallback whenever the attribute is absent from the XML.
        openBorderColor = ta.getColor(R.styleable.IOSSwitcher_swOpenBorderColor, openBorderColor);
        offBorderColor = ta.getColor(R.styleable.IOSSwitcher_swOffBorderColor, offBorderColor);
        openPlaneColor = ta.getColor(R.styleable.IOSSwitcher_swOpenPlaneColor, openPlaneColor);
        offPlaneColor = ta.getColor(R.styleable.IOSSwitcher_swOffPlaneColor, offPlaneColor);
        borderWidth = ta.getDimension(R.styleable.IOSSwitcher_swBorderWidth, dp2px(context, borderWidth));
        animationTime = ta.getInt(R.styleable.IOSSwitcher_swAnimationTime, animationTime);
        mIsToggleOn = ta.getBoolean(R.styleable.IOSSwitcher_swIsOpen, mIsToggleOn);
        thumbColor = ta.getColor(R.styleable.IOSSwitcher_swThumbColor, thumbColor);
        ta.recycle();


        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Registering a click listener also makes the view clickable, which super.onTouchEvent
        // needs before it turns a tap into onClick.
        setOnClickListener(this);
        setEnabled(true);

        mGestureUtils = new GestureUtils();
    }

    private int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        onClickToggle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // mGestureUtils is fed the down and each move; once it reports a left or right pull, the
        // switch is driven off or on and the move is consumed.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mGestureUtils.actionDown(event);
                isTouchEvent = false;
                isMoving = false;
                break;

            case MotionEvent.ACTION_MOVE:
                mGestureUtils.actionMove(event);
                if (mGestureUtils.getGesture(GestureUtils.Gesture.PullLeft)) {
                    isTouchEvent = true;
                    touchToggle(false);
                    return true;
                } else if (mGestureUtils.getGesture(GestureUtils.Gesture.PullRight)) {
                    isTouchEvent = true;
                    touchToggle(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isMoving = false;
                // Returning here skips super.onTouchEvent, so a drag that already toggled does not
                // also end as a click that would flip the switch back.
                if (isTouchEvent) return true;
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int with = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Resources resource = Resources.getSystem();
        // wrap_content arrives as AT_MOST and gets a default size of 50 x 30 dp, using system
        // display metrics; other modes keep the size given.
        with = widthModel == MeasureSpec.AT_MOST ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resource.getDisplayMetrics()) : with;
        height = heightModel == MeasureSpec.AT_MOST ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resource.getDisplayMetrics()) : height;

        setMeasuredDimension(with, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // For a 100 x 60 px view, the radius is 30, the thumb radius is 30 - borderWidth, and
        // mOffSpotX is 100 - 60 = 40.
        mBackPlaneRadius = Math.min(getWidth(), getHeight()) * 0.5F;

        mSpotRadius = mBackPlaneRadius - borderWidth;
        mOffSpotX = getMeasuredWidth() - mBackPlaneRadius * 2;

        // Each layout resets the slot to its resting color, dropping any color mid-animation, and
        // puts the thumb of a switch that is on at the on side.
        if (mIsToggleOn) {
            mSlotColor = openPlaneColor;
            spotStartX = mOffSpotX;
        } else {
            mSlotColor = offPlaneColor;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The four shapes share mRect, so each set replaces the bounds used for the previous
        // shape.
        mRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        //首先绘制整个背景，绘制成一个圆角矩形，颜色为边框色。
        if (mIsToggleOn) {
            mPaint.setColor(openBorderColor);
        } else {
            mPaint.setColor(offBorderColor);
        }
        canvas.drawRoundRect(mRect, mBackPlaneRadius, mBackPlaneRadius, mPaint);


        //其次绘制一个背景小一点的颜色区，四周各缩进borderWidth。
        //borderWidth为线的宽度。请在xml里面填写。
        mRect.set(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);
        mPaint.setColor(mSlotColor);
        canvas.drawRoundRect(mRect, mSpotRadius, mSpotRadius, mPaint);

        //然后绘制一个上面的小圆圈。这个会根据按钮的打开和关闭状态移动位置。颜色会变化。
        mRect.set(spotStartX, mSpotY, spotStartX + mBackPlaneRadius * 2, mSpotY + mBackPlaneRadius * 2);
        // The ring behind the thumb takes the border color of the current state and shows as a rim
        // of width borderWidth around the thumb.
        if (mIsToggleOn) {
            mPaint.setColor(openBorderColor);
        } else {
            mPaint.setColor(offBorderColor);
        }
        canvas.drawRoundRect(mRect, mBackPlaneRadius, mBackPlaneRadius, mPaint);

        // 最后绘制最上面的滑块圆圈，颜色为thumbColor。
        mRect.set(spotStartX + borderWidth, mSpotY + borderWidth, spotStartX + mSpotRadius * 2 + borderWidth, mSpotY + mSpotRadius * 2 + borderWidth);
        // The thumb's diameter, 2 * mSpotRadius, is the ring's diameter less 2 * borderWidth, so
        // the borderWidth offset centers it inside the ring.
        mPaint.setColor(thumbColor);
        canvas.drawRoundRect(mRect, mSpotRadius, mSpotRadius, mPaint);
    }

    public float getSpotStartX() {
        return spotStartX;
    }

    /**
     * ObjectAnimator finds this setter by reflection from the name "spotStartX", so renaming it
     * stops the animation from moving the thumb.
     */
    public void setSpotStartX(float spotStartX) {
        this.spotStartX = spotStartX;
    }

    /**
     * 计算颜色的渐变 添加动画过程中的颜色渐变
     */
    public void calculateColor(float percent, int startColor, int endColor) {
        // Interpolates each channel linearly and drops alpha; for a channel going from 200 to 100,
        // percent 0.25 gives 200 + 0.25 * (100 - 200) = 175.
        int sB = Color.blue(startColor);
        int sR = Color.red(startColor);
        int sG = Color.green(startColor);

        int eB = Color.blue(endColor);
        int eR = Color.red(endColor);
        int eG = Color.green(endColor);

        int tempB = (int) (sB + percent * (eB - sB));
        int tempR = (int) (sR + percent * (eR - sR));
        int tempG = (int) (sG + percent * (eG - sG));
        mSlotColor = Color.rgb(clamp(tempR, 0, 255), clamp(tempG, 0, 255),
                clamp(tempB, 0, 255));
    }

    /**
     * 将数值限制在 [low, hight] 范围之内
     */
    private int clamp(int value, int low, int hight) {
        return Math.min(Math.max(value, low), hight);
    }

    /**
     * 切换为on状态,通过属性动画进行移动
     */
    public void toggleOn() {
        // The thumb always starts from 0 here, whatever its current x, and the slot color runs
        // from the off plane color to the on one.
        ObjectAnimator mOnAnimator = ObjectAnimator.ofFloat(this, "spotStartX", 0f, mOffSpotX);
        mOnAnimator.setDuration(animationTime);
        // With auto-cancel, starting this animator cancels any other running animator on this
        // view's spotStartX, so a later toggle takes over.
        mOnAnimator.setAutoCancel(true);
        mOnAnimator.start();
        mOnAnimator.setInterpolator(new DecelerateInterpolator());  //设置属性动画的插值器
        mOnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The color blend uses the same fraction that places the thumb, so color and
                // position change together; invalidate makes onDraw show both.
                float percent = animation.getAnimatedFraction();
                calculateColor(percent, offPlaneColor, openPlaneColor);
                invalidate();
            }
        });

        mOnAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Called when the animation finishes or is cancelled by the next toggle's
                // animation, so either clears isMoving.
                isMoving = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * 切换为off状态，通过属性动画进行移动
     */
    public void toggleOff() {
        // Mirrors toggleOn: the thumb always starts from mOffSpotX, and the slot color runs from
        // the on plane color to the off one.
        ObjectAnimator mOffAnimator = ObjectAnimator.ofFloat(this, "spotStartX", mOffSpotX, 0f);
        mOffAnimator.setDuration(animationTime);
        mOffAnimator.setAutoCancel(true);
        mOffAnimator.start();
        mOffAnimator.setInterpolator(new DecelerateInterpolator());
        mOffAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = animation.getAnimatedFraction();
                calculateColor(percent, openPlaneColor, offPlaneColor);
                invalidate();
            }
        });

        mOffAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears isMoving whether the animation finished or was cancelled, so drag toggles
                // work again.
                isMoving = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * 返回按钮开关的状态，true为on
     */
    public boolean getSwitchState() {
        return mIsToggleOn;
    }

    private void touchToggle(boolean isOpen) {
        // A drag that arrives while the thumb is still animating is ignored.
        if (isMoving) return;

        // Only a change of state animates and notifies; a request for the state already shown does
        // nothing.
        if (mIsToggleOn != isOpen) {
            isMoving = true;
            if (mIsToggleOn) {//如果是打开，则关闭。反之，则打开。
                toggleOff();
            } else {
                toggleOn();
            }
            // The state flips before the animation completes, so getSwitchState and the listener
            // see the new value at once.
            mIsToggleOn = !mIsToggleOn;

            if (mOnToggleChangeListener != null) {
                mOnToggleChangeListener.onSwitchChangeListener(mIsToggleOn);
            }
        }
    }

    private void onClickToggle() {
        // Clicks bypass the isMoving check and always flip the switch; the new animation cancels
        // one still running.
        if (mIsToggleOn) {//如果是打开，则关闭。反之，则打开。
            toggleOff();
        } else {
            toggleOn();
        }
        mIsToggleOn = !mIsToggleOn;
        if (mOnToggleChangeListener != null) {
            mOnToggleChangeListener.onSwitchChangeListener(mIsToggleOn);
        }
    }

    public void setOnToggleChangeListener(OnToggleChangeListener changeListener) {
        this.mOnToggleChangeListener = changeListener;
    }

    /**
     * 开/关按钮，延迟300毫秒执行。
     */
    public void setChecked(final boolean isOpen) {

       // Runs touchToggle after 300 ms on the view's thread. It then does nothing if the switch is
       // already in that state or still animating; otherwise it flips the switch and calls the
       // listener.
       postDelayed(new Runnable() {
           @Override
           public void run() {
               touchToggle(isOpen);
           }
       },300);
    }

    public interface OnToggleChangeListener {
        void onSwitchChangeListener(boolean isChecked);
    }
}
