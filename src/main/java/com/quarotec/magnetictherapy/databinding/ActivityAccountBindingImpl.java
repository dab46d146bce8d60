/*
 * Keeps the login layout and an AccountModel in step, and turns clicks into presenter calls.
 * Setters and model change events only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads only the model
 * properties whose bits are set, and pushes them into the two EditTexts. Typing flows back the
 * other way through two InverseBindingListeners that write into whichever model is current. The
 * presenter is looked up only when a click arrives, so replacing it never touches a view.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.generated.callback.OnClickListener;
import com.quarotec.magnetictherapy.ui.account.AccountContract;
import com.quarotec.magnetictherapy.ui.account.AccountModel;

/**
 * Binds the login layout to an AccountModel and an AccountContract.Presenter. The user name and
 * password fields follow the model both ways; login, register, forgot-password and the three
 * third-party icons send their clicks to the presenter (1 WeChat, 2 QQ, 3 Weibo, as JKUtil maps
 * login types).
 */
public class ActivityAccountBindingImpl extends ActivityAccountBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions get slots 9 to 13, after the nine bound views in
        // slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_loge, 9);
        sViewsWithIds.put(R.id.tv_loge, 10);
        sViewsWithIds.put(R.id.is_agree, 11);
        sViewsWithIds.put(R.id.server_clause, 12);
        sViewsWithIds.put(R.id.private_clause, 13);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final ImageView mboundView8;
    /**
     * Each callback carries the source id handed to _internalCallbackOnClick, 1 to 6 in creation
     * order.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    /**
     * Runs when the user-name field's text changes. It reads mModel at that moment, so after
     * setModel the text goes to the new model. With no model set, the typed text stays only in the
     * view.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.userName
            //         is model.setUserName((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // model
            AccountModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setUserName(((String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.psw
            //         is model.setPsw((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // model
            AccountModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setPsw(((String) (callbackArg_0)));
            }
        }
    };

    public ActivityAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover indices 0 to 13, the highest slot used in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the model, which setModel watches in slot 0 and onFieldChange handles
        // as case 0.
        super(bindingComponent, root, 1
            , (CheckBox) bindings[11]
            , (ImageView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        // Lets the static bind methods find this binding again from its root view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        // Replaces the all-ones starting flags with the full-refresh bit, so the first pass sets
        // both texts and installs every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 is part of every mask in executeBindings, so on
                // its own it re-reads both properties and re-installs the listeners; for example,
                // 0x10 & 0x15 and 0x10 & 0x19 are both nonzero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the presenter bit 0x2, which leads to a pass that
            // changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 14 and 19 return false, so the caller knows this layout has no such
        // variable.
        if (14 == variableId) {
            setModel((AccountModel) variable);
        }
        else if (19 == variableId) {
            setPresenter((AccountContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AccountModel Model) {
        // Moves the property watch at local field 0 from the previous model to this one, so its
        // later changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 14 that setVariable maps to the model.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable AccountContract.Presenter Presenter) {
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
        // Only slot 0 is watched, and any other slot is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((AccountModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(AccountModel Model, int fieldId) {
        // fieldId 0 is the whole-object change and sets 0x1, like a new model. Ids 1 and 7 set
        // only the user-name bit 0x4 or the password bit 0x8, so only that one field is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock means a change that lands while views are being
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model.userName
        String modelUserName = null;
        // model.psw
        String modelPsw = null;
        // model
        AccountModel model = mModel;

        // 0x1d is model, userName, psw and full refresh together. The presenter bit 0x2 is left
        // out, so a presenter-only change skips every read.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    // With a null model both strings stay null, and both fields are given null
                    // text.
                    if (model != null) {
                        // read model.userName
                        modelUserName = model.getUserName();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.psw
                        modelPsw = model.getPsw();
                    }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The adapter compares with the current text first, so text that came from the user's
            // own typing is not written back over the field.
            TextViewBindingAdapter.setText(this.mboundView1, modelUserName);
        }
        // Only the full-refresh bit installs the watchers and click listeners, so they are set
        // once per invalidateAll and not on every property change.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView6.setOnClickListener(mCallback4);
            this.mboundView7.setOnClickListener(mCallback5);
            this.mboundView8.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, modelPsw);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        AccountContract.Presenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // A click that arrives with no presenter set is dropped before the switch.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (!presenterJavaLangObjectNull) {
            return;
        }
        switch(sourceId) {
            case 1: {
                presenter.onLoginClick();
                break;
            }
            case 2: {
                presenter.onRegisterClick();
                break;
            }
            case 3: {
                presenter.onResetClick();
                break;
            }
            // Source ids follow the order the callbacks were attached: ids 4 to 6 belong to the
            // three ImageViews in slots 6 to 8.
            case 4: {
                // iv_QQ
                presenter.onThirdLoginClick(2);
                break;
            }
            case 5: {
                // iv_WX
                presenter.onThirdLoginClick(1);
                break;
            }
            case 6: {
                // iv_WB
                presenter.onThirdLoginClick(3);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): presenter
        flag 2 (0x4L): model.userName
        flag 3 (0x8L): model.psw
        flag 4 (0x10L): null
    flag mapping end*/
}
