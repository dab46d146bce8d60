/*
 * Binds the top bar and rule RecyclerView of RuleActivity to its fields by view id, and clears
 * them again in unbind.
 */
package com.quarotec.magnetictherapy.ui.massage.rule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.quarotec.magnetictherapy.R;

public class RuleActivity_ViewBinding implements Unbinder {
  private RuleActivity target;

  @UiThread
  public RuleActivity_ViewBinding(RuleActivity target) {
    // Binds against the activity's decor view, so both ids must exist in the content view already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleActivity_ViewBinding(RuleActivity target, View source) {
    this.target = target;

    target.mQMUIAppBarLayout = Utils.findRequiredViewAsType(source, R.id.QMUIAppBarLayout, "field 'mQMUIAppBarLayout'", QMUITopBar.class);
    target.mRecyclerRule = Utils.findRequiredViewAsType(source, R.id.recycler_rule, "field 'mRecyclerRule'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQMUIAppBarLayout = null;
    target.mRecyclerRule = null;
  }
}
