/*
 * Draws the view's text with a moving grey-white-grey gradient: the gradient is built once the
 * view first gets a width, and each draw shifts it right and schedules the next draw 100 ms later,
 * so the highlight sweeps across the text in a loop.
 */
package com.quarotec.magnetictherapy.ui.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class HintTextView extends AppCompatTextView {
    /**
     * The TextView's own text paint, so a shader set on it colours the glyphs themselves.
     */
    private Paint paint = getPaint();
    private int mWidth;
    private int deltaX;
    private LinearGradient gradient;
    private Matrix matrix;

    public HintTextView(Context context) {
        super(context,null);
    }

    public HintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 只执行一次
        if (mWidth == 0) {
            // Guarded by mWidth == 0, so the gradient is sized only to the first measured width
            // and later size changes keep it.
            mWidth = getMeasuredWidth();
            // Spans one view width with grey up to 30%, white at 50% and grey again to 100%; CLAMP
            // extends the edge grey past both ends.
            gradient = new LinearGradient(0,0,mWidth,0,
                    new int[]{Color.GRAY,Color.WHITE,Color.GRAY},
                    new float[]{0.3f, 0.5f, 1f}, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            matrix = new Matrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 让文字可以向右移动
        if (matrix != null) {
            // 设置每次移动的距离
            deltaX += mWidth / 8;
            // 如果移动的距离大于两个View的宽度,则移动的距离等于-View的宽度
            if (deltaX > 2 * mWidth) {
                // Each frame adds mWidth/8, so a width of 400 steps by 50 up to 800, and the next
                // step (850 > 800) restarts the sweep at -400.
                deltaX = -mWidth;
            }
        }
        // Translating the gradient's local matrix moves the shader without rebuilding it.
        matrix.setTranslate(deltaX, 0);
        gradient.setLocalMatrix(matrix);
        // 每隔100毫秒刷新一次View
        postInvalidateDelayed(100);
    }

}
