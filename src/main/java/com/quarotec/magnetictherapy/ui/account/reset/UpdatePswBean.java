package com.quarotec.magnetictherapy.ui.account.reset;

/**
 * Reply of user/updatePsw. Only the result is read; a missing result reads as "".
 */
public class UpdatePswBean {

    private String result;

    public String getResult() {
        return result == null ? "" : result;
    }
}
