package com.ec.union.ad.sdk.platform;

/**
 * Stand-in for the aggregation SDK's custom-data result.
 */
public interface IECCustomListener {
    void onSuccess(String data);

    void onFailure(String msg);
}
