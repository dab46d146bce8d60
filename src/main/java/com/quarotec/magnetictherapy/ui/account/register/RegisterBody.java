/*
 * Request payload for creating a user, which the register presenter builds and hands to
 * HttpUtil.insertUser.
 */
package com.quarotec.magnetictherapy.ui.account.register;

public class RegisterBody {

    /**
     * The presenter fills every field through setters: fixed values for company, user type and
     * area code, the entered phone number as userId, the confirmed password as psw and the
     * four-character verification code as authcode.
     */
    private String belongCompany;
    private String userType;
    private String userId;
    private String psw;
    private String areaCode;
    private String authcode;

    public RegisterBody() {
    }

    /**
     * Takes all six values in field order; the presenter uses the no-argument constructor and the
     * setters instead.
     */
    public RegisterBody(String belongCompany, String userType, String userId, String psw, String areaCode, String authcode) {
        this.belongCompany = belongCompany;
        this.userType = userType;
        this.userId = userId;
        this.psw = psw;
        this.areaCode = areaCode;
        this.authcode = authcode;
    }

    public String getBelongCompany() {
        return belongCompany;
    }

    public void setBelongCompany(String belongCompany) {
        this.belongCompany = belongCompany;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }
}
