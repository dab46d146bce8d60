/*
 * Binds the lock-screen layout to typed view fields and has no variables to observe. The static
 * table maps seven view ids to slots 1–7 of the array that mapBindings fills, and slot 0 holds the
 * root layout. The private constructor casts those slots into the superclass fields. The dirty
 * state is a single "rebind everything" bit, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear it.
 */
package com.quarotec.magnetictherapy.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quarotec.magnetictherapy.R;

public class ActivityLockBindingImpl extends ActivityLockBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is an index into the array passed to the private constructor; slot 0 is not
        // listed here because it holds the root, which is cast to SlidingFinishLayout below.
        sViewsWithIds.put(R.id.lock_time, 1);
        sViewsWithIds.put(R.id.lock_date, 2);
        sViewsWithIds.put(R.id.iv_album, 3);
        sViewsWithIds.put(R.id.tv_audio_name, 4);
        sViewsWithIds.put(R.id.iv_left_btn, 5);
        sViewsWithIds.put(R.id.iv_center_btn, 6);
        sViewsWithIds.put(R.id.iv_right_btn, 7);
    }

    public ActivityLockBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven ids above. A new bound view would need a
        // larger count, or it would have no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLockBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.quarotec.magnetictherapy.ui.lock.SlidingFinishLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.lockRoot.setTag(null);
        // Ties the root view back to this binding after the root layout's tag has been reset.
        setRootTag(root);
        // Sets the only flag, so hasPendingBindings is true until the first executeBindings pass
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags out under the lock so hasPendingBindings turns false; no view is touched
        // afterwards because nothing is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
