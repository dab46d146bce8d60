package com.quarotec.magnetictherapy.bus;

/**
 * UpdateAvatar nickname gender
 */
public class UpdateAvatarBus {
    /**
     * Has no fields, so an instance cannot say whether the avatar, nickname or gender changed.
     */
    public UpdateAvatarBus() {
    }
}
