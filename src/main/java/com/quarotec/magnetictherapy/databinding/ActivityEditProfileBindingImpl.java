/*
 * Connects an EditProfileModel and an EditProfileContract.Presenter to the edit-profile views.
 * setModel and setPresenter store the variable, raise a bit in mDirtyFlags and request a rebind.
 * Property changes on the observed model arrive through onFieldChange and onChangeModel, and each
 * raises one bit for that property. executeBindings later takes and clears the bits, re-reads from
 * the model only the properties whose bit, the model bit or the full-refresh bit is set, and
 * writes them to the views. Seven click listeners are attached on a full refresh and route through
 * _internalCallbackOnClick to presenter methods read at click time.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quarotec.magnetictherapy.R;

public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding implements com.quarotec.magnetictherapy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Holds the views that have an id but no expression; each value is that view's slot in the
        // bindings array that mapBindings fills, so toplayout lands at 14, select_gender at 15 and
        // switch_sickness at 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toplayout, 14);
        sViewsWithIds.put(R.id.select_gender, 15);
        sViewsWithIds.put(R.id.switch_sickness, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These are views without fields in the base class. The RelativeLayouts at slots 2, 4, 6, 8
     * and 10 and the button at 13 receive click listeners; mboundView0 is the root.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final android.widget.Button mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each callback carries a source id that _internalCallbackOnClick switches on, and that id is
     * the field's number minus 15; for example, mCallback21 carries 6 and ends in
     * onClickEditAddress.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 17 is the size of the bindings array, covering slots 0 through 16; the highest slot is
     * switch_sickness from sViewsWithIds.
     */
    public ActivityEditProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityEditProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable slot, slot 0, which setModel registers for the model and
        // onFieldChange handles. Each cast relies on the layout putting that view at the fixed
        // index shown.
        super(bindingComponent, root, 1
            , (com.quarotec.magnetictherapy.customView.widgets.CircleImg) bindings[1]
            , (com.quarotec.magnetictherapy.customView.widgets.SelectGender) bindings[15]
            , (com.quarotec.magnetictherapy.customView.widgets.IOSSwitcher) bindings[16]
            , (com.quarotec.magnetictherapy.customView.layout.TopContainerLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tag that mapBindings used to find each bound view.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.tvAddress.setTag(null);
        this.tvAge.setTag(null);
        this.tvHeight.setTag(null);
        this.tvNickname.setTag(null);
        this.tvSickness.setTag(null);
        this.tvWeight.setTag(null);
        // Tags the root with this binding so a later lookup on that view can find it.
        setRootTag(root);
        // listeners
        mCallback17 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 2);
        // These listeners only wrap this binding and a source id; executeBindings attaches them to
        // views.
        mCallback21 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 6);
        mCallback19 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 4);
        mCallback20 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 5);
        mCallback16 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 7);
        mCallback18 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 3);
        // Requests a full refresh, so the first executeBindings attaches the listeners and reads
        // every model property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which the setters, the field-change callbacks and
        // executeBindings all touch.
        synchronized(this) {
                // Replaces all bits with 0x100, the full-refresh bit. Every mask in
                // executeBindings includes it, so one pass rewrites every view and re-attaches the
                // listeners, and overwritten 0x1 or 0x2 bits lose nothing.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings rather than running it in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, which lasts until executeBindings takes and clears
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 and 19 are the ids that setModel and setPresenter pass to notifyPropertyChanged. Any
        // other id is left alone and the method returns false.
        if (14 == variableId) {
            setModel((com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileModel) variable);
        }
        else if (19 == variableId) {
            setPresenter((com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileModel Model) {
        // Points observable slot 0 at the new model, so property changes on it reach onChangeModel
        // in place of the old model's.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every per-property mask, so it makes executeBindings re-read all
            // model properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 lies outside every mask that executeBindings tests, so a new presenter
            // causes no view writes. The click listeners still use it because they read mPresenter
            // when tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the model, is the only slot handled. Other slots return false, meaning nothing
        // was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to one dirty bit; fieldId 0 means the whole model changed. For
     * example, fieldId 18 sets 0x40, and among the per-view masks in executeBindings only the
     * address mask 0x141 contains 0x40, so only tvAddress is rewritten. Returning true signals
     * that a rebind is needed, and unknown ids return false.
     */
    private boolean onChangeModel(com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileModel Model, int fieldId) {
        // whole model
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
        // age
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // height
        else if (fieldId == 16) {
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
        // address
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // gender
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock. A change that lands while views are being
        // written then sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelAddress = null;
        java.lang.String modelWeight = null;
        java.lang.String modelIsGenderTvSicknessAndroidStringSicknessMaleTvSicknessAndroidStringSicknessFemale = null;
        // The variables are read once into locals. With a null model every string stays null and
        // modelIsGender stays false.
        com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileModel model = mModel;
        boolean modelIsGender = false;
        java.lang.String modelHeight = null;
        com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter presenter = mPresenter;
        java.lang.String modelNickname = null;
        java.lang.String modelAge = null;

        // 0x1fd covers 0x100 and every model-related bit, leaving out only the presenter bit 0x2,
        // so a change of presenter alone skips all model reads.
        if ((dirtyFlags & 0x1fdL) != 0) {


            // Each per-property mask is that property's bit plus 0x1 (model replaced) plus 0x100
            // (full refresh); for address the bit is 0x40, giving 0x141.
            if ((dirtyFlags & 0x141L) != 0) {

                    if (model != null) {
                        // read model.address
                        modelAddress = model.getAddress();
                    }
            }
            // The weight mask is 0x121, built from bit 0x20.
            if ((dirtyFlags & 0x121L) != 0) {

                    if (model != null) {
                        // read model.weight
                        modelWeight = model.getWeight();
                    }
            }
            // Gender selects the sickness hint: true gives sickness_male, while false or a null
            // model gives sickness_female, both read from tvSickness's resources.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (model != null) {
                        // read model.isGender()
                        modelIsGender = model.isGender();
                    }
                // Records the chosen branch in the local copy only, 0x400 for true and 0x200 for
                // false.
                if((dirtyFlags & 0x181L) != 0) {
                    if(modelIsGender) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read (isGender) ? (@android:string/sickness_male) : (@android:string/sickness_female)
                    modelIsGenderTvSicknessAndroidStringSicknessMaleTvSicknessAndroidStringSicknessFemale = ((modelIsGender) ? (tvSickness.getResources().getString(R.string.sickness_male)) : (tvSickness.getResources().getString(R.string.sickness_female)));
            }
            // The nickname mask is 0x105, built from bit 0x4.
            if ((dirtyFlags & 0x105L) != 0) {

                    if (model != null) {
                        // read model.nickname
                        modelNickname = model.getNickname();
                    }
            }
            // The height mask is 0x111, built from bit 0x10.
            if ((dirtyFlags & 0x111L) != 0) {

                    if (model != null) {
                        // read model.height
                        modelHeight = model.getHeight();
                    }
            }
            // The age mask is 0x109, built from bit 0x8.
            if ((dirtyFlags & 0x109L) != 0) {

                    if (model != null) {
                        // read model.age
                        modelAge = model.getAge();
                    }
            }
        }
        // Listeners are attached only on a full refresh, such as the one the constructor requests;
        // model or presenter changes leave them in place.
        if ((dirtyFlags & 0x100L) != 0) {

                this.ivAvatar.setOnClickListener(mCallback16);
                this.mboundView10.setOnClickListener(mCallback21);
                this.mboundView13.setOnClickListener(mCallback22);
                this.mboundView2.setOnClickListener(mCallback17);
                this.mboundView4.setOnClickListener(mCallback18);
                this.mboundView6.setOnClickListener(mCallback19);
                this.mboundView8.setOnClickListener(mCallback20);
        }
        // Each write uses the same mask as its read above, so a view is only touched when its
        // value was just read, and it gets null text when the model or getter gave null.
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, modelAddress);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAge, modelAge);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeight, modelHeight);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, modelNickname);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The gender result goes into the hint of tvSickness, not its text.
            this.tvSickness.setHint(modelIsGenderTvSicknessAndroidStringSicknessMaleTvSicknessAndroidStringSicknessFemale);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeight, modelWeight);
        }
    }

    /**
     * All seven click listeners built in the constructor end here. sourceId picks the presenter
     * method: 1 avatar, 2 the row at mboundView2 (nickname), 3 age, 4 height, 5 weight, 6 address,
     * 7 the button mboundView13 (complete).
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            case 1: {
                // presenter
                com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // mPresenter is read when the click happens, so a click with no presenter does
                // nothing, and a presenter set after binding is still reached.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onAvatarClick();
                }
                break;
            }
            case 2: {
                // presenter
                com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickEditNickName();
                }
                break;
            }
            case 3: {
                // presenter
                com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // Id 3 comes from mCallback18 on mboundView4.
                    presenter.onClickEditAge();
                }
                break;
            }
            case 4: {
                // presenter
                com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickEditHeight();
                }
                break;
            }
            case 5: {
                // presenter
                com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // Id 5 comes from mCallback20 on mboundView8.
                    presenter.onClickEditWeight();
                }
                break;
            }
            case 6: {
                // presenter
                com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickEditAddress();
                }
                break;
            }
            case 7: {
                // presenter
                com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // Id 7 comes from mCallback22 on the button mboundView13.
                    presenter.onCompleteClick();
                }
                break;
            }
        }
    }
}
