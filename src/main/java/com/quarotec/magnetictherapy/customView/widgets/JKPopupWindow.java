/*
 * Shows a full-width, 50 dp tip bar with one line of text just below an anchor view given at
 * construction. The constructor builds the popup once. show replaces the text and shows the bar
 * again, and hide dismisses it if it is up.
 */
package com.quarotec.magnetictherapy.customView.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.utils.JKUtil;

public class JKPopupWindow {

    private Context mContext;

    private PopupWindow mPopupWindow;

    private TextView mTvTipPop;

    private View showAsDropDown;

    public JKPopupWindow(Context context, View showAsDropDown) {
        this.mContext = context;
        this.showAsDropDown = showAsDropDown;
        initView();
    }

    private void initView() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_massage_tip, null);
        mTvTipPop = popupView.findViewById(R.id.tv_tip_pop);
        if (mPopupWindow == null) {
            // Being focusable and outside-touchable makes a touch outside the bar dismiss it while
            // the bar holds focus.
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, JKUtil.dp2px(mContext, 50));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.pop_take_massage_tip);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else {
            if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
        }
    }

    /**
     * 显示提示弹窗
     */
    public void show(String msg) {
        if (mPopupWindow == null) return;
        mTvTipPop.setText(msg);
        // Dismissing first lets a repeat call show the bar again under the anchor with the new
        // text, replaying its enter animation.
        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
        mPopupWindow.showAsDropDown(showAsDropDown);
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (mPopupWindow == null) return;
        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
    }

}
