// Stand-in for the HiChip camera SDK's entry class (vendor jar with native libraries, served by no registry):
// keeps whether the SDK is initialised; cameras connect only while it is.
package com.hichip.sdk;

public class HiChipSDK {

    private static boolean sInitialized;

    public static void init() {
        sInitialized = true;
    }

    public static void uninit() {
        sInitialized = false;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
