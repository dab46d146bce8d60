/*
 * Holds the reset-password screen's top container view and two bindable variables, a presenter and
 * a model, and offers every way to create the binding. Each inflate and bind overload ends in
 * either ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_reset_psw,
 * so callers always get this type back. The getters only read the protected fields, which hold
 * null until something assigns them.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWContract;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWModel;

/**
 * View binding for R.layout.activity_reset_psw. The subclass binds the three input fields both
 * ways and sends the two button clicks to the presenter.
 */
public abstract class ActivityResetPswBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the layout supplies. It is marked non-null, so
   * callers use it without a check.
   */
  @NonNull
  public final TopContainerLayout toplayout;

  @Bindable
  protected ResetPSWContract.Presenter mPresenter;

  @Bindable
  protected ResetPSWModel mModel;

  protected ActivityResetPswBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopContainerLayout toplayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toplayout = toplayout;
  }

  /**
   * Abstract, so the concrete binding decides how a new presenter is stored and when the views
   * rebind. Null is accepted.
   */
  public abstract void setPresenter(@Nullable ResetPSWContract.Presenter presenter);

  @Nullable
  public ResetPSWContract.Presenter getPresenter() {
    return mPresenter;
  }

  public abstract void setModel(@Nullable ResetPSWModel model);

  @Nullable
  public ResetPSWModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityResetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument form, so all inflation with a parent
    // runs through one call. When attachToRoot is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityResetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityResetPswBinding>inflateInternal(inflater, R.layout.activity_reset_psw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResetPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityResetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the inflated view is detached and gets no parent
    // layout params.
    return ViewDataBinding.<ActivityResetPswBinding>inflateInternal(inflater, R.layout.activity_reset_psw, null, false, component);
  }

  public static ActivityResetPswBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetPswBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library picks the binding class for this layout. The result is
    // then cast back to this type.
    return (ActivityResetPswBinding)bind(component, view, R.layout.activity_reset_psw);
  }
}
