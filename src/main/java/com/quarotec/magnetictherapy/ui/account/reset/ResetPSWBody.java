/*
 * Request body for the forgotten-password call: the presenter fills it through setters and passes
 * it to HttpUtil.seekPsw. The fields are plain strings with no checks, and the full constructor
 * takes them in declared order.
 */
package com.quarotec.magnetictherapy.ui.account.reset;

public class ResetPSWBody
{
    /**
     * The presenter sets this to the fixed value "ZSKJ".
     */
    private String belongCompany;
    private String userType;
    /**
     * Carries the 11-character phone number the presenter validated, not a separate account id.
     */
    private String userId;
    private String psw;
    private String areaCode;
    /**
     * The 4-character SMS code entered by the user; the presenter rejects any other length before
     * building the body.
     */
    private String authcode;

    public ResetPSWBody()
    {
    }

    public ResetPSWBody(String belongCompany, String userType, String userId, String psw, String areaCode, String authcode)
    {
        this.belongCompany = belongCompany;
        this.userType = userType;
        this.userId = userId;
        this.psw = psw;
        this.areaCode = areaCode;
        this.authcode = authcode;
    }

    public String getBelongCompany()
    {
        return belongCompany;
    }

    public void setBelongCompany(String belongCompany)
    {
        this.belongCompany = belongCompany;
    }

    public String getUserType()
    {
        return userType;
    }

    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getPsw()
    {
        return psw;
    }

    public void setPsw(String psw)
    {
        this.psw = psw;
    }

    public String getAreaCode()
    {
        return areaCode;
    }

    public void setAreaCode(String areaCode)
    {
        this.areaCode = areaCode;
    }

    public String getAuthcode()
    {
        return authcode;
    }

    public void setAuthcode(String authcode)
    {
        this.authcode = authcode;
    }
}
