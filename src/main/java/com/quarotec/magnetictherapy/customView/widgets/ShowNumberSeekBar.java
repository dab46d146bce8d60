package com.quarotec.magnetictherapy.customView.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.magnetictherapy.R;

/**
 * 显示数字的Seek Bar
 */
public class ShowNumberSeekBar extends RelativeLayout{

    /**
     * 显示数字的小球
     */
    @BindView(R.id.iv_show_number)
    ImageView mIvShowNumber;
    /**
     * 最大数值
     */
    private int maxValue = 7;
    /**
     * 最小数值
     */
    private int minValue = 0;
    /**
     * 数值盒刻度容器
     */
    @BindView(R.id.pb_vertical)
    ProgressBar mPbVertical;
    /**
     * 数字显示数值容器
     */
    @BindView(R.id.rl_show_number_container)
    RelativeLayout mRlShowNumberContainer;
    /**
     * 显示刻度的ProgressBar宽度
     */
    private int containerWidth = 1;
    /**
     * 数字显示View
     */
    @BindView(R.id.tv_show_number)
    TextView mTvNumber;
    /**
     * 显示小球的宽度/直径
     */
    private float circleWidth;
    /**
     * 进度的值
     */
    private int progress = 0;
    /**
     * 中间的进度视图盒子
     */
    @BindView(R.id.rl_view_container)
    RelativeLayout mRlViewContainer;
    private OnValueChangeListener mOnValueChangeListener;
    private LayoutParams mShowNumberParams;

    /**
     * 设置单位
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * 单位
     */
    private String unit = "";

    public int getProgress() {
        return progress;
    }

    public void setMaxMinValue(int minValue, int maxValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        // The bar has one step per value. For example, min 0 and max 7 give a max of 7. Min must
        // differ from max because setProgress divides by their difference.
        mPbVertical.setMax(Math.abs(maxValue - minValue));
    }

    /**
     * 每一格的宽度
     */
    private int realBetween = 1;

    /**
     * 设置倍数
     *
     * @param multiple 倍数，默认为1
     */
    public void setMultiple(int multiple) {
        Multiple = multiple;
    }

    /**
     * 倍数
     */
    private int Multiple = 1;

    public ShowNumberSeekBar(Context context) {
        // Only the two-argument path inflates, binds and calls init. A widget built with the
        // three-argument constructor alone has no child views.
        this(context, null);
    }

    public ShowNumberSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        View root = LayoutInflater.from(context).inflate(R.layout.seekbar_show_num, this, true);
        ButterKnife.bind(this, root);
        init();
    }

    public ShowNumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs before layout, when getWidth returns 0. The track width then falls back to 650 px and
     * circleWidth stays 0 until onLayout measures both.
     */
    private void init() {
        mIvShowNumber = findViewById(R.id.iv_show_number);
        mRlViewContainer = findViewById(R.id.rl_view_container);
        mPbVertical = findViewById(R.id.pb_vertical);
        containerWidth = mPbVertical.getWidth();
        circleWidth = mIvShowNumber.getWidth();
        mShowNumberParams = (LayoutParams) mRlShowNumberContainer.getLayoutParams();
        mRlShowNumberContainer.setLayoutParams(mShowNumberParams);
        if (containerWidth == 0) {
            containerWidth = 650;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The laid-out track and ball give the step width, and the ball is put back over the
            // current step.
            containerWidth = mPbVertical.getWidth();
            circleWidth = mIvShowNumber.getWidth();
            realBetween = containerWidth / (maxValue - minValue);
            moveBallTo(mPbVertical.getProgress());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch x is clamped to the track, so its start still picks the lowest step where a
        // step is narrower than the ball.
        int touchX = (int) (event.getX());
        //最大范围
        if (touchX > containerWidth) {
            touchX = containerWidth;
        }
        //最小范围
        if (touchX < 0) {
            touchX = 0;
        }

        // realBetween is computed in onLayout and setProgress. Example: width 650, range 0..7 gives
        // realBetween 92, and x=300 rounds to step 3.
        int betweenNo = Math.round(Math.abs(touchX) * 1.0f / realBetween);
        moveBallTo(betweenNo);

        // For example, min 0, step 3 and Multiple 5 give a progress of 15.
        progress = (minValue + betweenNo) * Multiple;
        mTvNumber.setText(String.valueOf(progress) + unit);
        mPbVertical.setProgress(betweenNo);
        // The listener is told only on release. Moves update only the ball, the text and the bar.
        if (event.getAction() == MotionEvent.ACTION_UP && mOnValueChangeListener != null) {
            betweenNo = Math.round(Math.abs(touchX) * 1.0f / realBetween);

            progress = (minValue + betweenNo) * Multiple;
            moveBallTo(betweenNo);
            mPbVertical.setProgress(betweenNo);
            mTvNumber.setText(String.valueOf(progress) + unit);
            mOnValueChangeListener.onValueChangeListener(progress);
        }
        // Every event is consumed, including DOWN, so MOVE and UP keep arriving here.
        return true;
    }

    /**
     * Puts the ball over the given step. Subtracting half the ball centres it on the step. Example:
     * 650*3/7 = 278.57, and with a 40 px ball 278.57 - 20.5 gives a leftMargin of 258. At the
     * lowest and highest steps the ball is kept whole inside the track.
     */
    private void moveBallTo(int betweenNo) {
        int leftMargin = (int) (containerWidth * (betweenNo * 1.0f / (maxValue - minValue)) - (circleWidth / 2 + 0.5f));
        mShowNumberParams.leftMargin = Math.max(0, Math.min(leftMargin, containerWidth - (int) circleWidth));
        mRlShowNumberContainer.setLayoutParams(mShowNumberParams);
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        mOnValueChangeListener = onValueChangeListener;
    }

    public void setProgress(int progress) {
        // Returns silently until the views and layout params exist.
        if (mPbVertical == null) return;
        if (mTvNumber == null) return;
        if (mShowNumberParams == null) return;
        this.progress = progress;
        // Integer division reverses the multiple, and the result is clamped to the range. Example:
        // progress 12 with Multiple 5 gives 2. The text still shows the value passed in.
        int num = progress / Multiple;
        if (num < minValue) num = minValue;
        if (num > maxValue) num = maxValue;
        // This sets the pixel width of one step that onTouchEvent uses, as onLayout does.
        realBetween = containerWidth / (maxValue - minValue);
        int betweenNo = num - minValue;
        mTvNumber.setText(this.progress + unit);
        mPbVertical.setProgress(betweenNo);
        moveBallTo(betweenNo);
        // Programmatic changes also notify the listener.
        if (mOnValueChangeListener != null) mOnValueChangeListener.onValueChangeListener(this.progress);
    }

    /**
     * 值改变监听器
     */
    public interface OnValueChangeListener {
        void onValueChangeListener(int value);
    }
}
