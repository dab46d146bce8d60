package com.quarotec.magnetictherapy.ui.me.editProfile.avatar;

/**
 * Reply of the avatar query and upload: the avatar URL, "" for none, or an error code.
 */
public class AvatarBean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
