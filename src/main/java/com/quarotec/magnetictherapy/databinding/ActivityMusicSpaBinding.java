/*
 * Abstract binding for the music screen layout. It holds the RecyclerView and the binding of the
 * included title layout, plus static factories that inflate or attach R.layout.activity_music_spa.
 * The constructor stores both and registers the title as a contained binding, so the two bindings
 * are tied together from the start. Every inflate and bind overload ends in one of the deprecated
 * ones, which name the layout and pass a binding component through.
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

import com.quarotec.magnetictherapy.R;

/**
 * View binding for R.layout.activity_music_spa. title is the binding of the included layout_title.
 */
public abstract class ActivityMusicSpaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final LayoutTitleBinding title;

  protected ActivityMusicSpaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMusic, LayoutTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMusic = rvMusic;
    this.title = title;
    // Marks this binding as the title's container, so rebind requests from the title are routed
    // through this binding rather than scheduled on their own.
    setContainedBinding(this.title);
  }

  @NonNull
  public static ActivityMusicSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMusicSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated root, which is
    // not added to root.
    return ViewDataBinding.<ActivityMusicSpaBinding>inflateInternal(inflater, R.layout.activity_music_spa, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMusicSpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMusicSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent at all, the returned root has no layout params until the caller adds it
    // somewhere.
    return ViewDataBinding.<ActivityMusicSpaBinding>inflateInternal(inflater, R.layout.activity_music_spa, null, false, component);
  }

  public static ActivityMusicSpaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMusicSpaBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (ActivityMusicSpaBinding)bind(component, view, R.layout.activity_music_spa);
  }
}
