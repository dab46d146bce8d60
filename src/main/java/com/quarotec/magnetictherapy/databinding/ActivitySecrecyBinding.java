/*
 * Typed handle for the activity_secrecy layout, exposing its FrameLayout container and
 * TopContainerLayout header as public final fields. It has no model or presenter. Each static
 * inflate and bind method calls ViewDataBinding with this layout's id and either the given
 * component or the default one.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;

public abstract class ActivitySecrecyBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout newsContainer;
  @NonNull
  public final TopContainerLayout toplayout;

  /**
   * Only stores the views it receives; the local field count goes to ViewDataBinding unchanged.
   */
  protected ActivitySecrecyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout newsContainer,
      TopContainerLayout toplayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsContainer = newsContainer;
    this.toplayout = toplayout;
  }

  /**
   * Uses the default component; when attachToRoot is true, the inflated view is added to root.
   */
  @NonNull
  public static ActivitySecrecyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecrecyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding
        .<ActivitySecrecyBinding>inflateInternal(inflater, R.layout.activity_secrecy, root,
            attachToRoot, component);
  }

  /**
   * No parent is given, so the result is not attached to any container.
   */
  @NonNull
  public static ActivitySecrecyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecrecyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding
        .<ActivitySecrecyBinding>inflateInternal(inflater, R.layout.activity_secrecy, null, false,
            component);
  }

  /**
   * Binds an existing view from activity_secrecy through the default component.
   */
  public static ActivitySecrecyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySecrecyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySecrecyBinding) bind(component, view, R.layout.activity_secrecy);
  }
}
