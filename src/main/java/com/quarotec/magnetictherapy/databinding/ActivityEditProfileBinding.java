/*
 * Holds typed references to the views of the edit-profile layout and to the two variables that
 * layout binds, a presenter and a model. Callers get an instance through inflate or bind, which
 * pass R.layout.activity_edit_profile to the data binding library and return the binding it
 * creates for that layout, such as ActivityEditProfileBindingImpl. The subclass implements the two
 * abstract setters: it stores into mPresenter and mModel and schedules a rebind. The getters here
 * only read those fields back.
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
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;
import com.quarotec.magnetictherapy.customView.widgets.CircleImg;
import com.quarotec.magnetictherapy.customView.widgets.IOSSwitcher;
import com.quarotec.magnetictherapy.customView.widgets.SelectGender;
import com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract;
import com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileModel;

public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final CircleImg ivAvatar;

  @NonNull
  public final SelectGender selectGender;

  @NonNull
  public final IOSSwitcher switchSickness;

  @NonNull
  public final TopContainerLayout toplayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSickness;

  @NonNull
  public final TextView tvWeight;

  /**
   * Protected so the subclass setter can assign it; read back by getPresenter.
   */
  @Bindable
  protected EditProfileContract.Presenter mPresenter;

  @Bindable
  protected EditProfileModel mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches;
   * ActivityEditProfileBindingImpl passes 1, for the model.
   */
  protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImg ivAvatar, SelectGender selectGender, IOSSwitcher switchSickness,
      TopContainerLayout toplayout, TextView tvAddress, TextView tvAge, TextView tvHeight,
      TextView tvNickname, TextView tvSickness, TextView tvWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.selectGender = selectGender;
    this.switchSickness = switchSickness;
    this.toplayout = toplayout;
    this.tvAddress = tvAddress;
    this.tvAge = tvAge;
    this.tvHeight = tvHeight;
    this.tvNickname = tvNickname;
    this.tvSickness = tvSickness;
    this.tvWeight = tvWeight;
  }

  public abstract void setPresenter(@Nullable EditProfileContract.Presenter presenter);

  @Nullable
  public EditProfileContract.Presenter getPresenter() {
    return mPresenter;
  }

  public abstract void setModel(@Nullable EditProfileModel model);

  @Nullable
  public EditProfileModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_edit_profile and adds the result to root only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, null, false, component);
  }

  public static ActivityEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_edit_profile layout; the library's result is cast
    // to this type.
    return (ActivityEditProfileBinding)bind(component, view, R.layout.activity_edit_profile);
  }
}
