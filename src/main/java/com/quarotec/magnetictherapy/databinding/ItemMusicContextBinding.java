/*
 * Exposes the three views of one track cell, its container, cover image and name, as final public
 * fields, and creates the binding from an inflater or an existing view. Every inflate overload
 * reaches ViewDataBinding.inflateInternal with R.layout.item_music_context, and every bind
 * overload reaches ViewDataBinding.bind. Overloads without a component argument fill in
 * DataBindingUtil's default first.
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
 * View binding for R.layout.item_music_context, one track of a category's grid.
 */
public abstract class ItemMusicContextBinding extends ViewDataBinding {
  /**
   * The cell's root container. The implementation takes it from slot 0, which is also the
   * binding's root view.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvItem;

  /**
   * Receives views the subclass has already looked up by id. The implementation passes zero for
   * _localFieldCount because nothing is observed.
   */
  protected ItemMusicContextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clItem, ImageView ivItem, TextView tvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.ivItem = ivItem;
    this.tvItem = tvItem;
  }

  @NonNull
  public static ItemMusicContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the four-argument form is the only one that
    // inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMusicContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMusicContextBinding>inflateInternal(inflater, R.layout.item_music_context, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMusicContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMusicContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false yields a detached cell with no parent layout params.
    return ViewDataBinding.<ItemMusicContextBinding>inflateInternal(inflater, R.layout.item_music_context, null, false, component);
  }

  public static ItemMusicContextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMusicContextBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class the library builds for this view. The result is cast
    // to this type.
    return (ItemMusicContextBinding)bind(component, view, R.layout.item_music_context);
  }
}
