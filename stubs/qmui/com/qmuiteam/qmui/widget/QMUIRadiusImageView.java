// Stand-in for QMUI's QMUIRadiusImageView: a plain ImageView.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws no rounded corners or border, unlike QMUI's view.
 */
public class QMUIRadiusImageView extends ImageView {
    public QMUIRadiusImageView(Context context) {
        super(context);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
