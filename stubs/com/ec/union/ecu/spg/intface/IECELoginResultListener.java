// Stand-in for the outside union SDK: the answer to login.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

public interface IECELoginResultListener {
    void onSuccess(UserInfo user);

    void onFailure(String errMsg);
}
