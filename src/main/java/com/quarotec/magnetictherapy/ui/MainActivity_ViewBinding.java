/*
 * Wires MainActivity's view fields to views in its layout and clears them again, following the
 * ButterKnife Unbinder pattern. The one-argument constructor uses the window's decor view as the
 * search root, and the two-argument one does the lookups. unbind() may be called at most once
 * after construction.
 */
package com.quarotec.magnetictherapy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.quarotec.magnetictherapy.R;

import org.pelvifen.net.view.CircularMenu;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the
    // requested class. The quoted field name only feeds that error message.
    target.mImgUserImg = Utils.findRequiredViewAsType(source, R.id.img_userImg, "field 'mImgUserImg'", QMUIRadiusImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'mTvUserName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCircularMenu = Utils.findRequiredViewAsType(source, R.id.circular_menu, "field 'mCircularMenu'", CircularMenu.class);
    target.mImgRCode = Utils.findRequiredViewAsType(source, R.id.img_RCode, "field 'mImgRCode'", ImageView.class);
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the activity, even before
    // its fields are nulled.
    this.target = null;

    target.mImgUserImg = null;
    target.mTvUserName = null;
    target.mTvDate = null;
    target.mTvTitle = null;
    target.mCircularMenu = null;
    target.mImgRCode = null;
    target.mLayoutParent = null;
  }
}
