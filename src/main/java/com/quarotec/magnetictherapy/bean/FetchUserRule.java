package com.quarotec.magnetictherapy.bean;

/**
 * Body of schedule/fetchUserScheduleRule: the user and the rule's gid.
 */
public class FetchUserRule {

    private String userCode;
    private String gid;

    public FetchUserRule(String userCode, String gid) {
        this.userCode = userCode;
        this.gid = gid;
    }
}
