/*
 * Answer body with a code and a message; the message can be replaced after parsing.
 */
package com.quarotec.magnetictherapy.bean;

/**
 * Plain server answer: code "0" is success.
 */
public class BaseHttpBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
