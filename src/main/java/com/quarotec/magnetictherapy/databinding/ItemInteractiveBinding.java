/*
 * Exposes the four views of one interactive-list row as final public fields and creates the
 * binding from an inflater or from an existing view. Every factory overload reduces to one of two
 * library calls with R.layout.item_interactive. The inflate forms differ only in whether a parent
 * and an attach flag are given. The row declares no bindable variables, so these fields are its
 * whole interface.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;

/**
 * View binding for R.layout.item_interactive, one row of the interactive list.
 */
public abstract class ItemInteractiveBinding extends ViewDataBinding {
  /**
   * The row's root container. The implementation fills it from slot 0, so this is the same object
   * the binding's root view refers to.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivItemBg;

  @NonNull
  public final TextView tvBottom;

  /**
   * Receives views the subclass has already looked up. The implementation passes zero for
   * _localFieldCount because it observes no fields.
   */
  protected ItemInteractiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clItem, ImageView ivBack, ImageView ivItemBg, TextView tvBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.ivBack = ivBack;
    this.ivItemBg = ivItemBg;
    this.tvBottom = tvBottom;
  }

  @NonNull
  public static ItemInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates, so only the four-argument form does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInteractiveBinding>inflateInternal(inflater, R.layout.item_interactive, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns a detached row; a list adapter would normally use
    // the form that takes a parent.
    return ViewDataBinding.<ItemInteractiveBinding>inflateInternal(inflater, R.layout.item_interactive, null, false, component);
  }

  public static ItemInteractiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInteractiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for this view. The result is
    // then cast to this type.
    return (ItemInteractiveBinding)bind(component, view, R.layout.item_interactive);
  }
}
