/*
 * Abstract binding for the register layout. It exposes the TopContainerLayout header by id, keeps
 * the presenter and model variables, and offers static factories that inflate or attach
 * R.layout.activity_register. The subclass implements setPresenter and setModel, storing the value
 * and scheduling a rebind, while the getters here return whatever was last stored, which is null
 * until then. Every factory overload ends in one of the deprecated forms, which take an explicit
 * binding component.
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
import com.quarotec.magnetictherapy.ui.account.register.RegisterContract;
import com.quarotec.magnetictherapy.ui.account.register.RegisterModel;

/**
 * View binding for R.layout.activity_register. The four input fields follow the model both ways;
 * the code and register buttons call the presenter.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  /**
   * Located by id and handed in by the subclass. It has no bound expressions, so its title and
   * back listener are set through this field.
   */
  @NonNull
  public final TopContainerLayout toplayout;

  @Bindable
  protected RegisterContract.Presenter mPresenter;

  @Bindable
  protected RegisterModel mModel;

  /**
   * _localFieldCount counts the observable objects the subclass watches; the subclass passes 1,
   * for the model.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopContainerLayout toplayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toplayout = toplayout;
  }

  public abstract void setPresenter(@Nullable RegisterContract.Presenter presenter);

  @Nullable
  public RegisterContract.Presenter getPresenter() {
    return mPresenter;
  }

  public abstract void setModel(@Nullable RegisterModel model);

  @Nullable
  public RegisterModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller adds the returned root to a view tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
