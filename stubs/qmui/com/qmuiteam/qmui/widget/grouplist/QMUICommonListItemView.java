// Stand-in for QMUI's QMUICommonListItemView: a list row with a text on the left and a detail text on the right.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUICommonListItemView extends LinearLayout {
    private final TextView mText, mDetail;

    public QMUICommonListItemView(Context context) {
        this(context, null);
    }

    public QMUICommonListItemView(Context context, AttributeSet attrs) {
        // The attributes go only to LinearLayout here. QMUI's own view also reads its styled
        // attributes, such as orientation and accessory type, from them.
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(pad * 7 / 2);
        mText = new TextView(context);
        mText.setTextColor(0xFF333333);
        mText.setTextSize(16);
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setTextColor(0xFF999999);
        mDetail.setTextSize(14);
        addView(mDetail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setDetailText(CharSequence text) {
        mDetail.setText(text);
    }

    public TextView getTextView() {
        return mText;
    }

    public TextView getDetailTextView() {
        return mDetail;
    }
}
