/*
 * Exposes the back button and the title text of the top bar as final public fields, and creates
 * the binding either by inflating R.layout.layout_title or by wrapping an existing view. Each
 * inflate overload reaches ViewDataBinding.inflateInternal, and each bind overload reaches
 * ViewDataBinding.bind. Forms without a component argument first fill in DataBindingUtil's default
 * component.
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

/**
 * View binding for R.layout.layout_title, the top bar included by other layouts: a back button
 * and a title the screen sets.
 */
public abstract class LayoutTitleBinding extends ViewDataBinding {
  /**
   * Final and non-null, so a screen can attach its back handler directly after creating the
   * binding.
   */
  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the two views already resolved. The title is only exposed here; this class never sets
   * its text.
   */
  protected LayoutTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackBtn, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackBtn = ivBackBtn;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the four-argument form is the single inflation
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleBinding>inflateInternal(inflater, R.layout.layout_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns the bar detached, without parent layout params.
    return ViewDataBinding.<LayoutTitleBinding>inflateInternal(inflater, R.layout.layout_title, null, false, component);
  }

  public static LayoutTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library builds the matching binding class for this view. The
    // result is cast back to this type.
    return (LayoutTitleBinding)bind(component, view, R.layout.layout_title);
  }
}
