/*
 * Keeps the register layout and a RegisterModel in step, and sends the two clicks to a
 * RegisterContract.Presenter. setModel, setPresenter, model property events and invalidateAll only
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits
 * under the lock, re-reads just the properties whose bits are set, and updates texts and
 * visibilities. Four InverseBindingListeners carry typing back into the current model. The
 * presenter bit belongs to no mask, so changing the presenter redraws nothing and only changes who
 * receives the next click.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;
import com.quarotec.magnetictherapy.generated.callback.OnClickListener;
import com.quarotec.magnetictherapy.ui.account.register.RegisterContract;
import com.quarotec.magnetictherapy.ui.account.register.RegisterModel;

/**
 * Binds the register layout to a RegisterModel and a RegisterContract.Presenter: the phone, code
 * and two password fields follow the model both ways, the code button and the countdown take turns
 * by model.showTimeDown, and the two buttons call the presenter.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the header has an id without expressions. It takes slot 8, after the bound views in
        // slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toplayout, 8);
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
    private final EditText mboundView6;
    @NonNull
    private final Button mboundView7;
    /**
     * mCallback7 and mCallback8 pass source ids 1 and 2, which _internalCallbackOnClick maps to
     * onVerificationCodeClick and onRegisterClick.
     */
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;
    /**
     * Writes the phone field's text into whichever model is current when the text changes. With no
     * model set, the text stays only in the view.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.phoneNumber
            //         is model.setPhoneNumber((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // model
            RegisterModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setPhoneNumber(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The code field follows the same pattern. Since mModel is read on each change, a model
     * swapped in by setModel receives later typing at once.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.verificationCode
            //         is model.setVerificationCode((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // model
            RegisterModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setVerificationCode(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The first password field writes through setPasswordOne. The second, below, writes through
     * setPasswordTow, so each field feeds its own model property.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.passwordOne
            //         is model.setPasswordOne((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // model
            RegisterModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setPasswordOne(((String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.passwordTow
            //         is model.setPasswordTow((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // model
            RegisterModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setPasswordTow(((String) (callbackArg_0)));
            }
        }
    };

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 to 8, the highest being the header.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the model, watched in slot 0 by setModel and handled in onFieldChange
        // case 0.
        super(bindingComponent, root, 1
            , (TopContainerLayout) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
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
        this.mboundView6 = (EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Button) bindings[7];
        this.mboundView7.setTag(null);
        // Tags the root with this binding so the static bind methods can find it again.
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 2);
        // Overwrites the all-ones start with just 0x100, so the first pass reads every property
        // and installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 appears in every read mask below (for example 0x105, 0x111 and 0x181), so
                // this single bit refreshes all four fields, the countdown text and both
                // visibilities.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, even the presenter bit 0x2, which leads to a pass with no view
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 and 19 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, meaning this layout has no such variable.
        if (14 == variableId) {
            setModel((RegisterModel) variable);
        }
        else if (19 == variableId) {
            setPresenter((RegisterContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable RegisterModel Model) {
        // Moves the property watch at local field 0 from the previous model to this one before
        // storing it, so later property events come from the new model only.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the model change before the rebind runs. Passing
        // null is allowed and clears every field on the next pass.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable RegisterContract.Presenter Presenter) {
        // Read on each click only, so no view depends on 0x2.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((RegisterModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(RegisterModel Model, int fieldId) {
        // fieldId 0 is the whole-object change and sets 0x1, like a new model, which every read
        // mask includes. Each other id sets one property bit; for example, 27 sets 0x10 and
        // re-runs the showTimeDown branch through mask 0x111. Unknown ids return false, so no
        // rebind is scheduled.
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
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a property change that lands mid-pass set new bits for
            // the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // model.phoneNumber
        String modelPhoneNumber = null;
        // model.verificationCode
        String modelVerificationCode = null;
        // model.showTimeDown
        boolean modelShowTimeDown = false;
        // model.time
        String modelTime = null;
        // model.passwordOne
        String modelPasswordOne = null;
        // model.passwordTow
        String modelPasswordTow = null;
        // model
        RegisterModel model = mModel;
        // model.showTimeDown ? View.VISIBLE : View.GONE
        int modelShowTimeDownViewVISIBLEViewGONE = 0;
        // model.showTimeDown ? View.GONE : View.VISIBLE
        int modelShowTimeDownViewGONEViewVISIBLE = 0;

        // 0x1fd is every model-related bit plus full refresh, leaving out only the presenter bit
        // 0x2.
        if ((dirtyFlags & 0x1fdL) != 0) {


            if ((dirtyFlags & 0x105L) != 0) {

                    // With a null model every string stays null and each field is given null text.
                    if (model != null) {
                        // read model.phoneNumber
                        modelPhoneNumber = model.getPhoneNumber();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    if (model != null) {
                        // read model.verificationCode
                        modelVerificationCode = model.getVerificationCode();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                    // With a null model showTimeDown stays false, so the code view shows and the
                    // countdown is gone.
                    if (model != null) {
                        // read model.showTimeDown
                        modelShowTimeDown = model.isShowTimeDown();
                    }
                if((dirtyFlags & 0x111L) != 0) {
                    if(modelShowTimeDown) {
                            // Records in the local copy which branch each visibility expression
                            // takes: true sets 0x400 and 0x1000, false sets 0x200 and 0x800.
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read model.showTimeDown ? View.VISIBLE : View.GONE
                    modelShowTimeDownViewVISIBLEViewGONE = ((modelShowTimeDown) ? (View.VISIBLE) : (View.GONE));
                    // read model.showTimeDown ? View.GONE : View.VISIBLE
                    modelShowTimeDownViewGONEViewVISIBLE = ((modelShowTimeDown) ? (View.GONE) : (View.VISIBLE));
            }
            // The countdown text has its own mask 0x121, so a change to time alone (0x20) re-reads
            // only the time and leaves visibility untouched.
            if ((dirtyFlags & 0x121L) != 0) {

                    if (model != null) {
                        // read model.time
                        modelTime = model.getTime();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (model != null) {
                        // read model.passwordOne
                        modelPasswordOne = model.getPasswordOne();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {

                    if (model != null) {
                        // read model.passwordTow
                        modelPasswordTow = model.getPasswordTow();
                    }
            }
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // The adapter compares with the current text first, so text that came from the user's
            // own typing is not written back over the field.
            TextViewBindingAdapter.setText(this.mboundView1, modelPhoneNumber);
        }
        // Watchers and click listeners are installed only on a full refresh, once per
        // invalidateAll, not on each property change.
        if ((dirtyFlags & 0x100L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback7);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            this.mboundView7.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, modelVerificationCode);
        }
        // If showTimeDown is true, code view 3 is hidden and countdown view 4 is shown; if false,
        // the reverse. Both come from one flag, so exactly one of the two is visible.
        if ((dirtyFlags & 0x111L) != 0) {

            this.mboundView3.setVisibility(modelShowTimeDownViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(modelShowTimeDownViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, modelTime);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, modelPasswordOne);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, modelPasswordTow);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        RegisterContract.Presenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // Each case checks the presenter on its own, and a click with no presenter set
                // does nothing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Source id 1 comes from view 3, which is visible only while showTimeDown is
                    // false, so this call can only follow a click made while no countdown is
                    // shown.
                    presenter.onVerificationCodeClick();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onRegisterClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): presenter
        flag 2 (0x4L): model.phoneNumber
        flag 3 (0x8L): model.verificationCode
        flag 4 (0x10L): model.showTimeDown
        flag 5 (0x20L): model.time
        flag 6 (0x40L): model.passwordOne
        flag 7 (0x80L): model.passwordTow
        flag 8 (0x100L): null
        flag 9 (0x200L): model.showTimeDown ? View.VISIBLE : View.GONE
        flag 10 (0x400L): model.showTimeDown ? View.VISIBLE : View.GONE
        flag 11 (0x800L): model.showTimeDown ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): model.showTimeDown ? View.GONE : View.VISIBLE
    flag mapping end*/
}
