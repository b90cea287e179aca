package com.ec.union.ecu.spg.model;

import java.util.Date;

/**
 * Stand-in for the aggregation SDK's subscription record; the stand-in knows of none.
 */
public class EPSubscriptionInfo {
    private String payCode;
    private boolean subsValid;
    private Date purchaseTime;
    private Date expirationDate;

    public String getPayCode() {
        return payCode;
    }

    public boolean isSubsValid() {
        return subsValid;
    }

    public Date getPurchaseTime() {
        return purchaseTime;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }
}
