/*
 * Connects the main screen's views to a MainModel and a MainContract.Presenter. Setting either
 * variable ORs a bit into mDirtyFlags and requests a rebind, and model property changes arrive
 * through onFieldChange, which sets finer bits. executeBindings snapshots and clears the flags and
 * calls only the model getters whose bits are set. It then pushes the title and battery text into
 * two TextViews and passes the battery bean to BatteryBindingAdapter.imageLoader. Eight click
 * listeners are created once, attached only on a full invalidation, and route into
 * _internalCallbackOnClick, which reads mPresenter at click time and calls it with a fixed action
 * per view.
 */
package com.quarotec.magnetictherapy.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.BatteryBindingAdapter;

public class ActivityMainBindingImpl extends ActivityMainBinding implements com.quarotec.magnetictherapy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These five views are reached by id only. Slots 1–11 go to views that carry binding
        // expressions and slot 0 to the root, so the highest slot is 16.
        sViewsWithIds.put(R.id.iv_share, 12);
        sViewsWithIds.put(R.id.ivTopLeftLoge, 13);
        sViewsWithIds.put(R.id.iv_back, 14);
        sViewsWithIds.put(R.id.frameLayout_content_main, 15);
        sViewsWithIds.put(R.id.rg_bottom_nav, 16);
    }
    // views
    @NonNull
    private final android.widget.RadioButton mboundView11;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.RadioButton mboundView8;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the highest slot, 16, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the model, registered as field 0 in setModel.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.TextView) bindings[3]
            );
        this.constraintLayout.setTag(null);
        this.ivSetBatterLevel.setTag(null);
        this.ivSwitchType.setTag(null);
        this.mboundView11 = (android.widget.RadioButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.RadioButton) bindings[8];
        this.mboundView8.setTag(null);
        this.rbNav0.setTag(null);
        this.rbNav2.setTag(null);
        this.rbNav3.setTag(null);
        this.tvConnectBle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 8);
        mCallback6 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 is set, but every read mask in executeBindings (0x25, 0x31, 0x29)
                // includes 0x20. A full invalidation therefore rereads every model getter and
                // refreshes all three model-driven views, as well as attaching the listeners.
                mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // variable id 14: model
        if (14 == variableId) {
            setModel((com.quarotec.magnetictherapy.ui.MainModel) variable);
        }
        // variable id 19: presenter
        else if (19 == variableId) {
            setPresenter((com.quarotec.magnetictherapy.ui.MainContract.Presenter) variable);
        }
        else {
            // Unknown ids return false and leave both variables untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quarotec.magnetictherapy.ui.MainModel Model) {
        // The registration is updated before the field is assigned, so observation moves to the
        // new model and its changes reach onFieldChange as local field 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in all three read masks, so replacing the model refreshes the title,
            // battery text and battery image together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.quarotec.magnetictherapy.ui.MainContract.Presenter Presenter) {
        // The presenter is not observed. Bit 0x2 appears in none of the masks executeBindings
        // tests, so this schedules a pass that updates no view; click handlers pick up the new
        // presenter when they next run.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed. Anything else returns false, which means no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.quarotec.magnetictherapy.ui.MainModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.quarotec.magnetictherapy.ui.MainModel Model, int fieldId) {
        // fieldId 0 stands for "all properties changed", so it sets the whole-model bit 0x1, which
        // every getter read honours.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // model.title
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // model.batteryBean
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // model.batteryText
        else if (fieldId == 2) {
            // For example, a batteryText change sets 0x10. On the next pass 0x10 & 0x31 is
            // nonzero, so the battery text is reread and set, while 0x10 & 0x25 and 0x10 & 0x29
            // are zero, so the title and battery image are left alone.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any other model property returns false and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped out under the lock, so changes that arrive during this pass
            // set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        java.lang.String modelBatteryText = null;
        // Local copies keep a concurrent setModel or setPresenter from changing the objects in the
        // middle of a pass.
        com.quarotec.magnetictherapy.ui.MainModel model = mModel;
        com.quarotec.magnetictherapy.bean.BleBatteryBean modelBatteryBean = null;
        com.quarotec.magnetictherapy.ui.MainContract.Presenter presenter = mPresenter;

        // 0x3d is every bit except the presenter bit 0x2. When none of them is set, no model
        // getter is called.
        if ((dirtyFlags & 0x3dL) != 0) {



                if ((dirtyFlags & 0x25L) != 0) {
                        // With a null model the locals stay null, so both TextViews receive null
                        // text and the image adapter receives a null bean.
                        if (model != null) {
                            // read model.title
                            modelTitle = model.getTitle();
                        }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                        if (model != null) {
                            // read model.batteryText
                            modelBatteryText = model.getBatteryText();
                        }
                }
                if ((dirtyFlags & 0x29L) != 0) {
                        if (model != null) {
                            // read model.batteryBean
                            modelBatteryBean = model.getBatteryBean();
                        }
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            BatteryBindingAdapter.imageLoader(this.ivSetBatterLevel, modelBatteryBean);
        }
        // Only a full invalidation sets 0x20, so listeners are attached once and never reattached
        // on model or presenter changes.
        if ((dirtyFlags & 0x20L) != 0) {

            // Source ids: ivSwitchType is 1 (top switch); tvConnectBle is 2 and mboundView4 is 3,
            // both the Bluetooth tip; rbNav0, mboundView8, rbNav2, rbNav3 and mboundView11 are
            // 4–8, the nav indices 0–4.
            this.ivSwitchType.setOnClickListener(mCallback1);
            this.mboundView11.setOnClickListener(mCallback8);
            this.mboundView4.setOnClickListener(mCallback3);
            this.mboundView8.setOnClickListener(mCallback5);
            this.rbNav0.setOnClickListener(mCallback4);
            this.rbNav2.setOnClickListener(mCallback6);
            this.rbNav3.setOnClickListener(mCallback7);
            this.tvConnectBle.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelBatteryText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case copies mPresenter into a local once and calls it only when it is non-null, so
        // a click before setPresenter, or after it is set to null, is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.MainContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    presenter.onTopSwitchClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.MainContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    presenter.onBluetoothTipClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.MainContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    // Source 3 (mboundView4) does the same as source 2 (tvConnectBle), so both
                    // views open the Bluetooth tip.
                    presenter.onBluetoothTipClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.MainContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    presenter.onNavClick(0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.MainContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    // The nav index does not follow the field names: mboundView8 is index 1,
                    // rbNav2 is 2, rbNav3 is 3 and mboundView11 is 4.
                    presenter.onNavClick(1);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.MainContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    presenter.onNavClick(2);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.MainContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    presenter.onNavClick(3);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.MainContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    presenter.onNavClick(4);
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
        flag 2 (0x4L): model.title
        flag 3 (0x8L): model.batteryBean
        flag 4 (0x10L): model.batteryText
        flag 5 (0x20L): null
        flag mapping end*/
}
