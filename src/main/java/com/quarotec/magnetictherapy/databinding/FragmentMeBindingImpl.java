/*
 * Keeps the fragment_me views in step with a MeModel and routes six clicks to a
 * MeContract.Presenter. Setters and model change events set bits in mDirtyFlags under the object's
 * lock and request a rebind. executeBindings then re-reads only the getters whose bits are set and
 * writes four text views. Bit 0x1 is the model object, 0x2 the presenter, 0x4 nickname, 0x8
 * height, 0x10 age, 0x20 weight, and 0x40 a full refresh that also attaches the listeners. The
 * presenter is read only when a click arrives.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.widgets.IOSSwitcher;

public class FragmentMeBindingImpl extends FragmentMeBinding implements com.quarotec.magnetictherapy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fills slots 11 to 15 of the 16-slot bindings array. Slots 0 to 10 hold every view whose
        // text or listener this binding sets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 11);
        sViewsWithIds.put(R.id.rl_userData, 12);
        sViewsWithIds.put(R.id.tv_switched_type,13);//单位切换的文本
        sViewsWithIds.put(R.id.switch_bond_device,14);//绑定设备的开关
        sViewsWithIds.put(R.id.rl_logout, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public FragmentMeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots covers indices 0 to 15, so any higher index added to sViewsWithIds needs a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the model. Arguments follow the superclass order: avatar
        // 11, rlFindWeb 8, rlLogout 15, rlUpdatePswContainer 6, rlUserData 12, rlUserInfo 1,
        // switchBondDevice 14, tvSwitchedType 13. An index whose view type does not match fails
        // the cast.
        super(bindingComponent, root, 1
            , (com.quarotec.magnetictherapy.customView.widgets.CircleImg) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
                ,(IOSSwitcher) bindings[14]
                ,(TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Tags are cleared on the root and on each view that gets text or a listener here.
        this.rlFindWeb.setTag(null);
        this.rlUpdatePswContainer.setTag(null);
        this.rlUserInfo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 5);
        mCallback35 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 6);
        mCallback32 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 3);
        mCallback33 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 4);
        mCallback30 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 1);
        mCallback31 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 2);
        // Runs after every field is set, so the first pass can attach all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is inside every mask in executeBindings, so this single assignment makes
                // the next pass re-read all four texts and attach every listener; it also replaces
                // the all-ones starting value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 14 and 19 return false, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        // 14: model, 19: presenter
        if (14 == variableId) {
            setModel((com.quarotec.magnetictherapy.ui.me.MeModel) variable);
        }
        else if (19 == variableId) {
            setPresenter((com.quarotec.magnetictherapy.ui.me.MeContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quarotec.magnetictherapy.ui.me.MeModel Model) {
        // Moves observation to the new model in slot 0 before storing it, so its change events
        // reach onFieldChange. Bit 0x1 then marks every model text for re-reading.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.quarotec.magnetictherapy.ui.me.MeContract.Presenter Presenter) {
        // Stored but not observed, because clicks read mPresenter when they happen.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes the base class schedule a rebind, and changes from any slot other
        // than 0 are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.quarotec.magnetictherapy.ui.me.MeModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.quarotec.magnetictherapy.ui.me.MeModel Model, int fieldId) {
        // Field id 0 means the whole model changed, so it reuses bit 0x1. Example: field 13 sets
        // 0x4, which in executeBindings matches only the 0x45 mask, so only getNickname is called
        // and only mboundView2 is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // nickname
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // height
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // age
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // weight
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Other field ids return false and schedule nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change made during binding sets fresh
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All four strings stay null when the model is null, and those nulls are passed to
        // setText.
        java.lang.String modelNickname = null;
        com.quarotec.magnetictherapy.ui.me.MeModel model = mModel;
        java.lang.String modelWeight = null;
        java.lang.String modelHeight = null;
        java.lang.String modelAge = null;
        com.quarotec.magnetictherapy.ui.me.MeContract.Presenter presenter = mPresenter;

        // 0x7d is every bit but 0x2, so a presenter-only change reads nothing. Each mask below
        // joins 0x40 and 0x1 with one field bit: 0x61 weight, 0x45 nickname, 0x49 height, 0x51
        // age.
        if ((dirtyFlags & 0x7dL) != 0) {

                if ((dirtyFlags & 0x61L) != 0 && model != null) {
                    // read model.weight
                    modelWeight = model.getWeight();
                }
                if ((dirtyFlags & 0x45L) != 0 && model != null) {
                    // read model.nickname
                    modelNickname = model.getNickname();
                }
                if ((dirtyFlags & 0x49L) != 0 && model != null) {
                    // read model.height
                    modelHeight = model.getHeight();
                }
                if ((dirtyFlags & 0x51L) != 0 && model != null) {
                    // read model.age
                    modelAge = model.getAge();
                }
        }
        // Only a full refresh attaches listeners. The 0x1 bit from setModel is not in this mask,
        // so a new model leaves the listeners as they are.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView10.setOnClickListener(mCallback35);
            this.mboundView7.setOnClickListener(mCallback32);
            this.mboundView9.setOnClickListener(mCallback34);
            this.rlFindWeb.setOnClickListener(mCallback33);
            this.rlUpdatePswContainer.setOnClickListener(mCallback31);
            this.rlUserInfo.setOnClickListener(mCallback30);
        }
        // Writes use the same masks as the reads, so each text view changes only when its value
        // was read in this pass.
        if ((dirtyFlags & 0x45L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelNickname);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelHeight);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelAge);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelWeight);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mPresenter at click time and does nothing when it is null, so a
        // presenter set after the first binding still receives clicks.
        switch(sourceId) {
            case 5: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.me.MeContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onClickAboutUs();
                }
                break;
            }
            case 6: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.me.MeContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onClickLogOut();
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.me.MeContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onClickSwitchType();
                }
                break;
            }
            case 4: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.me.MeContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onClickFind();
                }
                break;
            }
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.me.MeContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onClickEditProfile();
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.me.MeContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onClickUpdatePassword();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
