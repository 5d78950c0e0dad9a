/*
 * Complaint form that collects a description, a contact and up to three uploaded pictures, then
 * sends them through FeedbackSender. On commit it checks login and both text fields and disables
 * the button. If storage permission is granted, it first uploads every file in the config folder
 * and submits once all of those uploads have finished. Sender results reach the main thread as
 * handler messages: success opens FeedBackResultActivity and closes the form, and failure shows
 * the error and re-enables the button. picPaths and picUrls are kept aligned by index, and
 * uploadCount is shared by the config-upload callbacks.
 */
package com.om.sdtl.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.baseutils.widget.GridViewForScrollView;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.R;
import com.om.sdtl.account.CloudUploader.SuccessCallback;
import com.om.sdtl.api.FeedbackSender;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.adapter.PicAdapter;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.PermissionUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.UploadFileManager;
import com.om.sdtl.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity2 extends BaseActivity {
    ImageView addPicIv;
    ImageView backIv;
    LinearLayout titleLayout;
    TextView titleTv;
    EditText feedbackEdit;
    EditText contactEdit;
    GridViewForScrollView picGridView;
    TextView commitTv;
    TextView descriptionTv;
    /**
     * Each index pairs a local picture path with the URL read after that picture's upload, and
     * both lists grow and shrink together. The count of picPaths drives whether the add button is
     * shown.
     */
    List<String> picPaths = new ArrayList<>();
    List<String> picUrls = new ArrayList<>();
    PicAdapter picAdapter;
    String feedbackContent,contact;
    String imageUrls;
    String extra;
    String reason,issueName;

    /**
     * Filled from the picker result, and only element 0 is used because openPicker allows one
     * selection.
     */
    ArrayList<Media> selectedMedia;
    /**
     * Counts finished config uploads, whether they succeeded or failed. It is reset before each
     * batch so the upload that brings it to the file count triggers a single submit.
     */
    int uploadCount = 0;
    /**
     * Built with the no-looper constructor, so messages run on the thread that creates the
     * activity. Sender callbacks post here to update views. The handler uses code 1000 for success
     * and 2000 for failure, with the error text in obj.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    dismissLoading();
                    showMessage("反馈已提交");
                    // The form is finished after opening the result screen, so Back does not
                    // return to a filled form.
                    Intent submitfinishIntent=new Intent(FeedBackActivity2.this,FeedBackResultActivity.class);
                    startActivity(submitfinishIntent);
                    finish();
                    break;
                case 2000:
                    String error = (String) msg.obj;
                    dismissLoading();
                    showMessage(error);
                    // Undoes the setClickable(false) from onCommitClick so the user can retry.
                    commitTv.setClickable(true);
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback2;
    }

    @Override
    protected void initView() {
        titleLayout = findViewById(R.id.include_title);
        backIv = findViewById(R.id.m_back_iv);
        titleTv = findViewById(R.id.m_title_tv);
        feedbackEdit = findViewById(R.id.m_feedback_et);
        contactEdit = findViewById(R.id.m_mobile_et);
        picGridView = findViewById(R.id.m_pic_gv);
        addPicIv = findViewById(R.id.m_pic_iv);
        commitTv = findViewById(R.id.m_commit_tv);
        descriptionTv = findViewById(R.id.description_tv);
        initBackButton();
        Utils.setStatusBar(this, titleLayout);
        titleLayout.setBackgroundResource(R.color.transparent);
        backIv.setImageResource(R.mipmap.icon_arrow_left_white);
        titleTv.setTextColor(ContextCompat.getColor(this, R.color.white));

        // "key" sets the commit button text and the reason that is sent, and "key_2" names the
        // issue shown in the description. FeedBackTypeActivity only passes "key_2", so the reason
        // then falls back to its default.
        Intent intent = getIntent();
        if (intent != null) {
            reason=intent.getStringExtra("key");
            issueName=intent.getStringExtra("key_2");
        }
        if(StringUtil.isEmpty(reason)){
            reason="举报";
        }
        if(StringUtil.isEmpty(issueName)){
            issueName="其他问题";
        }
        titleTv.setText("我要投诉");
        commitTv.setText(reason);
        descriptionTv.setText(String.format("描述【%s】的具体情况", issueName));

        picAdapter = new PicAdapter(this);
        // The adapter reports the tapped position. That index is removed from both lists to keep
        // them aligned, and the add button returns because fewer than three pictures remain.
        picAdapter.setListener(new IntCallback() {
            @Override
            public void onCount(int count) {
                picPaths.remove(count);
                picUrls.remove(count);
                picAdapter.setPics(picPaths);
                picAdapter.notifyDataSetChanged();
                addPicIv.setVisibility(View.VISIBLE);
            }
        });
        picGridView.setAdapter(picAdapter);
        setListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code used by openPicker. With 1000, storage permission is checked
        // again and the picker opens only if it is now granted.
        if (requestCode == 900) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    // The path and URL are added only in the success callback, so a failed upload
                    // leaves both lists unchanged. The URL is read from CommonSetting after the
                    // upload reports success.
                    UploadFileManager.getInstance(this).uploadFeedBackToOSS(this, selectedMedia.get(0).path, "png", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            picPaths.add(selectedMedia.get(0).path);
                            // The add button is hidden at three pictures, and the remove callback
                            // shows it again.
                            if (picPaths.size() == 3) {
                                addPicIv.setVisibility(View.GONE);
                            }
                            picAdapter.setPics(picPaths);
                            picAdapter.notifyDataSetChanged();
                            String url = CommonSetting.instance().getFeedBackUrl();
                            picUrls.add(url);
                        }
                    });

                }
            }
        } else if (requestCode == 1000) {
            if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                openPicker();
            } else {
                ToastUtil.showToastText(FeedBackActivity2.this, "本功能需要SD卡写入读取权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a late sender callback cannot start the result screen or touch
        // views after destroy.
        handler.removeCallbacksAndMessages(null);
    }


    public void setListeners() {

        addPicIv.setOnClickListener(view -> onPickPicClick(view));
        commitTv.setOnClickListener(view -> onCommitClick(view));
    }

    /**
     * Shows loading, then sends a fixed category with the reason, the content, the contact and the
     * joined image URLs. Both outcomes are routed through the handler.
     */
    private void submitFeedback(){
        showLoading("提交中...");
        FeedbackSender sender = new FeedbackSender(FeedBackActivity2.this);
        sender.submitFeedback("意见反馈", reason, feedbackContent, contact, imageUrls, new RequestCallback() {
            @Override
            public void onFailed(String msg) {
                Message failedMsg = new Message();
                failedMsg.what = 2000;
                failedMsg.obj = msg;
                handler.sendMessage(failedMsg);
            }

            @Override
            public void onSuccess(String data) {
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onPartialResult(String messageType, String message) {
                RequestHelper.requestWithCallbackAndTag(this, messageType, message);
            }
        });

    }
    private void onCommitClick(View view){
        // Joins the URLs with CRLF. For example, ["a","b"] becomes "a\r\nb", and an empty list
        // leaves "".
        feedbackContent = feedbackEdit.getText().toString();
        contact = contactEdit.getText().toString();
        int index;
        imageUrls = "";
        for (index = 0; index < picUrls.size(); index++) {
            if (index == 0) {
                imageUrls = picUrls.get(index);
            } else {
                imageUrls = imageUrls + "\r\n" + picUrls.get(index);
            }
        }

        // All checks run before the button is disabled, so a rejected attempt leaves it clickable.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            showMessage("请先登录");
            return;
        }
        if (StringUtil.isEmpty(feedbackContent)) {
            showMessage( "请填写投诉原因以便我们核实情况!");
            return;
        }
        if (StringUtil.isEmpty(contact)) {
            showMessage( "请留下您的联系方式!");
            return;
        }

        // Blocks a second tap while submitting; only a failure message makes the button clickable
        // again.
        commitTv.setClickable(false);

        // Without storage permission, the config upload step is skipped and the feedback is sent
        // at once.
        if (PermissionUtils.checkPermission(FeedBackActivity2.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            try {
                List<File> files = FileUtil.readfile(CommonConfig.getConfPath());
                uploadCount = 0;
                if (files != null && !files.isEmpty()){
                    for (int i = 0; i < files.size(); i++) {
                        // Backslashes are stripped from both the path and the name before each
                        // upload.
                        UploadFileManager.getInstance(FeedBackActivity2.this).uploadConfToOSS(FeedBackActivity2.this, files.get(i).getPath().replace("\\", ""), files.get(i).getName().replace("\\", ""), new RequestCallback() {
                            @Override
                            public void onSuccess(String data) {
                                uploadCount++;
                                // submit once every config file has been uploaded
                                if(uploadCount == files.size() ){
                                    // " | " and a path from this upload's result are appended.
                                    // This happens only for the callback that completes the batch,
                                    // so if a failure completes it, nothing is appended.
                                    feedbackContent = feedbackContent + " | " + FileUtil.getPath(data);
                                    submitFeedback();
                                }
                            }

                            @Override
                            public void onPartialResult(String messageType, String message) {
                                RequestHelper.requestWithCallbackAndTag(this, messageType, message);
                            }

                            @Override
                            public void onFailed(String msg) {
                                // A config file that fails to upload is left out; the feedback
                                // is still sent once every upload has finished.
                                if (++uploadCount == files.size()) {
                                    submitFeedback();
                                }
                            }
                        });
                    }
                }else{
                    submitFeedback();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable config folder is left out; the feedback is sent without it.
                submitFeedback();
            }

        }else{
            submitFeedback();
        }

    }

    private void onPickPicClick(View view) {
        // Without permission, opens the permission screen with one description and one permission;
        // otherwise it goes straight to the picker.
        if (!PermissionUtils.checkPermission(FeedBackActivity2.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> descList = new ArrayList<>();
            descList.add("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, descList, permissionList);
        } else {
            openPicker();
        }
    }

    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Asks the picker for mode 100 and at most one item. The result comes back in
        // onActivityResult under code 900.
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }
}
