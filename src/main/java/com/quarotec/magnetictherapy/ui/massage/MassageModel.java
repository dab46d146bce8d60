/*
 * Holds the massage screen's display state as observable properties for data binding. Each setter
 * stores the new value and then notifies that property's id, so bound views re-read it through the
 * matching @Bindable getter. No setter compares the old and new values, so setting an equal value
 * still triggers a refresh.
 */
package com.quarotec.magnetictherapy.ui.massage;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

// The numbers passed to notifyPropertyChanged are the generated data-binding property ids.
public class MassageModel extends BaseObservable {
    /**
     * power starts with a fixed label and category and bleVersion start empty, but time and topTip
     * stay null until set, so bindings that read them must handle null.
     */
    private String power = "力度值:1";
    private String time;
    private String topTip;
    private String category = "";
    private String bleVersion = "";
    private int brasMassageMode;
    private boolean brasMassageOpen;
    private boolean showTimeDown;
    private boolean connected = false;

    @Bindable
    public boolean isConnected() {
        return connected;
    }

    /**
     * The field is written before the notification because bound views call isConnected() when
     * notified and must see the new value.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
        notifyPropertyChanged(25);
    }

    @Bindable
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
        notifyPropertyChanged(30);
    }

    @Bindable
    public String getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
        notifyPropertyChanged(31);
    }

    @Bindable
    public String getTopTip() {
        return topTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
        notifyPropertyChanged(29);
    }

    @Bindable
    public boolean isShowTimeDown() {
        return showTimeDown;
    }

    public void setShowTimeDown(boolean showTimeDown) {
        this.showTimeDown = showTimeDown;
        notifyPropertyChanged(27);
    }

    @Bindable
    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
        notifyPropertyChanged(15);
    }

    @Bindable
    public int getBrasMassageMode() {
        return brasMassageMode;
    }

    /**
     * The mode is stored as any int with no range check; what each value means is left to the
     * bound views.
     */
    public void setBrasMassageMode(int brasMassageMode) {
        this.brasMassageMode = brasMassageMode;
        notifyPropertyChanged(6);
    }

    @Bindable
    public boolean isBrasMassageOpen() {
        return brasMassageOpen;
    }

    public void setBrasMassageOpen(boolean brasMassageOpen) {
        this.brasMassageOpen = brasMassageOpen;
        notifyPropertyChanged(33);
    }
}
