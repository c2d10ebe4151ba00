/*
 * Holds a name, a platform type from AgencyPlatformTypeEnum and a loan type string, all set
 * through setters without checks. The name and platform type can be read back, while the loan type
 * can only be set.
 */
package com.hm.iou.create.agency;

import com.hm.iou.create.dict.AgencyPlatformTypeEnum;

/**
 * Description: 机构平台名称
 */

public class AgencyInfo {

    private String name;
    private AgencyPlatformTypeEnum platformType;
    private String loanType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public void setPlatformType(AgencyPlatformTypeEnum platformType) {
        this.platformType = platformType;
    }

    public AgencyPlatformTypeEnum getPlatformType() {
        return platformType;
    }

    public void clearName(String name) {

    }
}
