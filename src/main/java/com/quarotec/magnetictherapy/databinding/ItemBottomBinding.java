/*
 * Gives the item_bottom layout a binding type that has no view fields or variables of its own. Its
 * static factories inflate the layout or bind an existing view of it, then cast the result to this
 * type.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarotec.magnetictherapy.R;

public abstract class ItemBottomBinding extends ViewDataBinding {

    /**
     * Passes the arguments straight to the base class, where localFieldCount sets how many
     * observable slots are kept.
     */
    protected ItemBottomBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Uses the default binding component; with attachToRoot true, the inflated layout is added to
     * root.
     */
    @NonNull
    public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_bottom, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach the result.
     */
    @NonNull
    public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_bottom, null, false, component);
    }

    /**
     * The view must be the root of an inflated item_bottom layout.
     */
    public static ItemBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBottomBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemBottomBinding)bind(component, view, R.layout.item_bottom);
    }
}
