/*
 * Wraps one boolean flag that the constructor sets and the setter can change later; the getter
 * returns whatever value was last stored.
 */
package com.quarotec.magnetictherapy.bus;

/**
 * UpdateProfile
 */
public class UpdateProfileBus {


    /**
     * 是否更新了个人信息
     */
    private boolean updateProfile;

    public UpdateProfileBus(boolean updateProfile) {
        this.updateProfile = updateProfile;
    }

    public boolean isUpdateProfile() {
        return updateProfile;
    }

    public void setUpdateProfile(boolean updateProfile) {
        this.updateProfile = updateProfile;
    }
}
