/*
 * Logging entry points with empty bodies: each call returns at once, and nothing is recorded or
 * passed to the listener.
 */
package com.om.sdtl.account;

public final class EventLog {
    public static void logEventWithParams(CloudUploader.UploadListener listener, String key, String value) {

    }


    public static void logEventWithName(CloudUploader.UploadListener listener, String name) {
    }


    public static void logEventAction(CloudUploader.UploadListener listener, String action) {

    }


    public static void logEventOnly(CloudUploader.UploadListener listener) {

    }

}
