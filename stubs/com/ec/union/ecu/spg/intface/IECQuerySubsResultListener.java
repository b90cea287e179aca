package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import java.util.List;

/**
 * Stand-in for the aggregation SDK's subscription query result.
 */
public interface IECQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList);

    void onFailure(String msg);
}
