// Stand-in for the GDT ad SDK's DownloadConfirmListener: asked to confirm an app download.
// The stand-in ads never start downloads, so it is stored but never called.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
