/*
 * Wraps the Uploader singleton in three upload paths. uploadFileData shows a cancellable progress
 * dialog and, on success, stores the returned file name in CommonSetting by file type before
 * telling the UploadListener. uploadExcopyFile and uploadConfFileData pass the result to a
 * RequestCallback: the first keeps the local file name and the second takes a name from the
 * caller. The callbacks cast the given context to Activity, so callers must pass an Activity.
 * ShareType and the listener interfaces are declared for callers.
 */
package com.om.sdtl.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.ui.dialog.CommonTipsDialog;
import com.om.sdtl.upload.UploadCallback;
import com.om.sdtl.upload.Uploader;
import com.om.sdtl.utils.CommonSetting;

import java.io.File;
import java.util.UUID;

public class CloudUploader {


    public interface SuccessCallback {
        void onSuccess();
    }

    protected Context mContext;
    static final int SHOW = 0;
    static final int DISMISS = 1;
    static final int SUCCESS = 2;


    public enum ShareType {
        //导出视频专辑
        ExportVideoAlbumType,

        //导出视频
        ExportVideoType,
        //导出文件
        ExportFileType,

        //导出链接
        ExportLinkType,

        //导出应用卡片
        ExportCardType,

        //导出到QQ
        ExportToQQ,

        //导出到微信
        ExportToWX,

        //导出到优存
        ExportToUStorage,

        //导出到其他应用
        ExportToOther,

        //真实卡片
        RealCardType,

        //导出到QQ
        RealToQQ,

        //导出到微信
        RealToWX,

        //导出到优存
        RealToUStorage,

        //导出到其他应用
        RealToOther,

        RealAlbumType,

        RealVideoType,


    }


    public interface UploadListener {

        void onError(String r);

        void onSuccess(String msg);

        void onSuccess();

        void onFailed(String code, String msg);
    }


    /**
     * Reassigned on every uploadFileData call; the callbacks read this field, not a local copy.
     */
    CommonTipsDialog mBufferDialog;


    public void uploadFileData(String key, String filePath, String fileType, UploadListener uploadListener, Context context) {


        // The right button cancels the shared Uploader and reports "取消上传" through onError; the
        // left button does nothing.
        mBufferDialog = new CommonTipsDialog(context, true, new CommonTipsDialog.Callback() {
            @Override
            public void onRightClick() {
                Uploader.getInstance(context).cancel();
                if (uploadListener != null) {
                    uploadListener.onError("取消上传");
                }
            }

            @Override
            public void onLeftClick() {

            }
        });


        mBufferDialog.showWithRightButton(context.getString(R.string.UploadFileToCloud), "取消");

        // The progress bar starts at 0 before any progress callback.
        mBufferDialog.initLineProgress(0);


        // A random UUID is used as the upload name, so repeated uploads of the same file get
        // distinct names.
        UUID uuid = UUID.randomUUID();

        Uploader uploader = Uploader.getInstance(context);

        uploader.upload(filePath, key, uuid.toString(), fileType, null, new UploadCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg, String fileName) {
                // The dialog is dismissed only while the Activity is alive, which avoids touching
                // a dialog whose window is gone.
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    mBufferDialog.dismiss();
                }
                if (isSuccess) {
                    // An mp3 result becomes the background music URL and a png result becomes the
                    // feedback URL; other types store nothing.
                    if (fileType.equals("mp3")) {
                        CommonSetting.instance().setBackgroundMusicUrl(fileName);
                    } else if (fileType.equals("png")) {
                        CommonSetting.instance().setFeedBackUrl(fileName);
                    }


                    // Both onSuccess overloads are called, the no-argument one first.
                    uploadListener.onSuccess();

                    uploadListener.onSuccess(fileName);

                } else if (!((Activity) context).isFinishing()) {
                    // On failure only the alert is shown, and only if the Activity is not
                    // finishing; the listener gets no failure call.
                    new AlertDialog.Builder(context).setTitle(null)
                            .setMessage(msg)
                            .setPositiveButton(mContext.getString(R.string.OK), null)
                            .show();
                }
            }

            @Override
            public void onProgress(float progress) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int p = (int) (progress * 100);
                        mBufferDialog.setProgress(100, p);
                    }
                });
            }
        });
    }


    public void downloadAliMp3Data(String key, String filePath, String fileType, UploadListener uploadListener) {

    }


    public void uploadExcopyFile(Context context, String key, String filePath, RequestCallback requestCallback) {
        // 上传提取文件，保留文件名
        Uploader.getInstance(context).upload(filePath, key, new File(filePath).getName(), "", "", new UploadCallback() {
            @Override
            public void onResult(boolean result, String msg, String fileUrl) {
                if (result) {
                    requestCallback.onSuccess(fileUrl);
                } else {
                    requestCallback.onFailed(msg);
                }
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }


    public void uploadConfFileData(String key, String filePath, String fileName, RequestCallback requestCallback, Context context) {
        // 上传文件
        Uploader uploader = Uploader.getInstance(context);
        uploader.upload(filePath, key, fileName, "", "", new UploadCallback() {
            @Override
            public void onResult(boolean result, String msg, String fileUrl) {

                // Success passes the URL to onSuccess; failure shows an alert while the Activity
                // is alive and then always calls onFailed.
                if (result) {
                    requestCallback.onSuccess(fileUrl);
                } else if (!((Activity) context).isFinishing()) {
                    new AlertDialog.Builder(context).setTitle(null)
                            .setMessage(msg)
                            .setPositiveButton(mContext.getString(R.string.OK), null)
                            .show();
                }
                if (!result) requestCallback.onFailed(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        });

    }


}
