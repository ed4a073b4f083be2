// Stand-in for the GDT ad SDK's DownloadConfirmCallBack: the app answers a download confirmation through it.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {

    void onConfirm();

    void onCancel();
}
