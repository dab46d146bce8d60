// Stand-in for QMUI's QMUITopBar: a title bar with a centred title and left/right button rows.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {
    private final LinearLayout mLeft, mRight;
    private final TextView mTitle;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = new TextView(context);
        // Title size, colour and the 48dp minimum height are fixed in this stub, where QMUI reads
        // them from the theme's top-bar attributes, so a theme does not change this bar.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(0xFF333333);
        mTitle.setSingleLine();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitle, lp);
        mLeft = row(context, ALIGN_PARENT_LEFT);
        mRight = row(context, ALIGN_PARENT_RIGHT);
        if (getMinimumHeight() == 0) setMinimumHeight(dp(48));
    }

    private LinearLayout row(Context context, int rule) {
        LinearLayout l = new LinearLayout(context);
        l.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(l, lp);
        return l;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView setTitle(String title) {
        mTitle.setText(title);
        return mTitle;
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public Button addLeftTextButton(String text, int viewId) {
        return textButton(mLeft, text, viewId);
    }

    public Button addRightTextButton(String text, int viewId) {
        return textButton(mRight, text, viewId);
    }

    private Button textButton(LinearLayout row, String text, int viewId) {
        Button b = new Button(getContext());
        b.setId(viewId);
        b.setText(text);
        b.setAllCaps(false);
        b.setBackgroundColor(0);
        b.setTextColor(0xFF333333);
        row.addView(b, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return b;
    }

    public ImageButton addLeftBackImageButton() {
        ImageButton b = new ImageButton(getContext());
        // Draws its own chevron and sets no view id, where QMUI takes the back drawable from the
        // theme and gives the button an id of its own.
        b.setImageDrawable(new BackArrow(dp(2)));
        b.setBackgroundColor(0);
        b.setContentDescription("back");
        mLeft.addView(b, new LinearLayout.LayoutParams(dp(48), LayoutParams.MATCH_PARENT));
        return b;
    }

    public void removeAllLeftViews() {
        mLeft.removeAllViews();
    }

    public void removeAllRightViews() {
        mRight.removeAllViews();
    }

    /** A "<" chevron. */
    private static class BackArrow extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        BackArrow(int stroke) {
            mPaint.setColor(0xFF333333);
            mPaint.setStrokeWidth(stroke);
            mPaint.setStyle(Paint.Style.STROKE);
            mSize = stroke * 10;
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void draw(Canvas c) {
            float l = getBounds().left, t = getBounds().top, w = getBounds().width(), h = getBounds().height();
            c.drawLine(l + w * 0.65f, t + h * 0.2f, l + w * 0.3f, t + h * 0.5f, mPaint);
            c.drawLine(l + w * 0.3f, t + h * 0.5f, l + w * 0.65f, t + h * 0.8f, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            mPaint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
