package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

/**
 * Stand-in for the aggregation SDK's result listener of the same name.
 */
public interface IECELoginResultListener {
    void onSuccess(UserInfo info);

    void onFailure(String msg);
}
