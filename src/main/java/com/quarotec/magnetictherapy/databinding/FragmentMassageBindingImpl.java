/*
 * Keeps the massage screen's views in step with a MassageModel and forwards two clicks to a
 * MassageContract.Presenter. Setters and model change events only set bits in mDirtyFlags under
 * the object's lock and ask for a rebind. executeBindings later takes those bits, re-reads only
 * the model getters whose bits are set, and writes the top tip text, the time text and the
 * visibility of layoutSettingCountDown. Bit 0x1 is the model object, 0x2 the presenter, 0x4, 0x8
 * and 0x10 single model fields, and 0x20 a full refresh that also attaches the listeners.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quarotec.magnetictherapy.R;

/**
 * Implementing Listener lets each OnClickListener made in the constructor call back into
 * _internalCallbackOnClick with its own source id.
 */
public class FragmentMassageBindingImpl extends FragmentMassageBinding implements com.quarotec.magnetictherapy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots 5 to 30 of the array built by mapBindings. Slots 0 to 4
        // are not listed here, and they are the views this binding writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.circular_menu, 5);
        sViewsWithIds.put(R.id.ll_massage_base_container, 6);
        sViewsWithIds.put(R.id.tv_type, 7);
        sViewsWithIds.put(R.id.tv_bleVersion, 8);
        sViewsWithIds.put(R.id.img_Battery, 9);
        sViewsWithIds.put(R.id.tv_bleName, 10);
        sViewsWithIds.put(R.id.tv_version, 11);
        sViewsWithIds.put(R.id.rl_tip_container, 12);
        sViewsWithIds.put(R.id.flTemp, 13);
        sViewsWithIds.put(R.id.leftTemp, 14);
        sViewsWithIds.put(R.id.rightTemp, 15);
        sViewsWithIds.put(R.id.layout_countDown, 16);
        sViewsWithIds.put(R.id.tv_countDown, 17);
        sViewsWithIds.put(R.id.img_countDownClose, 18);
        sViewsWithIds.put(R.id.layout_time, 19);
        sViewsWithIds.put(R.id.iv_time, 20);
        sViewsWithIds.put(R.id.tv_time, 21);
        sViewsWithIds.put(R.id.seekbar_time, 22);
        sViewsWithIds.put(R.id.layout_hotCompress, 23);
        sViewsWithIds.put(R.id.iv_hotCompress, 24);
        sViewsWithIds.put(R.id.tv_hotCompress, 25);
        sViewsWithIds.put(R.id.seekbar_hotCompress, 26);
        sViewsWithIds.put(R.id.layout_shock, 27);
        sViewsWithIds.put(R.id.iv_shock, 28);
        sViewsWithIds.put(R.id.tv_shock, 29);
        sViewsWithIds.put(R.id.seekbar_power, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public FragmentMassageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 31 slots, one for each index 0 to 30 used below, so every
        // sViewsWithIds index must stay under this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentMassageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and setModel registers the model in slot 0.
        // Each cast must match the view type at that index in the layout, or construction fails
        // with ClassCastException.
        super(bindingComponent, root, 1
            , (org.pelvifen.net.view.CircularMenu) bindings[5]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.support.v7.widget.AppCompatTextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.quarotec.magnetictherapy.customView.widgets.ShowNumberSeekBar) bindings[26]
            , (com.quarotec.magnetictherapy.customView.widgets.ShowNumberSeekBar) bindings[30]
            , (com.quarotec.magnetictherapy.customView.widgets.ShowNumberSeekBar) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            );
        this.layoutSettingCountDown.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Ties this binding to the root view, after clearing the tags on the views in slots 0 to
        // 4.
        setRootTag(root);
        // listeners
        mCallback15 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 2);
        // Source id 1 (mCallback14) leads to onTimeDownClick and id 2 (mCallback15) to
        // onTimeDownClickCancel in _internalCallbackOnClick.
        mCallback14 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view field and listener exists, so the first binding pass can use
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone is inside every mask in executeBindings, so
                // one refresh re-reads all model values and re-attaches both listeners, and it
                // replaces the all-ones starting value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 for a presenter change that writes no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than 14 and 19 so the caller can tell the variable is not
        // part of this layout; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        // 14: model, 19: presenter
        if (14 == variableId) {
            setModel((com.quarotec.magnetictherapy.ui.massage.MassageModel) variable);
        }
        else if (19 == variableId) {
            setPresenter((com.quarotec.magnetictherapy.ui.massage.MassageContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.quarotec.magnetictherapy.ui.massage.MassageModel Model) {
        // Moves observation to the new model in slot 0 before storing it, so its property changes
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // After notifying property 14, schedules executeBindings, where bit 0x1 makes the pass
        // re-read every model field.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.quarotec.magnetictherapy.ui.massage.MassageContract.Presenter Presenter) {
        // Not observed, because the presenter is read only inside click callbacks, at click time.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so other localFieldIds are ignored; a true result tells the base
        // class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.quarotec.magnetictherapy.ui.massage.MassageModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.quarotec.magnetictherapy.ui.massage.MassageModel Model, int fieldId) {
        // Field id 0 means the whole model changed and sets the same bit as setModel. Example: a
        // change to field 27 sets 0x8, which is only in the 0x29 mask, so the next pass reads
        // isShowTimeDown and updates the visibility while leaving both texts alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model is null: null texts and false for showTimeDown, which maps
        // to VISIBLE below.
        java.lang.String modelTopTip = null;
        com.quarotec.magnetictherapy.ui.massage.MassageModel model = mModel;
        int modelShowTimeDownViewGoneVisible = 0;
        com.quarotec.magnetictherapy.ui.massage.MassageContract.Presenter presenter = mPresenter;
        boolean modelShowTimeDown = false;
        java.lang.String modelTime = null;

        // 0x3d is every bit except 0x2, so a presenter-only change reads nothing. Each mask below
        // joins 0x20 and 0x1 with one field bit: 0x25 for topTip, 0x29 for showTimeDown, 0x31 for
        // time.
        if ((dirtyFlags & 0x3dL) != 0) {

            if ((dirtyFlags & 0x25L) != 0) {
                if (model != null) {
                    // read model.topTip
                    modelTopTip = model.getTopTip();
                }
            }
            // With a null model modelShowTimeDown stays false and the layout is shown, while true
            // hides it with GONE so it also takes no space.
            if((dirtyFlags & 0x29L) != 0) {
                if (model != null) {
                    // read model.showTimeDown
                    modelShowTimeDown = model.isShowTimeDown();
                }
                if(modelShowTimeDown) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // read model.showTimeDown ? View.GONE : View.VISIBLE
                modelShowTimeDownViewGoneVisible = ((modelShowTimeDown) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (model != null) {
                        // read model.time
                        modelTime = model.getTime();
                    }
                }
        }
        // Listeners are set only on a full refresh, because the callback objects are final and
        // never change after construction.
        if ((dirtyFlags & 0x20L) != 0) {

            this.layoutSettingCountDown.setOnClickListener(mCallback14);
            this.mboundView4.setOnClickListener(mCallback15);
        }
        // Each write uses the same mask as its read above, so a view is written only when its
        // value was read in this pass.
        if ((dirtyFlags & 0x29L) != 0) {

            this.layoutSettingCountDown.setVisibility(modelShowTimeDownViewGoneVisible);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTopTip);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelTime);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mPresenter is read when the click happens, so a presenter set after binding is used on
        // the next click, and a click with no presenter does nothing.
        switch(sourceId) {
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.massage.MassageContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Source 2 is attached to mboundView4.
                    presenter.onTimeDownClickCancel();
                }
                break;
            }
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.quarotec.magnetictherapy.ui.massage.MassageContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Source 1 is attached to layoutSettingCountDown.
                    presenter.onTimeDownClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
