// Stand-in for the outside union SDK: the answer to the missing orders check.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo payInfo);

    void onFailure(String errMsg);
}
