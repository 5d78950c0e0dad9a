/*
 * Holds two shared RequestManager instances obtained from HttpManager, and a builder that sends
 * JSON posts through one of them. The enum constant INSTANCE is the single holder; getPlainRequest
 * and getCertRequest build their managers lazily on first call and reuse them until reset clears
 * both. The cert manager is also rebuilt whenever the storage-management permission is not
 * granted, and each new one gets its CA file path set. Callers pick a manager, pass it to
 * RequestBuilder.setRequestManager, fill in the builder, then call send or sendWithTimeout, whose
 * HttpCallback events are forwarded to a ResponseListener.
 */
package com.om.sdtl.api;

import android.Manifest;
import android.content.Context;

import com.hjq.permissions.XXPermissions;
import com.fenvero.jni.curl.HttpCallback;
import com.fenvero.jni.curl.HttpManager;
import com.fenvero.jni.curl.RequestManager;
import com.fenvero.jni.curl.utils.Misc;

import java.util.HashMap;
import java.util.Map;

public enum RequestProvider {

    INSTANCE;

    /**
     * Both fields start null and are filled only by their getters.
     */
    RequestManager plainRequest, certRequest;

    /**
     * After reset, the next getter call asks HttpManager for a fresh RequestManager.
     */
    public void reset() {
        plainRequest = null;
        certRequest = null;
    }

    /**
     * context is not used here; every caller gets the same manager until reset.
     */
    public RequestManager getPlainRequest(Context context) {
        if (plainRequest == null) {
            plainRequest = HttpManager.INSTANCE.getRequest();
        }
        return plainRequest;
    }

    public RequestManager getCertRequest(Context context) {
        // When XXPermissions.isGranted returns false for MANAGE_EXTERNAL_STORAGE, the cached instance is dropped.
        // Every such call then builds a new request and sets its cert path again.
        if (!XXPermissions.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            certRequest = null;
        }
        if (certRequest == null) {
            certRequest = HttpManager.INSTANCE.getRequest();

            // No separator is added when joining the path, so the string from Misc.getAppDir must
            // already end with one for cacert.pem to sit inside that directory.
            String caPath = Misc.getAppDir(context) + "cacert.pem";
            certRequest.setCertPath(caPath);
        }
        return certRequest;
    }

    /**
     * Uninit runs before Init, so HttpManager starts over with 15 as its first argument. The
     * cached managers are left as they are, and reset clears them if needed.
     */
    public void reinit(Context context) {
        HttpManager.INSTANCE.Uninit();
        HttpManager.INSTANCE.Init(15, context);
    }

    public static class RequestBuilder {
        private Map<String, String> params = new HashMap<>();


        private RequestManager requestManager;

        private String url, host, token, appId, cookie, tag, body, baseUrl;
        /**
         * Starts as an empty string rather than null, so send passes "" when no content type has
         * been set.
         */
        private String contentType = "";
        private Map<String, String> headers = new HashMap<>();
        private Map<String, String> formFields = new HashMap<>();

        public RequestBuilder setRequestManager(RequestManager requestManager) {
            this.requestManager = requestManager;
            return this;
        }

        public RequestBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RequestBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public RequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public RequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public RequestBuilder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        /**
         * Adding the same key twice keeps only the last value, because HashMap.put replaces the
         * earlier one.
         */
        public RequestBuilder addHeader(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        public RequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public RequestBuilder addParam(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        public RequestBuilder addFormField(String key, String value) {
            this.formFields.put(key, value);
            return this;
        }

        /**
         * requestManager must be set first, or this line throws NullPointerException. Each
         * HttpCallback event is passed straight on to the listener.
         */
        public void send(int timeout, final ResponseListener listener) {
            requestManager.postJson(timeout, contentType, headers, url, cookie, body, new HttpCallback() {
                @Override
                public void success(String ret) {
                    listener.success(ret);
                }

                @Override
                public void progress(float progress) {
                    listener.progress(progress);
                }

                @Override
                public void fail(int errCode) {
                    listener.fail(errCode);
                }
            });
        }

        /**
         * Works like send, but calls postJson2, which takes separate connect and read timeouts
         * instead of one.
         */
        public void sendWithTimeout(int connectTimeout, int readTimeout, final ResponseListener listener) {
            requestManager.postJson2(connectTimeout, readTimeout, contentType, headers, url, cookie, body, new HttpCallback() {
                @Override
                public void success(String ret) {
                    listener.success(ret);
                }

                @Override
                public void progress(float progress) {
                    listener.progress(progress);
                }

                @Override
                public void fail(int errCode) {
                    listener.fail(errCode);
                }
            });
        }

    }

    /**
     * Mirrors HttpCallback: fail gets an integer error code, progress gets a float and success
     * gets the response text.
     */
    public interface ResponseListener {
        void fail(int err);

        void progress(float progress);

        void success(String ret);
    }
}
