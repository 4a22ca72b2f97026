// Stand-in for the video engine's core state (com.alvaza engine): the core counts as initialized
// once the SDK entry has initialized it.
package com.alvaza.utils.internal;

public class CoreStatus {
    private static volatile boolean sInitialized;

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setInitialized(boolean initialized) {
        sInitialized = initialized;
    }
}
