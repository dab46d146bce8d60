/*
 * Exposes a music category block, a title text and a RecyclerView for that category's tracks, as
 * final public fields, and provides inflate and bind factories tied to R.layout.item_music_spa.
 * The inflate overloads reach ViewDataBinding.inflateInternal, and the bind overloads reach
 * ViewDataBinding.bind. Overloads without a component argument use DataBindingUtil's default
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
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;

/**
 * View binding for R.layout.item_music_spa: a music category's name over its grid of tracks.
 */
public abstract class ItemMusicSpaBinding extends ViewDataBinding {
  /**
   * The nested list for the category's tracks. The binding only hands over the view; it sets no
   * adapter or layout manager here.
   */
  @NonNull
  public final RecyclerView rvItemSpa;

  @NonNull
  public final TextView tvTopLeftTitle;

  /**
   * Receives the two views after lookup. The root is not a parameter because it carries no id, so
   * the implementation keeps it private.
   */
  protected ItemMusicSpaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvItemSpa, TextView tvTopLeftTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItemSpa = rvItemSpa;
    this.tvTopLeftTitle = tvTopLeftTitle;
  }

  @NonNull
  public static ItemMusicSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so inflation happens in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMusicSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMusicSpaBinding>inflateInternal(inflater, R.layout.item_music_spa, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMusicSpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMusicSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the block comes back detached and has no parent layout
    // params.
    return ViewDataBinding.<ItemMusicSpaBinding>inflateInternal(inflater, R.layout.item_music_spa, null, false, component);
  }

  public static ItemMusicSpaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMusicSpaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to construct for this view. The result
    // is cast to this type.
    return (ItemMusicSpaBinding)bind(component, view, R.layout.item_music_spa);
  }
}
