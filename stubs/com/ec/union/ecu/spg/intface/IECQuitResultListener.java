// Stand-in for the outside union SDK: the answer of the quit dialog.
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
