/*
 * Wires DFUActivity's layout views into the activity's fields and sends clicks on the start-update
 * button and the top back view to the activity's onClick. The constructor looks up each required
 * view by id under the source view and casts it to the field's type. It keeps the two clickable
 * views so that unbind can detach their listeners. unbind may run only once: a second call throws,
 * and after the first call the activity's view fields are null.
 */
package com.quarotec.magnetictherapy.ui.me.aboutUs.dfu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarotec.magnetictherapy.R;

/**
 * DFUActivity包裹XML的ViewBinding
 */
public class DFUActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DFUActivity target;

  private View view2131230786;

  private View view2131230901;

  @UiThread
  public DFUActivity_ViewBinding(DFUActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DFUActivity_ViewBinding(final DFUActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_ota_start_update, "field 'mBtnOtaStartUpdate' and method 'onClick'");
    target.mBtnOtaStartUpdate = Utils.castView(view, R.id.btn_ota_start_update, "field 'mBtnOtaStartUpdate'", Button.class);
    view2131230786 = view;
    // Debounced listener, so quick repeat taps are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvOtaDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_ota_device_name, "field 'mTvOtaDeviceName'", TextView.class);
    target.mTvOtaDeviceNowVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_device_now_version, "field 'mTvOtaDeviceNowVersion'", TextView.class);
    target.mTvOtaUpdateDate = Utils.findRequiredViewAsType(source, R.id.tv_ota_update_date, "field 'mTvOtaUpdateDate'", TextView.class);
    target.mTvOtaDeviceNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_device_new_version, "field 'mTvOtaDeviceNewVersion'", TextView.class);
    target.mTvOtaDeviceSize = Utils.findRequiredViewAsType(source, R.id.tv_ota_device_size, "field 'mTvOtaDeviceSize'", TextView.class);
    target.mTvOtaDeviceDescribe = Utils.findRequiredViewAsType(source, R.id.tv_ota_device_describe, "field 'mTvOtaDeviceDescribe'", TextView.class);
    target.mTvOtaStatus = Utils.findRequiredViewAsType(source, R.id.tv_ota_status, "field 'mTvOtaStatus'", TextView.class);
    target.mLlUpdateDescribeContainer = Utils.findRequiredViewAsType(source, R.id.ll_update_describe_container, "field 'mLlUpdateDescribeContainer'", LinearLayout.class);
    // This view is bound only for its click, and no activity field holds it.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DFUActivity target = this.target;
    // Guards against a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOtaStartUpdate = null;
    target.mTvOtaDeviceName = null;
    target.mTvOtaDeviceNowVersion = null;
    target.mTvOtaUpdateDate = null;
    target.mTvOtaDeviceNewVersion = null;
    target.mTvOtaDeviceSize = null;
    target.mTvOtaDeviceDescribe = null;
    target.mTvOtaStatus = null;
    target.mLlUpdateDescribeContainer = null;

    // Clearing the listeners stops the views from keeping this binding and its activity reachable.
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
  }
}
