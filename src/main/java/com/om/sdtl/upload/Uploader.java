/*
 * Uploads one file with an HTTP PUT to AppConfig.uploadHost under /oss/ plus the object path, and
 * reports the address from the JSON reply. The request runs on OkHttp's threads, but every
 * callback is posted to the main thread. The call started last is kept so cancel() can stop it.
 */
package com.om.sdtl.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.om.sdtl.AppConfig;
import com.om.sdtl.utils.StringUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts a file into the cloud object store under "key/name[.type]" and answers its address on the
 * main thread.
 */
public class Uploader {
    private static Uploader instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call current;

    /**
     * The context is not used; one shared instance serves every caller.
     */
    public static synchronized Uploader getInstance(Context context) {
        if (instance == null) {
            instance = new Uploader();
        }
        return instance;
    }

    public void cancel() {
        if (current != null) {
            current.cancel();
        }
    }

    public void upload(String filePath, String key, String name, String fileType, String extra, UploadCallback callback) {
        File file = new File(filePath);
        if (!file.isFile()) {
            main.post(() -> callback.onResult(false, "文件不存在", null));
            return;
        }
        // For key "a", name "b" and type "png", the object is a/b.png; with an empty type it is
        // a/b.
        String object = key + "/" + name + (StringUtil.isEmpty(fileType) ? "" : "." + fileType);
        Request request = new Request.Builder().url(AppConfig.uploadHost + "/oss/" + object)
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream"))).build();
        // Each upload replaces current, so cancel() reaches only the most recent one.
        current = client.newCall(request);
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also ends here and is reported as a failure.
                main.post(() -> callback.onResult(false, "上传失败", null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url = null;
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        // Success needs both a 2xx status and a url field in the reply. Any parse
                        // error is swallowed and counts as a failure.
                        url = new JSONObject(r.body().string()).optString("url", null);
                    }
                } catch (Exception ignored) {
                }
                // Copies url into a variable that the lambda can capture.
                String address = url;
                main.post(() -> {
                    if (address != null) {
                        callback.onProgress(1f);
                        callback.onResult(true, "上传成功", address);
                    } else {
                        callback.onResult(false, "上传失败", null);
                    }
                });
            }
        });
    }
}
