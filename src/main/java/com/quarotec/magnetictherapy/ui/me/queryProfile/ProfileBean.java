/*
 * Carries one user's profile as strings plus a nullable millisecond birthday. Every field except
 * result has a getter and a setter, so code can read a fetched profile and change single items on
 * the same object. Nothing here checks or converts values: whatever text is set is stored and
 * returned as given.
 */
package com.quarotec.magnetictherapy.ui.me.queryProfile;

/**
 * Reply of user/getUserInfo, also kept as App.sProfileBean. sex is the localized 男/女, disease
 * "Y"/"N", height and weight integer texts (cm, kg), birthday milliseconds.
 */
public class ProfileBean {

    /**
     * No setter exists, so app code cannot change it through this class, and a plain new instance
     * leaves it null.
     */
    private String result;
    private String nickname;
    private String sex;
    /**
     * A boxed Long, so an unknown birthday can be null as well as a number; callers that unbox it
     * must check for null first.
     */
    private Long birthday;
    private String height;
    private String weight;
    private String province;
    private String city;
    private String disease;
    private String avatar;

    public String getResult() {
        return result;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Lists every field for logging; null fields print as the word null.
     */
    @Override
    public String toString() {
        return "ProfileBean{result='" + result + "', nickname='" + nickname + "', sex='" + sex
                + "', birthday=" + birthday + ", height='" + height + "', weight='" + weight
                + "', province='" + province + "', city='" + city + "', disease='" + disease
                + "', avatar='" + avatar + "'}";
    }
}
