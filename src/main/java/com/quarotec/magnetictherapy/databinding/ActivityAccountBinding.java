/*
 * Abstract binding for the login layout. It holds the views that have ids (a CheckBox, an
 * ImageView and three TextViews), the presenter and model variables, and static factories that
 * inflate or attach that layout. A subclass supplies setPresenter and setModel, which store the
 * value and schedule a rebind. The getters here return whatever was last stored, which is null
 * until then. Every inflate and bind overload ends in one of the deprecated ones, which name
 * R.layout.activity_account and pass a binding component through.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.account.AccountContract;
import com.quarotec.magnetictherapy.ui.account.AccountModel;

/**
 * View binding for R.layout.activity_account, the login screen. The two input fields follow the
 * model both ways; the buttons call the presenter.
 */
public abstract class ActivityAccountBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox isAgree;

  @NonNull
  public final ImageView ivLoge;

  @NonNull
  public final TextView privateClause;

  @NonNull
  public final TextView serverClause;

  @NonNull
  public final TextView tvLoge;

  @Bindable
  protected AccountContract.Presenter mPresenter;

  @Bindable
  protected AccountModel mModel;

  /**
   * _localFieldCount is the number of observable objects the subclass watches. The views arrive
   * already located by the subclass from the inflated tree.
   */
  protected ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox isAgree, ImageView ivLoge, TextView privateClause, TextView serverClause, TextView tvLoge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.isAgree = isAgree;
    this.ivLoge = ivLoge;
    this.privateClause = privateClause;
    this.serverClause = serverClause;
    this.tvLoge = tvLoge;
  }

  public abstract void setPresenter(@Nullable AccountContract.Presenter presenter);

  @Nullable
  public AccountContract.Presenter getPresenter() {
    return mPresenter;
  }

  public abstract void setModel(@Nullable AccountModel model);

  @Nullable
  public AccountModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view tree itself.
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, null, false, component);
  }

  public static ActivityAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (ActivityAccountBinding)bind(component, view, R.layout.activity_account);
  }
}
