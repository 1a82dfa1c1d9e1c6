// Stand-in for the outside union SDK: a payment made. The stand-in SDK makes none.
package com.ec.union.ecu.spg.model;

public class PaymentResultInfo {
    private final String cpOrderId;
    private final String payCode;

    public PaymentResultInfo(String cpOrderId, String payCode) {
        this.cpOrderId = cpOrderId;
        this.payCode = payCode;
    }

    @Override
    public String toString() {
        return "PaymentResultInfo{cpOrderId=" + cpOrderId + ", payCode=" + payCode + "}";
    }
}
