/*
 * Models a response made of a code, a message and a data object. The data object holds a hasSet
 * flag and a list of rule entries. Every level implements Serializable, so the whole tree can go
 * through Java serialization as long as the lists it holds are serializable too. Each
 * UserRuleListBean stores one rule's schedule (cronTime, repeatList), its device settings as ints,
 * and record details such as creator, updater and a delete flag. Several accessor names differ
 * from the fields they touch, which matters to any code that finds properties by getter name.
 */
package com.quarotec.magnetictherapy.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing a field changes that value, and data serialized before the change then fails to
 * deserialize.
 */
public class HealthyRuleBean  implements Serializable{

    /**
     * Kept as a String, so callers compare it as text, not as a number.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer HealthyRuleBean instance.
     */
    public static class DataBean implements Serializable{

        /**
         * False until set; its getter is isHasSet.
         */
        private boolean hasSet;
        /**
         * Null until set. getUserRuleList returns the stored list itself, so changes made through
         * it show up in this object.
         */
        private List<UserRuleListBean> userRuleList;

        public boolean isHasSet() {
            return hasSet;
        }

        public void setHasSet(boolean hasSet) {
            this.hasSet = hasSet;
        }

        public List<UserRuleListBean> getUserRuleList() {
            return userRuleList;
        }

        public void setUserRuleList(List<UserRuleListBean> userRuleList) {
            this.userRuleList = userRuleList;
        }

        /**
         * Static nested and Serializable like the classes above it. Most accessors are named after
         * their field; the exceptions are marked below.
         */
        public static class UserRuleListBean implements Serializable{

            private String gid;
            private String userId;
            private String cronTime;
            private List<Integer> repeatList;
            private int device;
            private int version;
            private int shakeMode;
            private int temperature;
            private int workDuration;
            private int shakeGrade;
            private int physiCycle;
            private int enableFlag;
            private int status;
            private String createUser;
            private String updateUser;
            /**
             * The field is named isDelete and its accessors are isDelete and setDelete, so
             * getter-based property lookup sees a property called delete, not isDelete.
             */
            private boolean isDelete;
            private String userCode;
            private String overAllToken;

            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            public String getOverAllToken() {
                return overAllToken;
            }

            public void setOverAllToken(String overAllToken) {
                this.overAllToken = overAllToken;
            }

            public boolean isDelete() {
                return isDelete;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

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

            /**
             * Named repeatTime but reads and writes repeatList. There is no getRepeatList, so
             * callers must use this pair.
             */
            public List<Integer> getRepeatTime() {
                return repeatList;
            }

            public void setRepeatTime(List<Integer> repeatTime) {
                this.repeatList = repeatTime;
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

            public int getShakeMode() {
                return shakeMode;
            }

            public void setShakeMode(int shakeMode) {
                this.shakeMode = shakeMode;
            }

            public int getTemperature() {
                return temperature;
            }

            public void setTemperature(int temperature) {
                this.temperature = temperature;
            }

            public int getWorkDuration() {
                return workDuration;
            }

            public void setWorkDuration(int workDuration) {
                this.workDuration = workDuration;
            }

            public int getShakeGrade() {
                return shakeGrade;
            }

            public void setShakeGrade(int shakeGrade) {
                this.shakeGrade = shakeGrade;
            }

            /**
             * Named systemSet but backs the physiCycle field, and toString prints it as
             * physiCycle.
             */
            public int getSystemSet() {
                return physiCycle;
            }

            public void setSystemSet(int systemSet) {
                this.physiCycle = systemSet;
            }

            public int getEnableFlag() {
                return enableFlag;
            }

            public void setEnableFlag(int enableFlag) {
                this.enableFlag = enableFlag;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            /**
             * Prints an empty value instead of null when repeatList is null. Otherwise it copies
             * the list to an array so the numbers print in brackets, for example [1, 3, 5].
             */
            @Override
            public String toString() {
                return "UserRuleListBean{" +
                        "gid='" + gid + '\'' +
                        ", userId='" + userId + '\'' +
                        ", cronTime='" + cronTime + '\'' +
                        ", repeatList=" + (repeatList == null ? "" : Arrays.toString(repeatList.toArray())) +
                        ", device=" + device +
                        ", version=" + version +
                        ", shakeMode=" + shakeMode +
                        ", temperature=" + temperature +
                        ", workDuration=" + workDuration +
                        ", shakeGrade=" + shakeGrade +
                        ", physiCycle=" + physiCycle +
                        ", enableFlag=" + enableFlag +
                        ", status=" + status +
                        ", createUser='" + createUser + '\'' +
                        ", updateUser='" + updateUser + '\'' +
                        ", isDelete=" + isDelete +
                        ", userCode='" + userCode + '\'' +
                        ", overAllToken='" + overAllToken + '\'' +
                        '}';
            }
        }
    }
}
