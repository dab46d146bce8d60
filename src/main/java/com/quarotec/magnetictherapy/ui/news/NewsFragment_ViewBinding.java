/*
 * ButterKnife binding for NewsFragment: the constructor finds news_container in the inflated view
 * and stores it in the fragment's field, and unbind clears that field and the link to the
 * fragment.
 */
package com.quarotec.magnetictherapy.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.magnetictherapy.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view is not a
    // FrameLayout.
    target.mNewsContainer = Utils.findRequiredViewAsType(source, R.id.news_container, "field 'mNewsContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws; the target is nulled first so the binding keeps no fragment
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsContainer = null;
  }
}
