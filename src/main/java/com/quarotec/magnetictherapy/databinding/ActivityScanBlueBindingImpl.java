/*
 * Implements the scan screen's binding: it shows the progress view while the model reports
 * scanning and sends three clicks to the presenter. Setting the model or presenter, or a model
 * property change, ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes the
 * bits and reads isScanning only when 0x1, 0x4 or 0x8 is set, then sets the visibility. Bit 0x8 is
 * the full-rebind bit and is the one that attaches the click listeners, which read the presenter
 * at click time.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.generated.callback.OnClickListener;
import com.quarotec.magnetictherapy.ui.scanBlue.ScanBlueContract;
import com.quarotec.magnetictherapy.ui.scanBlue.ScanBlueModel;

public class ActivityScanBlueBindingImpl extends ActivityScanBlueBinding implements
    OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 5 to 11 come from these ids. Slots 0 to 4 are found by binding tags, giving the
    // 12-slot array requested in the public constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_top_title, 5);
    sViewsWithIds.put(R.id.rl_scan_ble, 6);
    sViewsWithIds.put(R.id.iv_scan_ble_progress, 7);
    sViewsWithIds.put(R.id.imageView88, 8);
    sViewsWithIds.put(R.id.tv_scan_ble_notice, 9);
    sViewsWithIds.put(R.id.rl_scan_result, 10);
    sViewsWithIds.put(R.id.rv_ble_result_list, 11);
  }

  private final LinearLayout mboundView0;
  private final ProgressBar mboundView2;
  /**
   * Source ids are 1 for mCallback9, 2 for mCallback10 and 3 for mCallback11; the numbers in the
   * names are not the ids.
   */
  private final View.OnClickListener mCallback10;
  private final View.OnClickListener mCallback11;
  private final View.OnClickListener mCallback9;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ActivityScanBlueBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityScanBlueBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Hands the found views to the base class in its parameter order; for example, slot 4 becomes
    // btnScanBleCancel and slot 3 becomes btnScanBleRepeat. One local field is reserved for the
    // model.
    super(bindingComponent, root, 1
        , (Button) bindings[4]
        , (Button) bindings[3]
        , (ImageView) bindings[8]
        , (ImageView) bindings[7]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[10]
        , (RecyclerView) bindings[11]
        , (TextView) bindings[9]
        , (TextView) bindings[5]
    );
    // Of the base-class views, only these three were found by tag, so only their tags are cleared.
    this.btnScanBleCancel.setTag(null);
    this.btnScanBleRepeat.setTag(null);
    this.ivTopBack.setTag(null);
    this.mboundView0 =
        (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 =
        (ProgressBar) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback10 = new OnClickListener(this, 2);
    mCallback11 = new OnClickListener(this, 3);
    mCallback9 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only 0x8, which is inside the 0xd mask and is the listener test, so this one bit
      // refreshes everything.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 14 is the model and 19 the presenter; other ids return false.
    if (14 == variableId) {
      setModel((ScanBlueModel) variable);
    } else if (19 == variableId) {
      setPresenter((ScanBlueContract.Presenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable ScanBlueModel Model) {
    // Registers the model as local field 0 so its changes come back through onFieldChange.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setPresenter(@Nullable ScanBlueContract.Presenter Presenter) {
    // Bit 0x2 is outside every mask in executeBindings, so this only stores the presenter for
    // later clicks.
    this.mPresenter = Presenter;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeModel((ScanBlueModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeModel(ScanBlueModel Model, int fieldId) {
    // Field ids 0 and 5 both lead to a re-read of isScanning, because 0x1 and 0x4 are each inside
    // 0xd. Other ids return false.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    } else if (fieldId == 5) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copies and clears the flags under the lock, so changes during the pass set bits for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // presenter
    ScanBlueContract.Presenter presenter = mPresenter;
    // model
    ScanBlueModel model = mModel;
    // model.scanning ? View.VISIBLE : View.GONE
    int modelScanningViewVISIBLEViewGONE = 0;
    // model.scanning
    boolean modelScanning = false;

    // 0xd is 0x1 | 0x4 | 0x8: a new model, a field-5 change or a full rebind. With no model,
    // modelScanning stays false and the progress view is hidden.
    if ((dirtyFlags & 0xdL) != 0) {


      if ((dirtyFlags & 0xdL) != 0) {

        if (model != null) {
          // read model.scanning
          modelScanning = model.isScanning();
        }
        if ((dirtyFlags & 0xdL) != 0) {
          if (modelScanning) {
            dirtyFlags |= 0x20L;
          } else {
            dirtyFlags |= 0x10L;
          }
        }


        // read model.scanning ? View.VISIBLE : View.GONE
        modelScanningViewVISIBLEViewGONE = ((modelScanning) ? (View.VISIBLE)
            : (View.GONE));
      }
    }
    // Only the full-rebind pass attaches the click listeners.
    if ((dirtyFlags & 0x8L) != 0) {

      this.btnScanBleCancel.setOnClickListener(mCallback11);
      this.btnScanBleRepeat.setOnClickListener(mCallback10);
      this.ivTopBack.setOnClickListener(mCallback9);
    }
    // For example, dirty 0x4 passes 0xd, so mboundView2 becomes VISIBLE if isScanning is true and
    // GONE if it is false.
    if ((dirtyFlags & 0xdL) != 0) {

      this.mboundView2.setVisibility(modelScanningViewVISIBLEViewGONE);
    }
  }

  /**
   * Maps each source id to a presenter action: 1, from ivTopBack, calls onTopBackClick; 2, from
   * btnScanBleRepeat, calls startScanBle; 3, from btnScanBleCancel, calls onClickCancelScan. A
   * click while no presenter is set does nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // presenter
    ScanBlueContract.Presenter presenter = mPresenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;


    switch (sourceId) {
      case 1: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.onTopBackClick();
        }
        break;
      }
      case 2: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.startScanBle();
        }
        break;
      }
      case 3: {
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.onClickCancelScan();
        }
        break;
      }
    }
  }
}
