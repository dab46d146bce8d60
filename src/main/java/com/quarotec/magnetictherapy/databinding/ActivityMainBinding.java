/*
 * Declares the typed handle for the main-screen layout. It has public final fields for the views
 * that have ids, two bindable variables (a MainContract.Presenter and a MainModel), and static
 * factories for the layout. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_main and casts the result to this type, so callers get a concrete subclass
 * such as ActivityMainBindingImpl. The setters are abstract so that subclass can mark its dirty
 * bits, start observing the model and request a rebind.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarotec.magnetictherapy.ui.MainContract;
import com.quarotec.magnetictherapy.ui.MainModel;

public abstract class ActivityMainBinding extends ViewDataBinding {

@NonNull
public final LinearLayout constraintLayout;
@NonNull
public final FrameLayout frameLayoutContentMain;
@NonNull
public final ImageView ivBack;
@NonNull
public final ImageView ivSetBatterLevel;
@NonNull
public final ImageView ivShare;
@NonNull
public final ImageView ivSwitchType;
@NonNull
public final ImageView ivTopLeftLoge;
@NonNull
public final RadioButton rbNav0;
@NonNull
public final RadioButton rbNav2;
@NonNull
public final RadioButton rbNav3;
@NonNull
public final RadioGroup rgBottomNav;
@NonNull
public final TextView tvConnectBle;
    /**
     * Read at click time by the subclass's click dispatch. While it is null, clicks on the bound
     * views do nothing.
     */
    @Bindable
    protected MainContract.Presenter mPresenter;
    /**
     * The subclass observes it as local field 0, so its property changes schedule a rebind of the
     * title, battery text and battery image.
     */
    @Bindable
    protected MainModel mModel;

    /**
     * _localFieldCount is the number of observable objects the subclass tracks;
     * ActivityMainBindingImpl passes 1, for the model. The views arrive already cast from the
     * mapped array, in this parameter order rather than slot order.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout constraintLayout
        , FrameLayout frameLayoutContentMain
        , ImageView ivBack
        , ImageView ivSetBatterLevel
        , ImageView ivShare
        , ImageView ivSwitchType
        , ImageView ivTopLeftLoge
        , RadioButton rbNav0
        , RadioButton rbNav2
        , RadioButton rbNav3
        , RadioGroup rgBottomNav
        , TextView tvConnectBle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.frameLayoutContentMain = frameLayoutContentMain;
        this.ivBack = ivBack;
        this.ivSetBatterLevel = ivSetBatterLevel;
        this.ivShare = ivShare;
        this.ivSwitchType = ivSwitchType;
        this.ivTopLeftLoge = ivTopLeftLoge;
        this.rbNav0 = rbNav0;
        this.rbNav2 = rbNav2;
        this.rbNav3 = rbNav3;
        this.rgBottomNav = rgBottomNav;
        this.tvConnectBle = tvConnectBle;
    }


    @Nullable
    public MainContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public MainModel getModel() {
        return mModel;
    }


    /**
     * Setting a variable through these also records a dirty bit, which assigning the protected
     * field directly would not do.
     */
    public abstract void setPresenter(@Nullable MainContract.Presenter presenter);
    public abstract void setModel(@Nullable MainModel model);

    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, com.quarotec.magnetictherapy.R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, com.quarotec.magnetictherapy.R.layout.activity_main, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_main instead of inflating a new one, using the
     * default component.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMainBinding)bind(component, view, com.quarotec.magnetictherapy.R.layout.activity_main);
    }

}
