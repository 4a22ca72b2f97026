package com.dalrivio.api;

/**
 * Entry of the editor module: holds the one SdkService with the configurations the screens read.
 */
public class BaseSdkEntry {
    private static final SdkService sSdkService = new SdkService();

    public static SdkService getSdkService() {
        return sSdkService;
    }
}
