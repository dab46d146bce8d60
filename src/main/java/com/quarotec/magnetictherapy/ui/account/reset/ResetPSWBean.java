/*
 * Holds four string fields (result, user code, uid and overall token) with a no-argument
 * constructor, a full constructor, and a getter and setter for each. It has no logic or
 * validation, so any field may be null.
 */
package com.quarotec.magnetictherapy.ui.account.reset;

public class ResetPSWBean
{
    private String result;
    private String userCode;
    private String uid;
    private String overAllToken;

    public ResetPSWBean()
    {
    }

    /**
     * Assigns all four fields in the declared order and stores the arguments as passed.
     */
    public ResetPSWBean(String result, String userCode, String uid, String overAllToken)
    {
        this.result = result;
        this.userCode = userCode;
        this.uid = uid;
        this.overAllToken = overAllToken;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public String getUserCode()
    {
        return userCode;
    }

    public void setUserCode(String userCode)
    {
        this.userCode = userCode;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getOverAllToken()
    {
        return overAllToken;
    }

    public void setOverAllToken(String overAllToken)
    {
        this.overAllToken = overAllToken;
    }
}
