/*
 * Holds fixed company-type code strings; SHERUIYA is currently the only one.
 */
package com.quarotec.magnetictherapy.ui;

public class CompanyType
{

    /**
     * 新增公司类型，参考公司的项目缩写，不能随意修改
     */

    public static final String SHERUIYA = "SRY";


}
