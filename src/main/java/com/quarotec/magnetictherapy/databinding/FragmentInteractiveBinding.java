/*
 * Typed handle for fragment_interactive that exposes its RecyclerView; the layout declares no
 * variables. The static inflate and bind methods create an instance or attach one to an existing
 * view through the data binding library, using the default component unless one is given.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarotec.magnetictherapy.R;

/**
 * fragment_interactive.xml
 */
public abstract class FragmentInteractiveBinding extends android.databinding.ViewDataBinding {

    /**
     * Set once by the subclass constructor from slot 1 of the view array.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView rv;

    protected FragmentInteractiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.RecyclerView rv
        ) {
        // The local field count comes from the subclass, which passes 0 because nothing is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
    }

    @NonNull
    public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id passed is this layout's.
        return (FragmentInteractiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_interactive, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the view comes back unattached.
        return (FragmentInteractiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_interactive, null, false, component);
    }

    public static FragmentInteractiveBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInteractiveBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view of this layout without inflating a new one.
        return (FragmentInteractiveBinding)bind(component, view, com.quarotec.magnetictherapy.R.layout.fragment_interactive);
    }
}
