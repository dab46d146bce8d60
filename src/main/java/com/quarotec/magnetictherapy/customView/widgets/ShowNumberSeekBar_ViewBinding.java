/*
 * Binds the five child views that ShowNumberSeekBar uses for its track, ball and number text, and
 * clears them on unbind. No click handlers are attached, since the widget handles touch in its own
 * onTouchEvent.
 */
package com.quarotec.magnetictherapy.customView.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.magnetictherapy.R;

public class ShowNumberSeekBar_ViewBinding implements Unbinder {
  private ShowNumberSeekBar target;

  @UiThread
  public ShowNumberSeekBar_ViewBinding(ShowNumberSeekBar target) {
    // The widget is both target and source, so the children are looked up inside the widget
    // itself.
    this(target, target);
  }

  @UiThread
  public ShowNumberSeekBar_ViewBinding(ShowNumberSeekBar target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.mIvShowNumber = Utils.findRequiredViewAsType(source, R.id.iv_show_number, "field 'mIvShowNumber'", ImageView.class);
    target.mPbVertical = Utils.findRequiredViewAsType(source, R.id.pb_vertical, "field 'mPbVertical'", ProgressBar.class);
    target.mRlViewContainer = Utils.findRequiredViewAsType(source, R.id.rl_view_container, "field 'mRlViewContainer'", RelativeLayout.class);
    target.mRlShowNumberContainer = Utils.findRequiredViewAsType(source, R.id.rl_show_number_container, "field 'mRlShowNumberContainer'", RelativeLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_show_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowNumberSeekBar target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, ShowNumberSeekBar.setProgress stops at its null checks and changes
    // nothing.
    target.mIvShowNumber = null;
    target.mPbVertical = null;
    target.mRlViewContainer = null;
    target.mRlShowNumberContainer = null;
    target.mTvNumber = null;
  }
}
