/*
 * Typed handle for fragment_interaction that exposes the frame container and tip container views
 * plus two bindable variables, a model and a presenter. Subclasses supply the setters, which can
 * also mark the binding dirty. The static inflate and bind methods create an instance or attach
 * one to an existing view through the data binding library, using the default component unless one
 * is passed.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.interaction.InteractionContract;
import com.quarotec.magnetictherapy.ui.interaction.InteractionModel;

/**
 * fragment_interaction.xml
 */
public abstract class FragmentInteractionBinding extends android.databinding.ViewDataBinding {

    /**
     * Filled from the view array by the subclass constructor and final, so the reference never
     * changes after construction.
     */
    @NonNull
    public final android.widget.FrameLayout frameLayoutBrasInteractive;
    @NonNull
    public final android.widget.RelativeLayout rlTipContainer;
    // variables
    @Bindable
    protected InteractionModel mModel;
    @Bindable
    protected InteractionContract.Presenter mPresenter;

    protected FragmentInteractionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayoutBrasInteractive
        , android.widget.RelativeLayout rlTipContainer
        ) {
        // _localFieldCount tells the base class how many observable fields this binding listens
        // to; the subclass passes 1, for the model.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayoutBrasInteractive = frameLayoutBrasInteractive;
        this.rlTipContainer = rlTipContainer;
    }
    /**
     * Abstract so the subclass can update dirty bits and request a rebind along with storing the
     * value.
     */
    public abstract void setModel(@Nullable InteractionModel model);
    @Nullable
    public InteractionModel getModel() {
        return mModel;
    }

    public abstract void setPresenter(@Nullable InteractionContract.Presenter presenter);
    @Nullable
    public InteractionContract.Presenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the four-argument form takes an explicit one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id passed is this layout's, and its binding class
        // extends this one.
        return (FragmentInteractionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_interaction, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view comes back unattached and the caller must
        // add it to a container.
        return (FragmentInteractionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_interaction, null, false, component);
    }

    /**
     * Attaches to an already inflated view of this layout instead of inflating a new one.
     */
    public static FragmentInteractionBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInteractionBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentInteractionBinding)bind(component, view, com.quarotec.magnetictherapy.R.layout.fragment_interaction);
    }
}
