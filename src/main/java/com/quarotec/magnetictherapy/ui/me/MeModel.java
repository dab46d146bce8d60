/*
 * Holds the Me tab's nickname, height, age and weight as ready-to-show strings. Each setter stores
 * its value and notifies data binding with that property's generated id, so the bound text
 * redraws.
 */
package com.quarotec.magnetictherapy.ui.me;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * Display texts of the Me tab; the fragment fills them with units and fallbacks.
 */
public class MeModel extends BaseObservable {

    private String nickname;
    private String height;
    private String age;
    private String weight;

    @Bindable
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        notifyPropertyChanged(13);
    }

    @Bindable
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
        notifyPropertyChanged(16);
    }

    @Bindable
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
        // The ids match EditProfileModel's for the same property names (13, 16, 32, 21), because
        // generated binding ids are assigned per property name, not per class.
        notifyPropertyChanged(32);
    }

    @Bindable
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
        notifyPropertyChanged(21);
    }
}
