// Stand-in for the outside union SDK: the answer to a subscription query.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IECQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> subscriptionList);

    void onFailure(String msg);
}
