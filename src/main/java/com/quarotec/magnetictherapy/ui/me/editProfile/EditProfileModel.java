/*
 * Holds the edit-profile screen's texts and gender flag for data binding. Each setter stores its
 * value and notifies the view with the property's generated id.
 */
package com.quarotec.magnetictherapy.ui.me.editProfile;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * Texts shown by the edit profile screen. age holds the birthday as "y-m-d".
 */
public class EditProfileModel extends BaseObservable {

    // Empty until filled: the presenter trims and parses these texts when a picker opens.
    private String nickname = "";
    private String age = "";
    private String height = "";
    private String weight = "";
    private String address = "";
    /**
     * A plain boolean, so it has no unset state and reads false until setGender is called.
     */
    private boolean gender;

    @Bindable
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        notifyPropertyChanged(13);
    }

    @Bindable
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
        notifyPropertyChanged(32);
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
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
        notifyPropertyChanged(21);
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    /**
     * One combined text, whereas EditProfileBody carries country, province and city as separate
     * fields.
     */
    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(18);
    }

    @Bindable
    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
        // Id 3 is the generated id of the gender property; the other ids here match MeModel's for
        // the same names.
        notifyPropertyChanged(3);
    }
}
