package com.ec.union.ecu.spg.intface;

/**
 * Stand-in for the aggregation SDK's quit result.
 */
public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
