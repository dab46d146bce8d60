/*
 * Connects fragment_interaction to its model and presenter and routes a click on the image view to
 * the presenter. Three dirty bits track what changed: 0x1 a model field, 0x2 the presenter, and
 * 0x4 a full invalidation. A change sets a bit and asks for a rebind; executeBindings then takes
 * and clears the bits and, on a full invalidation, attaches one shared click listener, which looks
 * up the presenter only when the click arrives.
 */
package com.quarotec.magnetictherapy.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.interaction.InteractionModel;

public class FragmentInteractionBindingImpl extends FragmentInteractionBinding implements com.quarotec.magnetictherapy.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These fill slots 2 and 3; slot 0 is the root layout and slot 1 is the image view, which
        // has no id entry here.
        sViewsWithIds.put(R.id.rl_tip_container, 2);
        sViewsWithIds.put(R.id.frameLayout_bras_interactive, 3);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    public FragmentInteractionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the image view, and the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentInteractionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means field 0 is the model, which is the only id onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new com.quarotec.magnetictherapy.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, which is the one executeBindings checks before
                // attaching the listener.
                mDirtyFlags = 0x4L;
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
        // Ids 14 and 19 select the model and presenter; any other id returns false, so the caller
        // knows this layout does not declare that variable.
        if (14 == variableId) {
            setModel((InteractionModel) variable);
        }
        else if (19 == variableId) {
            setPresenter((com.quarotec.magnetictherapy.ui.interaction.InteractionContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable InteractionModel Model) {
        // Stores the reference only; unlike setPresenter, it sets no dirty bit and requests no
        // rebind.
        this.mModel = Model;
    }
    @Override
    public void setPresenter(@Nullable com.quarotec.magnetictherapy.ui.interaction.InteractionContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 marks the presenter as changed; executeBindings acts only on 0x4, so
            // swapping presenters later does not reattach the listener, which reads mPresenter at
            // click time anyway.
            mDirtyFlags |= 0x2L;
        }
        // 19 is the same id that setVariable uses for the presenter, so observers of that property
        // are told.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((InteractionModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(InteractionModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Marks the model dirty and returns true so the base class schedules a
                        // rebind; other field ids return false and leave the flags alone.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarotec.magnetictherapy.ui.interaction.InteractionContract.Presenter presenter = mPresenter;
        // Example: after construction and setPresenter, the flags are 0x4|0x2 = 0x6, and 0x6 & 0x4
        // is nonzero, so the listener is set. A later setPresenter alone gives 0x2, and the
        // listener stays as it was.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback29);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean presenterJavaLangObjectNull = false;
        com.quarotec.magnetictherapy.ui.interaction.InteractionContract.Presenter presenter = mPresenter;



        // Before a presenter is set, or after it is set to null, a click does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onClickHideTip();
        }
    }
}
