/*
 * Fills the two ButterKnife-bound fields of SecrecyActivity from its view tree and sets them back
 * to null on unbind.
 */
package com.quarotec.magnetictherapy.ui.secrecy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;

/**
 * 用户服务　和　隐私协议
 */

public class SecrecyActivity_ViewBinding implements Unbinder {
  private SecrecyActivity target;

  @UiThread
  public SecrecyActivity_ViewBinding(SecrecyActivity target) {
    // With no root given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecrecyActivity_ViewBinding(SecrecyActivity target, View source) {
    this.target = target;

    // Each view is found by id and cast; the description string names the field in the error
    // raised when the view is missing or of another type.
    target.mNewsContainer = Utils.findRequiredViewAsType(source, R.id.news_container, "field 'mNewsContainer'", FrameLayout.class);
    target.mTopContainerLayout = Utils.findRequiredViewAsType(source, R.id.toplayout, "field 'mTopContainerLayout'", TopContainerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecrecyActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsContainer = null;
    target.mTopContainerLayout = null;
  }
}
