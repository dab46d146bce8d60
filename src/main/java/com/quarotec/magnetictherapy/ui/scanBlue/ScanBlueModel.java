/*
 * Observable holder for one scanning flag used by data binding; each setScanning call stores the
 * flag and tells observers it changed.
 */
package com.quarotec.magnetictherapy.ui.scanBlue;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class ScanBlueModel extends BaseObservable {

    private boolean scanning;

    @Bindable
    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
        notifyPropertyChanged(5);
    }
}
