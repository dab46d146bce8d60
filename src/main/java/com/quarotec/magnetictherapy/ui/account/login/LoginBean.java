/*
 * Holds the four string values of a login reply, filled either field by field through the setters
 * or all at once by the four-argument constructor.
 */
package com.quarotec.magnetictherapy.ui.account.login;

public class LoginBean {

    private String result;
    private String userCode;
    private String uid;
    private String overAllToken;

    public LoginBean() {
    }

    public LoginBean(String result, String userCode, String uid, String overAllToken) {
        this.result = result;
        this.userCode = userCode;
        this.uid = uid;
        this.overAllToken = overAllToken;
    }

    /**
     * A missing result reads as an empty string, so callers can test or compare it without a null
     * check; the other getters return null when their field is unset.
     */
    public String getResult() {
        return result == null ? "" : result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOverAllToken() {
        return overAllToken;
    }

    public void setOverAllToken(String overAllToken) {
        this.overAllToken = overAllToken;
    }
}
