/*
 * Request body for the profile update. The token and user code identify the user; the other fields
 * are profile values sent together. Birthday, sex and disease have getters as well as setters,
 * while the remaining fields can only be set.
 */
package com.quarotec.magnetictherapy.ui.me.editProfile;

/**
 * Request body for user/updateUserInfo. The nickname goes separately (UpdateNicknameBody).
 */
public class EditProfileBody {

    private String overAllToken;
    private String userCode;
    /** Milliseconds, as TimerUtils.birthday2TimeMillis gives it. */
    private Long birthday;
    private String height;
    private String weight;
    private String country;
    private String province;
    private String city;
    /**
     * Only set and read here; the class places no limit on its value.
     */
    private String sex;
    /** "Y" or "N". */
    private String disease;

    public void setOverAllToken(String overAllToken) {
        this.overAllToken = overAllToken;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }
}
