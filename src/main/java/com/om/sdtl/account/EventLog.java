package com.om.sdtl.account;

/**
 * Every method has an empty body, so calls have no effect and keep no reference to the listener.
 */
public final class EventLog {
    public static void logEventWithParams(CloudUploader.UploadListener listener, String s, String s2) {

    }


    public static void logEventWithName(CloudUploader.UploadListener listener, String s) {
    }


    public static void logEventAction(CloudUploader.UploadListener listener, String s) {

    }


    public static void logEventOnly(CloudUploader.UploadListener listener) {

    }

}
