/*
 * Binds the reset-password screen's views to a ResetPSWModel and a ResetPSWContract.Presenter.
 * Setters and model property changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits, reads only the model values whose bits are
 * set, and writes them to the phone, code, countdown and password views. Three inverse listeners
 * copy user edits from the EditTexts back into the model, and two click callbacks send presses to
 * the presenter, which is read at click time. Bit 0x80 means a full rebind and is the only bit
 * that attaches the listeners, so it must be set once, as the constructor does through
 * invalidateAll.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;
import com.quarotec.magnetictherapy.generated.callback.OnClickListener;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWContract;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWModel;

public class ActivityResetPswBindingImpl extends ActivityResetPswBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Puts the toplayout id in slot 7 of the bindings array; slots 0 to 6 hold the views found
        // by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toplayout, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final EditText mboundView5;
    @NonNull
    private final TextView mboundView6;
    /**
     * Built once in the constructor with source ids 1 and 2; _internalCallbackOnClick switches on
     * those ids.
     */
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback37;
    /**
     * Runs when the text of mboundView1 changes and copies it into the model's phone number. If no
     * model is set, the edit is dropped. It is attached only in the full-rebind pass of
     * executeBindings.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.phoneNumber
            //         is model.setPhoneNumber((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // model
            ResetPSWModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setPhoneNumber(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for mboundView2, passing the text to setVerificationCode.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.verificationCode
            //         is model.setVerificationCode((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // model
            ResetPSWModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setVerificationCode(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for mboundView5, passing the text to setPassword.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.password
            //         is model.setPassword((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // model
            ResetPSWModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setPassword(((String) (callbackArg_0)));
            }
        }
    };

    public ActivityResetPswBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests an 8-slot array, indices 0 to 7, which covers the largest index used in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityResetPswBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of one, for the model registered as field 0, and hands slot 7
        // to the base class as the top layout.
        super(bindingComponent, root, 1
            , (TopContainerLayout) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been found. setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new OnClickListener(this, 1);
        mCallback37 = new OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings pass sets every view and attaches
        // every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them. Every mask in executeBindings
                // includes 0x80, so this one bit refreshes everything.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 14 is taken as the model and 19 as the presenter. Any other id returns
        // false, telling the caller the value was not used. A non-null value of the wrong type for
        // a matched id fails the cast.
        boolean variableSet = true;
        if (14 == variableId) {
            setModel((ResetPSWModel) variable);
        }
        else if (19 == variableId) {
            setPresenter((ResetPSWContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ResetPSWModel Model) {
        // Registers the model as local field 0, so its property changes reach onFieldChange. Bit
        // 0x1 is in every model mask. For example, dirty 0x1 passes 0x85, 0x89, 0x91, 0xa1 and
        // 0xc1, so a new model refreshes all model-fed views.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable ResetPSWContract.Presenter Presenter) {
        // The presenter is not registered for changes, and bit 0x2 is outside the 0xfd read mask,
        // so a new presenter changes no view. Clicks read it from mPresenter directly.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ResetPSWModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(ResetPSWModel Model, int fieldId) {
        // Field id 0 marks the whole model (0x1). Each other id sets one bit that re-reads a
        // single value: 28 sets 0x4 for the phone number, 24 sets 0x8 for the verification code,
        // 27 sets 0x10 for showTimeDown, 29 sets 0x20 for time and 11 sets 0x40 for the password.
        // Unknown ids return false and set no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. Changes that arrive while views are being
            // written then set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model.phoneNumber
        String modelPhoneNumber = null;
        // presenter
        ResetPSWContract.Presenter presenter = mPresenter;
        // model.showTimeDown
        boolean modelShowTimeDown = false;
        // model.verificationCode
        String modelVerificationCode = null;
        // model.time
        String modelTime = null;
        // model
        ResetPSWModel model = mModel;
        // model.showTimeDown ? View.VISIBLE : View.GONE
        int modelShowTimeDownViewVISIBLEViewGONE = 0;
        // model.showTimeDown ? View.GONE : View.VISIBLE
        int modelShowTimeDownViewGONEViewVISIBLE = 0;
        // model.password
        String modelPassword = null;

        // 0xfd is every bit except 0x2, so a presenter-only change skips all model reads. Each
        // inner mask pairs one value's own bit with 0x1 (new model) and 0x80 (full rebind).
        if ((dirtyFlags & 0xfdL) != 0) {


            if ((dirtyFlags & 0x85L) != 0) {

                    // With no model, the locals keep their defaults: views get null text and
                    // showTimeDown counts as false.
                    if (model != null) {
                        // read model.phoneNumber
                        modelPhoneNumber = model.getPhoneNumber();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (model != null) {
                        // read model.showTimeDown
                        modelShowTimeDown = model.isShowTimeDown();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(modelShowTimeDown) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read model.showTimeDown ? View.VISIBLE : View.GONE
                    modelShowTimeDownViewVISIBLEViewGONE = ((modelShowTimeDown) ? (View.VISIBLE) : (View.GONE));
                    // read model.showTimeDown ? View.GONE : View.VISIBLE
                    modelShowTimeDownViewGONEViewVISIBLE = ((modelShowTimeDown) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (model != null) {
                        // read model.password
                        modelPassword = model.getPassword();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (model != null) {
                        // read model.verificationCode
                        modelVerificationCode = model.getVerificationCode();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (model != null) {
                        // read model.time
                        modelTime = model.getTime();
                    }
            }
        }
        // A view's text is written only when its own bit, 0x1 or 0x80 is set. For example, a
        // field-28 change gives dirty 0x4, which passes 0x85 and no other mask, so only
        // mboundView1 is rewritten.
        if ((dirtyFlags & 0x85L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, modelPhoneNumber);
        }
        // Runs only on a full rebind, so the text watchers and click listeners are attached once
        // rather than on every value change.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback36);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            this.mboundView6.setOnClickListener(mCallback37);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, modelVerificationCode);
        }
        // mboundView3 and mboundView4 swap visibility. With showTimeDown true, view 3 is GONE and
        // view 4, which holds model.time, is VISIBLE; with false it is the reverse.
        if ((dirtyFlags & 0x91L) != 0) {

            this.mboundView3.setVisibility(modelShowTimeDownViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(modelShowTimeDownViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, modelTime);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, modelPassword);
        }
    }

    /**
     * Dispatches clicks by the source id given at construction: 1 calls onVerificationCodeClick
     * and 2 calls onResetPSWClick. The presenter is read when the click happens, so a click while
     * no presenter is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // Presenter
        ResetPSWContract.Presenter presenter = mPresenter;
        // Presenter != null
        boolean presenterJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onVerificationCodeClick();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onResetPSWClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
