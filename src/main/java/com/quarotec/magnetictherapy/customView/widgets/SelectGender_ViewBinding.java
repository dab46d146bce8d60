/*
 * Fills SelectGender's four view fields and sends taps on the base container to its onClick;
 * unbind undoes both. It runs on the UI thread, and unbind works only once.
 */
package com.quarotec.magnetictherapy.customView.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarotec.magnetictherapy.R;

public class SelectGender_ViewBinding implements Unbinder {
  private SelectGender target;

  private View rlBaseContainerView;

  @UiThread
  public SelectGender_ViewBinding(SelectGender target) {
    this(target, target);
  }

  @UiThread
  public SelectGender_ViewBinding(final SelectGender target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout mismatch fails here.
    target.mRlMale = Utils.findRequiredViewAsType(source, R.id.rl_male, "field 'mRlMale'", RelativeLayout.class);
    target.mRlFemale = Utils.findRequiredViewAsType(source, R.id.rl_female, "field 'mRlFemale'", RelativeLayout.class);
    target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", TextView.class);
    target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_base_container, "method 'onClick'");
    rlBaseContainerView = view;
    // The debouncing listener drops clicks fired in quick succession before it passes one on to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGender target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlMale = null;
    target.mRlFemale = null;
    target.mTvMale = null;
    target.mTvFemale = null;

    rlBaseContainerView.setOnClickListener(null);
    rlBaseContainerView = null;
  }
}
