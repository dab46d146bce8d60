/*
 * Typed handle for fragment_massage that holds one final field for each of its 27 views plus a
 * bindable model and presenter. The constructor only stores the views it is given; subclasses
 * supply the setters, which can mark the binding dirty when a value changes. The static inflate
 * and bind methods create an instance, or attach one to an existing view, through the data binding
 * library, using the default component unless one is passed. Fields and constructor parameters
 * follow the same alphabetical order.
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
import com.quarotec.magnetictherapy.customView.widgets.ShowNumberSeekBar;
import com.quarotec.magnetictherapy.ui.massage.MassageContract;
import com.quarotec.magnetictherapy.ui.massage.MassageModel;

import org.pelvifen.net.view.CircularMenu;

/**
 * fragment_massage.xml
 */
public abstract class FragmentMassageBinding extends android.databinding.ViewDataBinding {

    /**
     * Comes from a library outside the app; like every view field here, it is final and assigned
     * once in the constructor.
     */
    @NonNull
    public final CircularMenu circularMenu;
    @NonNull
    public final android.widget.FrameLayout flTemp;
    @NonNull
    public final android.widget.ImageView imgBattery;
    @NonNull
    public final android.widget.ImageView imgCountDownClose;
    @NonNull
    public final android.widget.ImageView ivHotCompress;
    @NonNull
    public final android.widget.ImageView ivShock;
    @NonNull
    public final android.widget.ImageView ivTime;
    @NonNull
    public final android.widget.RelativeLayout layoutCountDown;
    @NonNull
    public final android.widget.RelativeLayout layoutHotCompress;
    @NonNull
    public final android.widget.RelativeLayout layoutSettingCountDown;
    @NonNull
    public final android.widget.RelativeLayout layoutShock;
    @NonNull
    public final android.widget.RelativeLayout layoutTime;
    /**
     * leftTemp and rightTemp are typed as AppCompatTextView, so callers get that class's methods
     * without a cast.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatTextView leftTemp;
    @NonNull
    public final android.widget.RelativeLayout llMassageBaseContainer;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView rightTemp;
    @NonNull
    public final android.widget.RelativeLayout rlTipContainer;
    /**
     * The three seek bars use the app's ShowNumberSeekBar type, so its own methods are reachable
     * without casting.
     */
    @NonNull
    public final ShowNumberSeekBar seekbarHotCompress;
    @NonNull
    public final ShowNumberSeekBar seekbarPower;
    @NonNull
    public final ShowNumberSeekBar seekbarTime;
    @NonNull
    public final android.widget.TextView tvBleName;
    @NonNull
    public final android.widget.TextView tvBleVersion;
    @NonNull
    public final android.widget.TextView tvCountDown;
    @NonNull
    public final android.widget.TextView tvHotCompress;
    @NonNull
    public final android.widget.TextView tvShock;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvType;
    @NonNull
    public final android.widget.TextView tvVersion;
    // variables
    @Bindable
    protected MassageModel mModel;
    /**
     * Written by the subclass setPresenter and read back through getPresenter; null until set.
     */
    @Bindable
    protected MassageContract.Presenter mPresenter;

    /**
     * The parameters come in the same order as the fields, and a subclass must pass views from its
     * array in this order. Swapping two views of the same type would still compile but bind the
     * wrong view.
     */
    protected FragmentMassageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircularMenu circularMenu
        , android.widget.FrameLayout flTemp
        , android.widget.ImageView imgBattery
        , android.widget.ImageView imgCountDownClose
        , android.widget.ImageView ivHotCompress
        , android.widget.ImageView ivShock
        , android.widget.ImageView ivTime
        , android.widget.RelativeLayout layoutCountDown
        , android.widget.RelativeLayout layoutHotCompress
        , android.widget.RelativeLayout layoutSettingCountDown
        , android.widget.RelativeLayout layoutShock
        , android.widget.RelativeLayout layoutTime
        , android.support.v7.widget.AppCompatTextView leftTemp
        , android.widget.RelativeLayout llMassageBaseContainer
        , android.support.v7.widget.AppCompatTextView rightTemp
        , android.widget.RelativeLayout rlTipContainer
        , ShowNumberSeekBar seekbarHotCompress
        , ShowNumberSeekBar seekbarPower
        , ShowNumberSeekBar seekbarTime
        , android.widget.TextView tvBleName
        , android.widget.TextView tvBleVersion
        , android.widget.TextView tvCountDown
        , android.widget.TextView tvHotCompress
        , android.widget.TextView tvShock
        , android.widget.TextView tvTime
        , android.widget.TextView tvType
        , android.widget.TextView tvVersion
        ) {
        // The base class is set up with the observed-field count before any view reference is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.circularMenu = circularMenu;
        this.flTemp = flTemp;
        this.imgBattery = imgBattery;
        this.imgCountDownClose = imgCountDownClose;
        this.ivHotCompress = ivHotCompress;
        this.ivShock = ivShock;
        this.ivTime = ivTime;
        this.layoutCountDown = layoutCountDown;
        this.layoutHotCompress = layoutHotCompress;
        this.layoutSettingCountDown = layoutSettingCountDown;
        this.layoutShock = layoutShock;
        this.layoutTime = layoutTime;
        this.leftTemp = leftTemp;
        this.llMassageBaseContainer = llMassageBaseContainer;
        this.rightTemp = rightTemp;
        this.rlTipContainer = rlTipContainer;
        this.seekbarHotCompress = seekbarHotCompress;
        this.seekbarPower = seekbarPower;
        this.seekbarTime = seekbarTime;
        this.tvBleName = tvBleName;
        this.tvBleVersion = tvBleVersion;
        this.tvCountDown = tvCountDown;
        this.tvHotCompress = tvHotCompress;
        this.tvShock = tvShock;
        this.tvTime = tvTime;
        this.tvType = tvType;
        this.tvVersion = tvVersion;
    }
    /**
     * Abstract so the subclass can mark the binding dirty and request a rebind along with storing
     * the model.
     */
    public abstract void setModel(@Nullable MassageModel model);
    @Nullable
    public MassageModel getModel() {
        return mModel;
    }

    /**
     * Abstract for the same reason as setModel: the subclass decides which dirty bit a presenter
     * change sets.
     */
    public abstract void setPresenter(@Nullable MassageContract.Presenter presenter);
    @Nullable
    public MassageContract.Presenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static FragmentMassageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the four-argument form takes an explicit one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMassageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id passed is this layout's, and its binding class
        // extends this one.
        return (FragmentMassageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_massage, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMassageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMassageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return an unattached view that the caller must add to a
        // container.
        return (FragmentMassageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_massage, null, false, component);
    }

    public static FragmentMassageBinding bind(@NonNull View view) {
        // Attaches to an already inflated fragment_massage view instead of inflating a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMassageBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up for this layout id with the given component; the cast holds for the
        // same reason as in inflate.
        return (FragmentMassageBinding)bind(component, view, com.quarotec.magnetictherapy.R.layout.fragment_massage);
    }
}
