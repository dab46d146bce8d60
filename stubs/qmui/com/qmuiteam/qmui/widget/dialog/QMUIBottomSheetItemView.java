// Stand-in for QMUI's QMUIBottomSheetItemView: one grid cell (icon above text) of a bottom sheet.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIBottomSheetItemView extends LinearLayout {
    public QMUIBottomSheetItemView(Context context, Drawable icon, CharSequence text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        ImageView image = new ImageView(context);
        image.setImageDrawable(icon);
        int size = pad * 6;
        addView(image, new LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }
}
