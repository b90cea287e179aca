package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

/**
 * Stand-in for the aggregation SDK's payment result.
 */
public interface IECEPayResultListener {
    void onSuccess(PaymentResultInfo paymentResult);

    void onFailure(String msg);

    void onCancel();
}
