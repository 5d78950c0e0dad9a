/*
 * Collects a report or feedback text, a required contact number and picked screenshots, then sends
 * them through FeedbackSender. Each picked image is uploaded first, and on success its local path
 * and a feedback URL are appended to two lists that stay aligned by index. On commit, once login
 * and the contact number are checked and storage access is granted, every file in the config
 * directory is uploaded. uploadCount counts finished uploads, and submitFeedback runs when all
 * have reported back. Send results come back through the handler, which closes the page on success
 * or re-enables the commit button on failure.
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

/**
 * 反馈和举报页面
 */
public class FeedBackActivity extends BaseActivity {

    private TextView commitTextView;
    private View picView;
    private View commitView;
    private View backView;
    private View secondTag;
    private View thirdTag;
    private View firstTag;
    private LinearLayout rootLayout;

    private GridViewForScrollView picGridView;

    private ImageView picImageView;

    private TextView titleTextView;

    private EditText mobileEditText;
    private EditText feedbackEditText;

    ArrayList<Media> selectedMedia;

    String reason;
    String content;
    String imageUrls;
    String mobile;
    PicAdapter imageAdapter;

    List<String> uploadedPaths = new ArrayList<>();
    List<String> uploadedUrls = new ArrayList<>();

    //配置文件上传完成计数
    int uploadCount = 0;

