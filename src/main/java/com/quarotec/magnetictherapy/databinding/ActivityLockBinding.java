/*
 * Holds typed references to the views of the lock layout: four ImageViews, three TextViews and a
 * SlidingFinishLayout. It declares no bindable variables, so callers fill or read the views
 * directly through these fields. inflate and bind pass R.layout.activity_lock to the data binding
 * library and return the binding it creates for that layout.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.lock.SlidingFinishLayout;

public abstract class ActivityLockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivCenterBtn;

  @NonNull
  public final ImageView ivLeftBtn;

  @NonNull
  public final ImageView ivRightBtn;

  @NonNull
  public final TextView lockDate;

  @NonNull
  public final SlidingFinishLayout lockRoot;

  @NonNull
  public final TextView lockTime;

  @NonNull
  public final TextView tvAudioName;

  /**
   * Stores the views handed in by the subclass; _localFieldCount is the number of observed slots
   * that subclass declares.
   */
  protected ActivityLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAlbum, ImageView ivCenterBtn, ImageView ivLeftBtn, ImageView ivRightBtn,
      TextView lockDate, SlidingFinishLayout lockRoot, TextView lockTime, TextView tvAudioName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbum = ivAlbum;
    this.ivCenterBtn = ivCenterBtn;
    this.ivLeftBtn = ivLeftBtn;
    this.ivRightBtn = ivRightBtn;
    this.lockDate = lockDate;
    this.lockRoot = lockRoot;
    this.lockTime = lockTime;
    this.tvAudioName = tvAudioName;
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_lock and adds the result to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityLockBinding>inflateInternal(inflater, R.layout.activity_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false; the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityLockBinding>inflateInternal(inflater, R.layout.activity_lock, null, false, component);
  }

  public static ActivityLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_lock layout; the library's result is cast to this
    // type.
    return (ActivityLockBinding)bind(component, view, R.layout.activity_lock);
  }
}
