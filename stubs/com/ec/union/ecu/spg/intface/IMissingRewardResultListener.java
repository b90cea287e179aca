package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

/**
 * Stand-in for the aggregation SDK's result listener of the same name.
 */
public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo info);

    void onFailure(String msg);
}
