/*
 * Binds ChooseItemDialogFragment's title, list and two button views from the inflated layout, and
 * routes clicks on both buttons to its onViewClicked; unbind reverses every assignment. The
 * fragment gets it through ButterKnife.bind in onCreateView and releases it with unbind in
 * onDestroyView.
 */
package com.quarotec.magnetictherapy.customView.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarotec.magnetictherapy.R;

public class ChooseItemDialogFragment_ViewBinding implements Unbinder {
  private ChooseItemDialogFragment target;

  private View tvCancelView;
  private View tvOkView;

  @UiThread
  public ChooseItemDialogFragment_ViewBinding(final ChooseItemDialogFragment target, View
      source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
        TextView.class);
    target.mChooseRecycler = Utils.findRequiredViewAsType(source, R.id.chooseRecycler, "field " +
        "'mChooseRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method " +
        "'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseItemDialogFragment target = this.target;
    // A second unbind throws; target is cleared first so that this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mChooseRecycler = null;
    target.mTvCancel = null;
    target.mTvOk = null;

    // Button listeners are removed so the views no longer hold the fragment.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
