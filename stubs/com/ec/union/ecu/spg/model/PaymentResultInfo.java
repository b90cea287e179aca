package com.ec.union.ecu.spg.model;

/**
 * Stand-in for the aggregation SDK's payment result; the billing stand-in never makes one, as it
 * answers unpaid.
 */
public class PaymentResultInfo {
}
