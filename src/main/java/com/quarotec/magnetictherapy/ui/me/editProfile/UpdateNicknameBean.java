package com.quarotec.magnetictherapy.ui.me.editProfile;

/**
 * Reply of user/updateNickname; the app reads nothing from it (any reply counts as success).
 */
public class UpdateNicknameBean {
}
