/*
 * Carries the four string values of a registration reply, with the same shape and the same null
 * handling as the login reply bean.
 */
package com.quarotec.magnetictherapy.ui.account.register;

public class RegisterBean {

    private String result;
    private String userCode;
    private String uid;
    private String overAllToken;

    public RegisterBean() {
    }

    public RegisterBean(String result, String userCode, String uid, String overAllToken) {
        this.result = result;
        this.userCode = userCode;
        this.uid = uid;
        this.overAllToken = overAllToken;
    }

    /**
     * Returns an empty string rather than null when no result was set, so a caller can test or
     * compare it directly; the other getters pass null through.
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
