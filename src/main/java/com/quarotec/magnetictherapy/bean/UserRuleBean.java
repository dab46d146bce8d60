package com.quarotec.magnetictherapy.bean;

/**
 * One schedule rule fetched by its id (schedule/fetchUserScheduleRule); code "0" is success.
 */
public class UserRuleBean {

    private String code;
    private String message;
    private HealthyRuleBean.DataBean.UserRuleListBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public HealthyRuleBean.DataBean.UserRuleListBean getData() {
        return data;
    }
}
