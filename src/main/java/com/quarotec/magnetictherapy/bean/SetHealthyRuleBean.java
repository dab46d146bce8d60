/*
 * Holds the values for one rule to be set: user, cronTime schedule, device, version, mode, fever,
 * work duration, gear position and a repeat list of integers. It shares userId, cronTime, device,
 * version, workDuration and repeatList with HealthyRuleBean.UserRuleListBean, while its other
 * setting fields use different names. Unlike that class, it has no toString and does not implement
 * Serializable.
 */
package com.quarotec.magnetictherapy.bean;

import java.util.List;

public class SetHealthyRuleBean {

    private String userId;
    private String cronTime;
    private int device;
    private int version;
    private int thrillMode;
    private int fever;
    private int workDuration;
    private int gearPosition;
    private List<Integer> repeatList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCronTime() {
        return cronTime;
    }

    public void setCronTime(String cronTime) {
        this.cronTime = cronTime;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getThrillMode() {
        return thrillMode;
    }

    public void setThrillMode(int thrillMode) {
        this.thrillMode = thrillMode;
    }

    public int getFever() {
        return fever;
    }

    public void setFever(int fever) {
        this.fever = fever;
    }

    public int getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(int workDuration) {
        this.workDuration = workDuration;
    }

    public int getGearPosition() {
        return gearPosition;
    }

    public void setGearPosition(int gearPosition) {
        this.gearPosition = gearPosition;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<Integer> getRepeatList() {
        return repeatList;
    }

    public void setRepeatList(List<Integer> repeatList) {
        this.repeatList = repeatList;
    }
}
