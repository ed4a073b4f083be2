// Stand-in for the MSA (移动安全联盟) device-id SDK's IIdentifierListener: the result callback of
// MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
