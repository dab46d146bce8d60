/*
 * A two-choice gender toggle: a tap on the base container flips between male and female, restyles
 * both circles and reports the new choice to a listener. The constructor inflates the layout into
 * this view, binds the children, then reads the starting choice from the genderMale XML attribute.
 * The genderMale field is the only state; setGender keeps it and the styling in step, and
 * getGender reads it back.
 */
package com.quarotec.magnetictherapy.customView.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarotec.magnetictherapy.R;

public class SelectGender extends RelativeLayout {

    /**
     * These four fields are filled by SelectGender_ViewBinding, so they are null until the
     * constructor binds and again after unbind.
     */
    @BindView(R.id.rl_male)
    RelativeLayout mRlMale;
    @BindView(R.id.rl_female)
    RelativeLayout mRlFemale;
    @BindView(R.id.tv_male)
    TextView mTvMale;
    @BindView(R.id.tv_female)
    TextView mTvFemale;

    /**
     * 点击事件的接口对象
     */
    private OnClickListener mOnClickListener;
    /**
     * 是否当前点击的是男性
     */
    private boolean genderMale = true;

    /**
     * The chosen side gets the gray circle and white text, the other side the white circle and
     * grey text. Passing the current value just reapplies the same styling.
     */
    public  void setGender(boolean genderMale) {
        this.genderMale = genderMale;
        if (genderMale) {
            mRlMale.setBackgroundResource(R.drawable.shape_circle_gray_7);
            mRlFemale.setBackgroundResource(R.drawable.shape_circle_white);
            mTvMale.setTextColor(getResources().getColor(R.color.colorFontWhite));
            mTvFemale.setTextColor(getResources().getColor(R.color.colorGrey700));
        } else {
            mRlMale.setBackgroundResource(R.drawable.shape_circle_white);
            mRlFemale.setBackgroundResource(R.drawable.shape_circle_gray_7);
            mTvMale.setTextColor(getResources().getColor(R.color.colorGrey700));
            mTvFemale.setTextColor(getResources().getColor(R.color.colorFontWhite));
        }
    }

    public boolean getGender() {
        return genderMale;
    }

    public SelectGender(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so binding root finds the
        // children just added.
        View root = LayoutInflater.from(context).inflate(R.layout.custom_select_gender, this, true);
        ButterKnife.bind(root, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectGender);
        // A missing attribute, or null attrs from the one-argument constructor, defaults to male.
        boolean genderMale = ta.getBoolean(R.styleable.SelectGender_genderMale, true);
        ta.recycle();
        if (genderMale) {
            mRlMale.setBackgroundResource(R.drawable.shape_circle_gray_7);
            mRlFemale.setBackgroundResource(R.drawable.shape_circle_white);
            mTvMale.setTextColor(getResources().getColor(R.color.colorFontWhite));
            mTvFemale.setTextColor(getResources().getColor(R.color.colorGrey700));
            this.genderMale = genderMale;
        } else {
            mRlMale.setBackgroundResource(R.drawable.shape_circle_white);
            mRlFemale.setBackgroundResource(R.drawable.shape_circle_gray_7);
            mTvMale.setTextColor(getResources().getColor(R.color.colorGrey700));
            mTvFemale.setTextColor(getResources().getColor(R.color.colorFontWhite));
            this.genderMale = genderMale;
        }

    }

    public SelectGender(Context context) {
        this(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.rl_base_container)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_base_container:
                // The field flips before the listener is called, so the listener gets the new
                // choice: male true becomes false and onClick(false) is sent.
                genderMale = !genderMale;
                setGender(genderMale);
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(genderMale);
                }
                break;
            default:
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * setOnClickListener takes this type, so it is an overload beside View's own
     * setOnClickListener and does not replace it.
     */
    public interface OnClickListener {
        void onClick(boolean genderMale);
    }
}
