/*
 * Carries the login request fields: company, user type, user id, password and area code. It has
 * setters only; nothing in the class reads the values back, so they leave only when the whole
 * object is serialized.
 */
package com.quarotec.magnetictherapy.ui.account.login;

/**
 * Request body for user/getLoginInfo.
 */
public class LoginBody {

    private String belongCompany;
    private String userType;
    private String userId;
    private String psw;
    private String areaCode;

    public void setBelongCompany(String belongCompany) {
        this.belongCompany = belongCompany;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
