/*
 * Wraps the inherited CloudUploader upload calls behind a lazily created process-wide instance
 * that keeps only the application context. Each upload method passes a fixed category or the
 * caller's key, plus the file data, to an inherited upload routine. It supplies an anonymous
 * callback that forwards outcomes to the caller's callback, to RequestHelper or to EventLog. The
 * class also acts as a HandlerTaskHost by passing every scheduling call to TaskHandlerHelper with
 * itself as host.
 */
package com.om.sdtl.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.handler.HandlerTaskHost;
import com.om.sdtl.handler.TaskHandlerHelper;
import com.om.sdtl.account.CloudUploader;
import com.om.sdtl.account.EventLog;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;

/**
 * 云上传文件控制类
 */
public class UploadFileManager extends CloudUploader implements HandlerTaskHost {
    /**
     * Message code handled by mHandler; the message's obj is cast to String and shown as toast
     * text, so it must hold a String.
     */
    private static final int MSG_TIP = 0;

    /**
     * 单例
     */
    private static UploadFileManager mInstance;

    /**
     * Private so that instances come only from getInstance; keeping the application context rather
     * than the passed one avoids holding an Activity for as long as the singleton lives.
     */
    private UploadFileManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The context only matters on the first call: the instance keeps its application context.
     * Later calls return the existing instance whatever context they pass.
     */
    public static UploadFileManager getInstance(Context context) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test keeps two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (UploadFileManager.class) {
                if (mInstance == null) {
                    mInstance = new UploadFileManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 上传配置文件
     * @param filePath 文件路径
     * @param fileName 文件名
     */
    public void uploadConfToOSS(Context context, String filePath,
                                String fileName, RequestCallback callBackOneResult) {
        // Success and failure reach callBackOneResult. Partial results go to RequestHelper.
        uploadConfFileData("Conf", filePath, fileName, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                callBackOneResult.onSuccess(result);
            }

            @Override
            public void onFailed(String result) {
                callBackOneResult.onFailed(result);
            }

            @Override
            public void onPartialResult(String key, String requestUrl) {
                // Here this is the anonymous callback, not the manager, so RequestHelper is handed
                // the same forwarding object that the upload reports to.
                RequestHelper.requestWithCallbackAndTag(this, key, requestUrl);
            }
        }, context);
    }
    public void uploadAIDrawToOSS(Context context, String prompt, String filePath,
                                  RequestCallback callBackOneResult) {
    }
    public void uploadPPTOutlineToOSS(Context context, String prompt, String filePath,
                                      RequestCallback callBackOneResult) {}
    /**
     * 上传提取文件
     */
    public void uploadExtractFile(Context context, String key, String filePath,
                                  RequestCallback callBackOneResult) {
        // Uploads under the caller's key; only success reaches callBackOneResult, while failures
        // and partial results go to RequestHelper together with this inner callback.
        uploadExcopyFile(context, key, filePath, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                callBackOneResult.onSuccess(result);
            }

            @Override
            public void onFailed(String result) {
                RequestHelper.requestWithCallback(this, result);
            }

            @Override
            public void onPartialResult(String key, String requestUrl) {
                RequestHelper.requestWithCallbackAndTag(this, key, requestUrl);
            }
        });
    }


    /**
     * 上传反馈到云
     */
    public void uploadFeedBackToOSS(Context context, String filePath, String fileType,
                                    SuccessCallback callBackOneResult) {
        // Uploaded under the fixed category "opinion". Of the four listener methods only the
        // no-argument onSuccess reaches the caller; the success URL and the failure key/value are
        // logged through EventLog, and onError does nothing.
        uploadFileData("opinion", filePath, fileType, new UploadListener() {
            @Override
            public void onSuccess(String requestUrl) {
                EventLog.logEventAction(this, requestUrl);
            }

            @Override
            public void onError(String result) {}

            @Override
            public void onSuccess() {
                callBackOneResult.onSuccess();
            }

            @Override
            public void onFailed(String key, String value) {
                EventLog.logEventWithParams(this, key, value);
            }
        }, context);
    }


    /**
     * Bound to the looper of the thread that builds the singleton. getHandler does not return it,
     * so a toast appears only when MSG_TIP is sent to this field directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIP:
                    ToastUtil.show(mContext, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Every HandlerTaskHost method passes this manager as host to TaskHandlerHelper, which does
     * the actual scheduling.
     */
    @Override
    public Handler getHandler() {
        return TaskHandlerHelper.getHandler(this);
    }

    @Override
    public boolean post(Runnable runnable) {
        return TaskHandlerHelper.post(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return TaskHandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return TaskHandlerHelper.postAtTime(this, runnable, uptimeMillis);
    }

    @Override
    public void removeAllCallbacks() {
        TaskHandlerHelper.removeAllCallbacks(this);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        TaskHandlerHelper.removeCallbacks(this, runnable);
    }
}