    //处理反馈发送
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1000: {
                    dismissLoading();
                    ToastUtil.show(FeedBackActivity.this,"反馈已提交");
                    finish();
                    break;
                }
                case 2000: {
                    String dialogMsg = (String)msg.obj;
                    dismissLoading();
                    ToastUtil.show(FeedBackActivity.this, dialogMsg);
                    commitTextView.setClickable(true);
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which is empty for
            // a plain Handler.
            return false;
        }
    });

    /**
     * 发送反馈
     */
    private void submitFeedback(){
        showLoading("提交中...");
        FeedbackSender feedbackSender = new FeedbackSender(this);
        // reason is the page title, which defaults to "举报" when the intent gives none.
        feedbackSender.submitFeedback("意见反馈",
                reason, content, mobile, imageUrls, new RequestCallback() {
                    @Override
                    public void onFailed(String msg) {
                        Message message = new Message();
                        message.what = 2000;
                        message.obj = msg;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(String responseJson) {
                        handler.sendEmptyMessage(1000);
                    }

                    @Override
                    public void onPartialResult(String partialResult, String tag) {
                        // Partial results go to RequestHelper together with this same callback and
                        // their tag.
                        RequestHelper.requestWithCallbackAndTag(this, partialResult,tag);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private void bindViews() {
        titleTextView = findViewById(R.id.m_title_tv);
        rootLayout = findViewById(R.id.m_root_ll);
        feedbackEditText = findViewById(R.id.m_feedback_et);
        mobileEditText = findViewById(R.id.m_mobile_et);
        picGridView = findViewById(R.id.m_pic_gv);
        picImageView = findViewById(R.id.m_pic_iv);
        commitTextView = findViewById(R.id.m_commit_tv);
        backView = findViewById(R.id.m_back_iv);
        firstTag = findViewById(R.id.first_tag);
        secondTag = findViewById(R.id.second_tag);
        thirdTag = findViewById(R.id.third_tag);
        picView = findViewById(R.id.m_pic_iv);
        commitView = findViewById(R.id.m_commit_tv);

        // Each listener forwards to onClick, which dispatches on the view id; picView and
        // commitView point at the same views as picImageView and commitTextView.
        backView.setOnClickListener(view -> {onBackClick(view);});
        firstTag.setOnClickListener(view -> {onFirstTagClick(view);});
        secondTag.setOnClickListener(view -> {onSecondTagClick(view);});
        thirdTag.setOnClickListener(view -> {onThirdTagClick(view);});
        picView.setOnClickListener(view -> {onPicViewClick(view);});
        commitView.setOnClickListener(view -> {onCommitClick(view);});
    }

    private void onFirstTagClick(View view) {
        onClick(view);
    }

    private void onSecondTagClick(View view) {
        onClick(view);
    }

    private void onThirdTagClick(View view) {
        onClick(view);
    }

    private void onPicViewClick(View view) {
        onClick(view);
    }

    private void onCommitClick(View view) {
        onClick(view);
    }

    private void onBackClick(View view) {
        onClick(view);
    }

    @Override
    protected void initView() {
        // Views must be bound first, since the steps below use rootLayout, the title, the commit
        // button and the grid.
        bindViews();

        //状态栏沉浸式
        Utils.setStatusBar(this, rootLayout);

        Intent intent = getIntent();
        if(intent != null){
            reason = intent.getStringExtra("key");
        }
        // A missing or empty "key" extra falls back to "举报". The same text is also the commit
        // button label and the feedback type.
        if(StringUtil.isEmpty(reason)){
            reason = "举报";
        }
        titleTextView.setText(reason);
        commitTextView.setText(reason);

        imageAdapter = new PicAdapter(this);
        imageAdapter.setListener(new IntCallback() {
            @Override
            public void onCount(int count) {
                // The adapter reports the removed position; removing that index from both lists
                // keeps paths and URLs paired. With three images and position 1, the second entry
                // goes from each list, two remain, and the add button shows again.
                uploadedPaths.remove(count);
                uploadedUrls.remove(count);
                imageAdapter.setPics(uploadedPaths);
                imageAdapter.notifyDataSetChanged();
                picImageView.setVisibility(View.VISIBLE);
            }
        });
        picGridView.setAdapter(imageAdapter);

        initBackButton();
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_back_iv) {//返回
            finish();
        } else if (id == R.id.m_pic_iv) {//添加截图
            // Without storage access, a permission request with its explanation is started and
            // picking stops here.
            if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> permissionDesc = new ArrayList<>();
                permissionDesc.add("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(this, permissionDesc, permissions);
                return;
            }
            openPicker();
        } else if (id == R.id.m_commit_tv) {//提交
            if(!UserManager.getInstance().isLogin()){
                Utils.showTip(this, "您尚未登录，请先登录!", "取消","登录", new IntCallback() {
                    @Override
                    public void onCount(int count) {
                        // Index 1 is the second button, "登录"; any other value just closes the tip.
                        if(count == 1){
                            Utils.goLogin(FeedBackActivity.this);
                        }
                    }
                });
                return;
            }
            content = feedbackEditText.getText().toString();
            mobile = mobileEditText.getText().toString();
            imageUrls = "";
            // URLs are joined with CRLF, e.g. [a, b] gives "a\r\nb"; with no uploaded images
            // imageUrls stays "".
            for(int i=0; i<uploadedUrls.size(); i++){
                if(i==0){
                    imageUrls = uploadedUrls.get(i);
                } else {
                    imageUrls = imageUrls + "\r\n" + uploadedUrls.get(i);
                }
            }

            // Only the contact number is required; an empty feedback text is still sent.
            if(StringUtil.isEmpty(mobile)) {
                ToastUtil.show(this, "请留下您的联系方式!");
            } else {
                // Disabled against repeat taps while sending; only the failure message turns it
                // back on, since success finishes the page.
                commitTextView.setClickable(false);

                //上传配置文件
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    // Without storage access the config files are not read and the feedback goes
                    // out alone.
                    submitFeedback();
                }else{
                    try {
                        String dirPath = CommonConfig.getConfPath();
                        List<File> files = FileUtil.readfile(dirPath);
                        // Reset for each submit so counts from an earlier attempt don't carry
                        // over.
                        uploadCount = 0;
                        // With no config files, the feedback is sent on its own.
                        if (files.isEmpty()) {
                            submitFeedback();
                        }
                        for(int i=0; i<files.size(); i++){
                            // Backslashes are removed from both the path and the name before
                            // uploading.
                            UploadFileManager.getInstance(this).uploadConfToOSS(this, files.get(i).getPath().replace("\\", ""),
                                    files.get(i).getName().replace("\\", ""),
                                    new RequestCallback() {
                                @Override
                                public void onSuccess(String json) {
                                    uploadCount++;
                                    // With three files, only the callback that brings the count to
                                    // 3 appends a path, parsed from its own json, to content and
                                    // then sends.
                                    if(uploadCount == files.size()){
                                        content = content + " | "+ FileUtil.getPath(json);

                                        submitFeedback();
                                    }
                                }

                                @Override
                                public void onPartialResult(String partialResult, String tag) {
                                    RequestHelper.requestWithCallbackAndTag(this, partialResult, tag);
                                }

                                @Override
                                public void onFailed(String msg) {
                                    // A config file that fails to upload is left out; the
                                    // feedback is still sent once every upload has finished.
                                    if(++uploadCount == files.size()){
                                        submitFeedback();
                                    }
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the config directory can't be read, the feedback is sent without
                        // config files.
                        submitFeedback();
                    }
                }
            }
        }
    }

    /**
     * 打开图片选择器
     */
    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        // One image per pick; request code 900 is the one matched in onActivityResult.
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 900){
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                // Only the first selected item is uploaded; nothing is added to the lists until
                // the upload reports success.
                if(selectedMedia.size() > 0){
                    UploadFileManager.getInstance(this).uploadFeedBackToOSS(this,
                            selectedMedia.get(0).path, "png", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            uploadedPaths.add(selectedMedia.get(0).path);
                            // The add button hides once three images are held; removing one shows
                            // it again.
                            if(uploadedPaths.size() == 3) picImageView.setVisibility(View.GONE);
                            imageAdapter.setPics(uploadedPaths);
                            imageAdapter.notifyDataSetChanged();

                            String feedBackUrl = CommonSetting.instance().getFeedBackUrl();
                            // The URL is whatever CommonSetting holds at the moment of success,
                            // appended at the same index as its path.
                            uploadedUrls.add(feedBackUrl);
                        }
                    });
                }
            }
        } else if(requestCode == 1000){
            // A result with request code 1000 re-checks storage access and opens the picker if it
            // is now granted.
            if(PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
                openPicker();
            } else {
                ToastUtil.show(this, "本功能需要SD卡写入读取权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending send results so no toast or finish runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
