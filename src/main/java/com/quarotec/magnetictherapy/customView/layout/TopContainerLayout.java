/*
 * A RelativeLayout that inflates a fixed header layout into itself, shows a title and passes
 * clicks on its back view to one optional listener. The title comes from the topTitle XML
 * attribute or from setTopTitle. The two shorter constructors chain to the three-argument one.
 * That constructor inflates first, then wires the back click, then applies the attribute, because
 * the title view has to exist before the attribute text can be set on it.
 */
package com.quarotec.magnetictherapy.customView.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;

/**
 * Top bar of the secondary screens: a back button on the left and a centred title
 * (XML attribute app:topTitle, or setTopTitle).
 */
public class TopContainerLayout extends RelativeLayout {

    private TextView mTvTitle;
    /**
     * Read on every click rather than captured, so a listener set after inflation still takes
     * effect. While it is null, back clicks do nothing.
     */
    private OnTopBackClickListen mOnTopBackClickListen;

    public TopContainerLayout(Context context) {
        this(context, null);
    }

    public TopContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_top_container, this, true);
        mTvTitle = findViewById(R.id.tv_top_container_title);
        findViewById(R.id.tv_top_container_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopBackClickListen != null) {
                    mOnTopBackClickListen.onTopBackClick();
                }
            }
        });
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopContainerLayout);
        String title = ta.getString(R.styleable.TopContainerLayout_topTitle);
        // The title string has already been copied out here, because the TypedArray must not be
        // read after it is recycled. When the attribute is absent, the inflated title keeps its
        // own text.
        ta.recycle();
        if (title != null) {
            mTvTitle.setText(title);
        }
    }

    public void setTopTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setOnTopBackCLickListen(OnTopBackClickListen onTopBackClickListen) {
        mOnTopBackClickListen = onTopBackClickListen;
    }

    public interface OnTopBackClickListen {
        void onTopBackClick();
    }
}
