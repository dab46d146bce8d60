package com.quarotec.magnetictherapy.bean;

/**
 * Body of schedule/enableOrDisable: enableFlag 1 enables the rule gid, 0 disables it.
 */
public class SwitchUserRuleBody {

    private String gid;
    private int enableFlag;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }
}
