/*
 * Declares the typed handle for the activity_scan_blue layout: public final references to ten
 * views, the bindable model and presenter, and static inflate and bind entry points. A subclass
 * implements the abstract setters. The constructor passes the local field count to ViewDataBinding
 * and then only stores the view references it is given.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.scanBlue.ScanBlueContract;
import com.quarotec.magnetictherapy.ui.scanBlue.ScanBlueModel;

public abstract class ActivityScanBlueBinding extends ViewDataBinding {

  @NonNull
  public final Button btnScanBleCancel;
  @NonNull
  public final Button btnScanBleRepeat;
  @NonNull
  public final ImageView imageView88;
  @NonNull
  public final ImageView ivScanBleProgress;
  @NonNull
  public final ImageView ivTopBack;
  @NonNull
  public final RelativeLayout rlScanBle;
  @NonNull
  public final RelativeLayout rlScanResult;
  @NonNull
  public final RecyclerView rvBleResultList;
  @NonNull
  public final TextView tvScanBleNotice;
  @NonNull
  public final TextView tvTopTitle;
  /**
   * Both are protected so a subclass setter can assign them; the getters return them as last set,
   * possibly null.
   */
  @Bindable
  protected ScanBlueModel mModel;
  @Bindable
  protected ScanBlueContract.Presenter mPresenter;

  /**
   * The views arrive already found and cast; the constructor only stores them.
   */
  protected ActivityScanBlueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnScanBleCancel, Button btnScanBleRepeat, ImageView imageView88,
      ImageView ivScanBleProgress, ImageView ivTopBack, RelativeLayout rlScanBle,
      RelativeLayout rlScanResult, RecyclerView rvBleResultList, TextView tvScanBleNotice,
      TextView tvTopTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScanBleCancel = btnScanBleCancel;
    this.btnScanBleRepeat = btnScanBleRepeat;
    this.imageView88 = imageView88;
    this.ivScanBleProgress = ivScanBleProgress;
    this.ivTopBack = ivTopBack;
    this.rlScanBle = rlScanBle;
    this.rlScanResult = rlScanResult;
    this.rvBleResultList = rvBleResultList;
    this.tvScanBleNotice = tvScanBleNotice;
    this.tvTopTitle = tvTopTitle;
  }

  @Nullable
  public ScanBlueContract.Presenter getPresenter() {
    return mPresenter;
  }

  public abstract void setPresenter(@Nullable ScanBlueContract.Presenter Presenter);

  @Nullable
  public ScanBlueModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable ScanBlueModel Model);

  /**
   * Delegates with the default DataBindingComponent; attachToRoot decides whether the inflated
   * layout is added to root.
   */
  @NonNull
  public static ActivityScanBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding
        .<ActivityScanBlueBinding>inflateInternal(inflater, R.layout.activity_scan_blue, root,
            attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and no container's layout params are applied.
   */
  @NonNull
  public static ActivityScanBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding
        .<ActivityScanBlueBinding>inflateInternal(inflater, R.layout.activity_scan_blue, null,
            false, component);
  }

  /**
   * Wraps an already-inflated view, using activity_scan_blue's layout id and the default
   * component.
   */
  public static ActivityScanBlueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanBlueBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScanBlueBinding) bind(component, view, R.layout.activity_scan_blue);
  }
}
