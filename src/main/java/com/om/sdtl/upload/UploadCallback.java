package com.om.sdtl.upload;

public interface UploadCallback {
    /**
     * fileName is the uploaded file's address when isSuccess.
     */
    void onResult(boolean isSuccess, String msg, String fileName);

    void onProgress(float progress);
}
