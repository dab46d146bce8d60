/*
 * Custom ViewGroup that measures itself square unless both dimensions are exact and derives its
 * outer and inner radii from its size or its attributes. It places one adapter view per sector at
 * mid-ring with the centre view in the middle, and paints the ring, the selected-sector arc and
 * the dividers itself. Item and centre views forward their own clicks, while touches reaching this
 * view are mapped to a region by hit and reported when the release lands in the same region.
 * setItemPress chooses the highlighted sector, counting from the end.
 */
package org.pelvifen.net.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import pelvifen.net.org.circularmenu.R;

/**
 * Round menu: the adapter's items sit on a ring, one per sector starting at startAngle and going
 * clockwise; a centre view fills the inner circle. Child 0 is the centre view: the first XML
 * child, or else centerViewLayout (default layout circle_menu_center).
 */
public class CircularMenu extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCenterClick();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mBgColor, mItemColor, mPressedColor, mItemCount, mCenterLayout;
    private float mRadius, mInnerRadius, mLineWidth, mRadiusLineWidth, mStartAngle;
    /**
     * Outer radius, inner radius and centre point, recomputed in every onMeasure and used by
     * layout, drawing and hit.
     */
    private float mR, mr, mCx, mCy;
    private View mCenter;
    private BaseAdapter mAdapter;
    private OnItemClickListener mListener;
    /**
     * Current mode; -1 puts the selected index at count + 1, outside every sector, so nothing is
     * marked.
     */
    private int mMode = -1;
    /**
     * Region of the last ACTION_DOWN in hit's terms; -2 means no press is in progress.
     */
    private int mDown = -2;

    public CircularMenu(Context context) {
        this(context, null);
    }

    public CircularMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PanView);
        mBgColor = a.getColor(R.styleable.PanView_backgroundColor, 0);
        mCenterLayout = a.getResourceId(R.styleable.PanView_centerViewLayout,
                com.quarotec.magnetictherapy.R.layout.circle_menu_center);
        mInnerRadius = a.getDimension(R.styleable.PanView_innerRadius, 0);
        mItemColor = a.getColor(R.styleable.PanView_itemColor, 0xFFFFFFFF);
        mItemCount = a.getInt(R.styleable.PanView_itemCount, 8);
        mLineWidth = a.getDimension(R.styleable.PanView_lineWidth, dp);
        mPressedColor = a.getColor(R.styleable.PanView_pressedColor, 0xFFFAD2DA);
        mRadius = a.getDimension(R.styleable.PanView_radius, 0);
        mRadiusLineWidth = a.getDimension(R.styleable.PanView_radiusLineWidth, dp);
        // Canvas angles run clockwise from the positive x axis, so -90 puts the first item at the
        // top.
        mStartAngle = a.getFloat(R.styleable.PanView_startAngle, -90f);
        a.recycle();
        // ViewGroups skip onDraw by default; this enables it so the ring gets painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        center();
    }

    private void center() {
        // Runs from both onFinishInflate and setAdapter; this guard keeps the centre view and its
        // listener from being set up twice.
        if (mCenter != null) return;
        // An XML child, if there is one, becomes the centre; otherwise the attribute or default
        // layout is inflated and inserted at index 0.
        if (getChildCount() == 0) {
            addView(LayoutInflater.from(getContext()).inflate(mCenterLayout, this, false), 0);
        }
        mCenter = getChildAt(0);
        mCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(-1);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Rebuilds the ring from the adapter; call again after its data changed. */
    public void setAdapter(BaseAdapter adapter) {
        center();
        mAdapter = adapter;
        // Keeps child 0, the centre, and removes every old item before adding new ones; each view
        // is created fresh, with no recycled view passed in.
        removeViews(1, getChildCount() - 1);
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, this);
            final int index = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(index);
                }
            });
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setItemPress(mMode);
    }

    /** Marks the item of a 1-based mode: index count - mode (index 0 is mode 8). */
    public void setItemPress(int mode) {
        mMode = mode;
        // With 8 items, mode 8 gives index 0 and mode 1 gives index 7; a mode outside 1..8 gives
        // an index that no child has, so every item is cleared.
        int index = count() - mode;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i - 1 == index);
        }
        invalidate();
    }

    private int count() {
        // Falls back to the XML count while there is no adapter or it is empty, so the ring is
        // drawn with that many sectors.
        return mAdapter != null && mAdapter.getCount() > 0 ? mAdapter.getCount() : mItemCount;
    }

    private void click(int index) {
        if (mListener == null) return;
        if (index < 0) mListener.onCenterClick();
        else mListener.onItemClick(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (280 * getResources().getDisplayMetrics().density);
        int w = size(widthMeasureSpec, def), h = size(heightMeasureSpec, def);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Unless both sides are exact, the smaller one is used for both, so the circle fits.
            w = h = Math.min(w, h);
        }
        setMeasuredDimension(w, h);
        mCx = w / 2f;
        mCy = h / 2f;
        // Subtracting the line width keeps the outer outline's stroke inside the bounds.
        mR = mRadius > 0 ? mRadius : Math.min(w, h) / 2f - mLineWidth;
        mr = mInnerRadius > 0 ? mInnerRadius : mR * 0.42f;
        // each item gets the square that fits its sector at mid-ring: the ring's width, at most the chord there
        int item = MeasureSpec.makeMeasureSpec((int) Math.min(mR - mr, (mR + mr) * Math.sin(Math.PI / count())), MeasureSpec.EXACTLY);
        // For a 600 px square with 3 px lines: mR is 297, mr is about 124.7, and the ring is 172.3
        // wide. The chord for 8 items is 421.7 x sin 22.5°, about 161.4, so each item is measured
        // 161 px square.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).measure(item, item);
        }
        if (mCenter != null) {
            int d = MeasureSpec.makeMeasureSpec((int) (2 * mr - mLineWidth), MeasureSpec.EXACTLY);
            mCenter.measure(d, d);
        }
    }

    private static int size(int spec, int def) {
        return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? def : MeasureSpec.getSize(spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Item centres sit on the mid-ring circle, with child i at startAngle plus (i-1) sweeps;
        // with 8 items and -90, that is -90, -45, 0 and so on.
        float mid = (mR + mr) / 2, sweep = 360f / count();
        for (int i = 1; i < getChildCount(); i++) {
            View v = getChildAt(i);
            double a = Math.toRadians(mStartAngle + (i - 1) * sweep);
            int x = (int) (mCx + mid * Math.cos(a) - v.getMeasuredWidth() / 2f);
            int y = (int) (mCy + mid * Math.sin(a) - v.getMeasuredHeight() / 2f);
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
        if (mCenter != null) {
            int x = (int) (mCx - mCenter.getMeasuredWidth() / 2f), y = (int) (mCy - mCenter.getMeasuredHeight() / 2f);
            mCenter.layout(x, y, x + mCenter.getMeasuredWidth(), y + mCenter.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float sweep = 360f / n, mid = (mR + mr) / 2;
        if (mBgColor != 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mBgColor);
            canvas.drawCircle(mCx, mCy, mR, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke of width mR - mr centred on the mid radius covers exactly the ring from mr to
        // mR.
        mPaint.setStrokeWidth(mR - mr);
        mPaint.setColor(mItemColor);
        canvas.drawCircle(mCx, mCy, mid, mPaint);
        int index = n - mMode;
        if (index >= 0 && index < n) {
            mPaint.setColor(mPressedColor);
            mOval.set(mCx - mid, mCy - mid, mCx + mid, mCy + mid);
            // The arc spans half a sweep on each side of the item's angle, matching the dividers
            // and the hit test.
            canvas.drawArc(mOval, mStartAngle + index * sweep - sweep / 2, sweep, false, mPaint);
        }
        mPaint.setColor(0xFFE0E0E0);
        mPaint.setStrokeWidth(mRadiusLineWidth);
        for (int i = 0; i < n; i++) {
            double a = Math.toRadians(mStartAngle + i * sweep - sweep / 2);
            float c = (float) Math.cos(a), s = (float) Math.sin(a);
            canvas.drawLine(mCx + mr * c, mCy + mr * s, mCx + mR * c, mCy + mR * s, mPaint);
        }
        mPaint.setStrokeWidth(mLineWidth);
        canvas.drawCircle(mCx, mCy, mR, mPaint);
        canvas.drawCircle(mCx, mCy, mr, mPaint);
    }

    /** -2 outside, -1 centre, else the sector's adapter index. */
    private int hit(float x, float y) {
        double d = Math.hypot(x - mCx, y - mCy);
        if (d <= mr) return -1;
        if (d > mR) return -2;
        float sweep = 360f / count();
        // Adding half a sweep lines the sector edges up with the dividers. With start -90 and 8
        // items, a touch straight right of centre gives 0 + 90 + 22.5 = 112.5, so index 2, the
        // item drawn at 0°.
        double a = Math.toDegrees(Math.atan2(y - mCy, x - mCx)) - mStartAngle + sweep / 2;
        // Java's % keeps the sign of a negative angle, so 360 is added and the remainder taken
        // again to land in 0..360.
        return (int) (((a % 360) + 360) % 360 / sweep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int h = hit(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDown = h;
                // A press outside the ring is not consumed, so the rest of that gesture is not
                // delivered to this view.
                return h != -2;
            case MotionEvent.ACTION_UP:
                // A click fires only when the release lands in the same region as the press,
                // either the centre or one sector.
                if (h == mDown && h != -2) click(h);
                mDown = -2;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDown = -2;
                break;
        }
        return true;
    }
}
