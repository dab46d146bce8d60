/*
 * Declares the views and bindable variables of the fragment_me layout that callers use, plus
 * static factories that inflate that layout or bind an existing view of it. FragmentMeBindingImpl
 * fills the view fields through the constructor and supplies setPresenter and setModel. Callers
 * get an instance from inflate or bind, then set the model and presenter.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.widgets.CircleImg;
import com.quarotec.magnetictherapy.customView.widgets.IOSSwitcher;
import com.quarotec.magnetictherapy.ui.me.MeContract;
import com.quarotec.magnetictherapy.ui.me.MeModel;

public abstract class FragmentMeBinding extends ViewDataBinding {

    @NonNull
    public final CircleImg ivAvatar;

    @NonNull
    public final RelativeLayout rlFindWeb;

    @NonNull
    public final RelativeLayout rlLogout;

    @NonNull
    public final RelativeLayout rlUpdatePswContainer;

    @NonNull
    public final LinearLayout rlUserData;

    @NonNull
    public final RelativeLayout rlUserInfo;

    // 绑定设备
    @NonNull
    public final IOSSwitcher switchBondDevice;

    @NonNull
    public final TextView tvSwitchedType;

    @Bindable
    protected MeContract.Presenter mPresenter;

    @Bindable
    protected MeModel mModel;

    /**
     * Stores the given views as final fields, and localFieldCount tells the base class how many
     * observable slots to keep.
     */
    protected FragmentMeBinding(Object bindingComponent, View root, int localFieldCount,
                                CircleImg ivAvatar, RelativeLayout rlFindWeb,
                                RelativeLayout rlLogout, RelativeLayout rlUpdatePswContainer,
                                LinearLayout rlUserData, RelativeLayout rlUserInfo,IOSSwitcher switchBondDevice,TextView tvSwitchedType) {
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.rlFindWeb = rlFindWeb;
        this.rlLogout = rlLogout;
        this.rlUpdatePswContainer = rlUpdatePswContainer;
        this.rlUserData = rlUserData;
        this.rlUserInfo = rlUserInfo;
        this.switchBondDevice = switchBondDevice;
        this.tvSwitchedType = tvSwitchedType;
    }

    /**
     * The implementation stores the presenter and schedules a rebind, and the getter below returns
     * that stored field.
     */
    public abstract void setPresenter(@Nullable MeContract.Presenter presenter);

    public abstract void setModel(@Nullable MeModel model);

    /**
     * Returns the last value set, or null before any call to setPresenter.
     */
    @Nullable
    public MeContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public MeModel getModel() {
        return mModel;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, root only supplies layout
     * parameters and the view is not added to it.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads take the binding component explicitly instead of the default.
     */
    @Deprecated
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent view and never attaches the result.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentMeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_me, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_me layout, and the result is cast to this
     * type.
     */
    public static FragmentMeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
    }
}
