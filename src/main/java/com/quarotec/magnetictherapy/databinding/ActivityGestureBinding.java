/*
 * Exposes the views of the gesture layout: a FrameLayout content area and the binding of an
 * included title layout. inflate and bind pass R.layout.activity_gesture to the data binding
 * library and return the binding it creates for that layout. The constructor links the title
 * binding to this one so the two are refreshed together.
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

public abstract class ActivityGestureBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutContentGesture;

  @NonNull
  public final LayoutTitleBinding title;

  /**
   * _localFieldCount counts the observed slots; ActivityGestureBindingImpl passes 1 and uses slot
   * 0 for title.
   */
  protected ActivityGestureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutContentGesture, LayoutTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutContentGesture = frameLayoutContentGesture;
    this.title = title;
    // Makes this binding the container of title; the subclass then runs title's pending work from
    // its own executeBindings.
    setContainedBinding(this.title);
  }

  @NonNull
  public static ActivityGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_gesture and adds the result to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityGestureBinding>inflateInternal(inflater, R.layout.activity_gesture, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false; the caller must place the returned root view itself.
    return ViewDataBinding.<ActivityGestureBinding>inflateInternal(inflater, R.layout.activity_gesture, null, false, component);
  }

  public static ActivityGestureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGestureBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_gesture layout; the library's result is cast to
    // this type.
    return (ActivityGestureBinding)bind(component, view, R.layout.activity_gesture);
  }
}
