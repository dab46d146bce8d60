/*
 * Binds the activity's four view fields for ButterKnife: the constructor finds each view by id
 * under the given root, which is the window's decor view by default, and stores it in the
 * activity, failing if any view is missing or has the wrong type. unbind clears those fields again
 * and can run only once.
 */
package com.quarotec.magnetictherapy.ui.massage.rule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qqtheme.framework.widget.WheelView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.quarotec.magnetictherapy.R;

public class PhysiologicalPeriodActivity_ViewBinding implements Unbinder {
  private PhysiologicalPeriodActivity target;

  @UiThread
  public PhysiologicalPeriodActivity_ViewBinding(PhysiologicalPeriodActivity target) {
    // Searches the decor view, so the layout must already be set, as onCreate does before calling
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhysiologicalPeriodActivity_ViewBinding(PhysiologicalPeriodActivity target, View source) {
    this.target = target;

    target.mQMUIAppBarLayout = Utils.findRequiredViewAsType(source, R.id.QMUIAppBarLayout, "field 'mQMUIAppBarLayout'", QMUITopBar.class);
    target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheelHour, "field 'mWheelHour'", WheelView.class);
    target.mWheelMin = Utils.findRequiredViewAsType(source, R.id.wheelMin, "field 'mWheelMin'", WheelView.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.mQMUIGroupListView, "field 'mGroupListView'", QMUIGroupListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysiologicalPeriodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mQMUIAppBarLayout = null;
    target.mWheelHour = null;
    target.mWheelMin = null;
    target.mGroupListView = null;
  }
}
