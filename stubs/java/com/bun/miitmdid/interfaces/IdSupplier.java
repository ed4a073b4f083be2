// Stand-in for the MSA (移动安全联盟) device-id SDK's IdSupplier: the ids the SDK found.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /** Whether the device supports the ids. */
    boolean isSupported();

    /** The OAID. */
    String getOAID();
}
