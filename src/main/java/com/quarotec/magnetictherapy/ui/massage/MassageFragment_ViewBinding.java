/*
 * Binds MassageFragment's view fields to views found by resource id in an inflated layout. It also
 * sends clicks on three of those views (BLE name, version, countdown close) to the fragment's
 * single onViewClicked handler. The constructor must run after the layout exists, because every
 * lookup is required and throws if an id is missing or has the wrong type. unbind then runs once,
 * later, to null the fragment's fields and detach the listeners, and a second call throws.
 */
package com.quarotec.magnetictherapy.ui.massage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.widgets.ShowNumberSeekBar;

import org.pelvifen.net.view.CircularMenu;

public class MassageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks the binding as already
   * cleared.
   */
  private MassageFragment target;

  /**
   * This and the next two fields keep the clickable views only so that unbind can remove their
   * click listeners.
   */
  private View bleNameView;

  private View versionView;

  private View countDownCloseView;

  @UiThread
  public MassageFragment_ViewBinding(final MassageFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs the untyped View both to attach a listener and
    // to store for unbind.
    View view;
    target.mCircularMenu = Utils.findRequiredViewAsType(source, R.id.circular_menu, "field 'mCircularMenu'", CircularMenu.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvBleVersion = Utils.findRequiredViewAsType(source, R.id.tv_bleVersion, "field 'mTvBleVersion'", TextView.class);
    // Finding and casting are two steps here so the raw View stays available; the description
    // names both the field and the method so a failed lookup reports which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_bleName, "field 'mTvBleName' and method 'onViewClicked'");
    target.mTvBleName = Utils.castView(view, R.id.tv_bleName, "field 'mTvBleName'", TextView.class);
    bleNameView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // All three listeners call the same handler, so onViewClicked must tell the views apart by
        // source.getId().
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onViewClicked'");
    target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.mRlTipContainer = Utils.findRequiredViewAsType(source, R.id.rl_tip_container, "field 'mRlTipContainer'", RelativeLayout.class);
    // Looked up as a RelativeLayout. If the layout declares a different view class for this id,
    // binding fails at construction instead of later.
    target.mLlMassageBaseContainer = Utils.findRequiredViewAsType(source, R.id.ll_massage_base_container, "field 'mLlMassageBaseContainer'", RelativeLayout.class);
    target.mIvShock = Utils.findRequiredViewAsType(source, R.id.iv_shock, "field 'mIvShock'", ImageView.class);
    target.mTvShock = Utils.findRequiredViewAsType(source, R.id.tv_shock, "field 'mTvShock'", TextView.class);
    // The power, hot-compress and time controls each bind an icon, a label, a ShowNumberSeekBar
    // and their RelativeLayout row in the same order.
    target.mSeekbarPower = Utils.findRequiredViewAsType(source, R.id.seekbar_power, "field 'mSeekbarPower'", ShowNumberSeekBar.class);
    target.mLayoutShock = Utils.findRequiredViewAsType(source, R.id.layout_shock, "field 'mLayoutShock'", RelativeLayout.class);
    target.mIvHotCompress = Utils.findRequiredViewAsType(source, R.id.iv_hotCompress, "field 'mIvHotCompress'", ImageView.class);
    target.mTvHotCompress = Utils.findRequiredViewAsType(source, R.id.tv_hotCompress, "field 'mTvHotCompress'", TextView.class);
    target.mSeekbarHotCompress = Utils.findRequiredViewAsType(source, R.id.seekbar_hotCompress, "field 'mSeekbarHotCompress'", ShowNumberSeekBar.class);
    target.mLayoutHotCompress = Utils.findRequiredViewAsType(source, R.id.layout_hotCompress, "field 'mLayoutHotCompress'", RelativeLayout.class);
    target.mIvTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'mIvTime'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mSeekbarTime = Utils.findRequiredViewAsType(source, R.id.seekbar_time, "field 'mSeekbarTime'", ShowNumberSeekBar.class);
    target.mLayoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'mLayoutTime'", RelativeLayout.class);
    target.mImgBattery = Utils.findRequiredViewAsType(source, R.id.img_Battery, "field 'mImgBattery'", ImageView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countDown, "field 'mTvCountDown'", TextView.class);
    target.mLayoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_countDown, "field 'mLayoutCountDown'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_countDownClose, "field 'mImgCountDownClose' and method 'onViewClicked'");
    target.mImgCountDownClose = Utils.castView(view, R.id.img_countDownClose, "field 'mImgCountDownClose'", ImageView.class);
    countDownCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.mLayoutSettingCountDown = Utils.findRequiredViewAsType(source, R.id.layout_settingCountDown, "field 'mLayoutSettingCountDown'", RelativeLayout.class);
    // The temperature views are bound like the others. flTemp must be a FrameLayout, and leftTemp
    // and rightTemp must be AppCompatTextView, not plain TextView.
    target.flTemp = Utils.findRequiredViewAsType(source, R.id.flTemp, "field 'flTemp'", FrameLayout.class);
    target.leftTemp = Utils.findRequiredViewAsType(source, R.id.leftTemp, "field 'leftTemp'", AppCompatTextView.class);
    target.rightTemp = Utils.findRequiredViewAsType(source, R.id.rightTemp, "field 'rightTemp'", AppCompatTextView.class);
  }

  /**
   * Each binding can be cleared only once; the target's view fields become null, so the fragment
   * must not touch them after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    MassageFragment target = this.target;
    // A second unbind finds target already null and fails fast instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as unbound even if a later
    // step throws.
    this.target = null;

    target.mCircularMenu = null;
    target.mTvType = null;
    target.mTvBleVersion = null;
    target.mTvBleName = null;
    target.mTvVersion = null;
    target.mRlTipContainer = null;
    target.mLlMassageBaseContainer = null;
    target.mIvShock = null;
    target.mTvShock = null;
    target.mSeekbarPower = null;
    target.mLayoutShock = null;
    target.mIvHotCompress = null;
    target.mTvHotCompress = null;
    target.mSeekbarHotCompress = null;
    target.mLayoutHotCompress = null;
    target.mIvTime = null;
    target.mTvTime = null;
    target.mSeekbarTime = null;
    target.mLayoutTime = null;
    target.mImgBattery = null;
    target.mTvCountDown = null;
    target.mLayoutCountDown = null;
    target.mImgCountDownClose = null;
    target.mLayoutSettingCountDown = null;
    target.flTemp = null;
    target.leftTemp = null;
    target.rightTemp = null;

    // The anonymous listeners capture the fragment, so they are removed here, or the views would
    // keep the fragment reachable after unbind.
    bleNameView.setOnClickListener(null);
    bleNameView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    countDownCloseView.setOnClickListener(null);
    countDownCloseView = null;
  }
}
