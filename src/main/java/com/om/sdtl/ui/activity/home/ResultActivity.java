/*
 * Shows a result text beside the input that produced it and lets the user copy it or share it as a
 * poster image. start packs the input, result and type into the intent, and initView reads them
 * back into a read-only result field whose scrolling it shares with the parent. Tapping share
 * reveals and fills the poster panel, then loadQrCode fetches a token and a QR bitmap and puts the
 * bitmap in the poster. savePoster then captures and saves the poster view, and its callback
 * shares a fixed image file to WeChat. Back first closes the poster panel before the screen is
 * left.
 */
package com.om.sdtl.ui.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import debug.log.output.LogUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.R;
import com.om.sdtl.account.ClipboardHelper;
import com.om.sdtl.api.CallbackNotifier;
import com.om.sdtl.api.WeChatApi;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ResultActivity extends BaseActivity {

    /**
     * Read from the intent extras in initView; input and result also fill the poster and the
     * clipboard.
     */
    String input, result, type;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_tv)
    TextView mInputTv;
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    @BindView(R.id.m_pic_ll)
    LinearLayout mPicLl;
    @BindView(R.id.m_share_ll)
    LinearLayout mShareLl;
    @BindView(R.id.m_question_tv)
    TextView mQuestionTv;
    @BindView(R.id.m_size2_tv)
    TextView mSize2Tv;
    @BindView(R.id.m_answer_tv)
    TextView mAnswerTv;
    @BindView(R.id.m_qr_iv)
    ImageView mQrIv;
    int imageType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_result;
    }

    /**
     * Attached to every WeChat share; each callback body is empty, so success, failure or cancel
     * leads to no further action.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Back works in two stages: while the poster panel is visible, one press hides it and keeps
     * the screen, and the next press finishes the activity.
     */
    private void handleBack() {
        if (mPicLl.getVisibility() == View.VISIBLE) {
            mPicLl.setVisibility(View.GONE);
        } else {
            finish();
        }
    }


    private void shareToWeixin() {
        // The share sends the file stored under this fixed name in the configured image folder.
        String filePath = CommonConfig.getImagePath() + "invite.jpg";
        UMImage image = new UMImage(this, new File(filePath));
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image)
                .setCallback(shareListener).share();
        Log.e("#############", "发微信");
    }

    public static void start(Activity activity, String input, String result, String type) {
        try {
            Intent starter = new Intent(activity, ResultActivity.class);
            starter.putExtra("input", input);
            // A null result makes toString throw; the catch below swallows the exception and no
            // activity is started.
            starter.putExtra("result", result.toString());
            starter.putExtra("type", type);
            activity.startActivity(starter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void savePoster() {
        try {
            // Captures mShareLl as a bitmap, so the QR image must already be set for it to appear
            // in the poster. The WeChat share starts only from the save callback.
            Utils.onSaveBitmap(Utils.getViewBitmapNoBg(mShareLl), this, new IntCallback() {
                @Override
                public void onCount(int count) {
                    Log.e("#############", "发海报");
                    ToastUtil.show(ResultActivity.this, "保存图片成功,请到相册查看");
                    shareToWeixin();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadQrCode() {
        // Runs in two steps: fetch an access token, then request the QR code with it. The loading
        // dialog from the share click is dismissed when a bitmap arrives or either step fails.
        WeChatApi weChatApi = new WeChatApi(this);
        weChatApi.fetchAccessToken(new RequestCallback() {
            @Override
            public void onSuccess(String accessToken) {
                weChatApi.generateQrCode(accessToken, new WeChatApi.QrCodeCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        dismissLoading();
                        // The image update and the capture are posted to the main thread, because
                        // view changes must run there whatever thread delivers this callback; the
                        // loading dialog is dismissed before that.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mQrIv.setImageBitmap(bitmap);
                                savePoster();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Here this is the QR callback instance, not the activity.
                        CallbackNotifier.notifyError(this, msg);
                        dismissLoading();
                        ToastUtil.show(ResultActivity.this, msg);
                    }
                });
            }

            @Override
            public void onPartialResult(String resultText, String originalText) {
                // Here this is the token callback, which is passed to RequestHelper together with
                // both texts.
                RequestHelper.requestWithCallbackAndTag(this, resultText, originalText);
            }

            @Override
            public void onFailed(String msg) {
                dismissLoading();
                ToastUtil.show(ResultActivity.this, msg);
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        setTitleText("创作结果");
        input = getIntent().getStringExtra("input");
        result = getIntent().getStringExtra("result");
        type = getIntent().getStringExtra("type");
        mInputTv.setText(input);
        mResultEt.setText(result);
        // 禁用焦点，防止键盘弹出
        mResultEt.setFocusable(false);
        mResultEt.setFocusableInTouchMode(false);
        //解决 edittext 与父布局的滑动冲突
        mResultEt.setOnTouchListener(new View.OnTouchListener() {
            // Y of the previous event, kept across calls so that each move is measured against the
            // last one.
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        // On touch-down the parent is blocked from taking the gesture, so a drag
                        // that starts on the result field scrolls that field first.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY();
                        // Example: the finger moves from y=300 to y=288, giving deltaY=-12 and
                        // content that should scroll down. If the field can still scroll down, the
                        // parent stays blocked; otherwise interception is allowed and the page
                        // scrolls. A zero delta leaves the current setting as it is.
                        float deltaY = currentY - lastY;
                        LogUtil.d("deltaY = " + deltaY);

                        // 向下滚动或向上滚动
                        if (deltaY < 0) {
                            // 向下滚动
                            v.getParent().requestDisallowInterceptTouchEvent(mResultEt.canScrollVertically(1));
                        } else if (deltaY > 0) {
                            // 向上滚动
                            v.getParent().requestDisallowInterceptTouchEvent(mResultEt.canScrollVertically(-1));
                        }
                        lastY = currentY;
                        break;
                }
                // Returning false leaves the event to the EditText's own handling, so its
                // scrolling still happens.
                return false;
            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_copy_tv, R.id.m_share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                handleBack();
                break;
            case R.id.m_copy_tv:
                // Copies the result string from the intent, not the current text of mResultEt.
                ClipboardHelper.getInstance(this).setText(result);
                ToastUtil.show(this, "复制成功!");
                break;
            case R.id.m_share_tv:
                // The panel is shown and filled before loadQrCode so the poster already holds both
                // texts when it is captured. The loading dialog stays until the QR step succeeds
                // or fails.
                mPicLl.setVisibility(View.VISIBLE);
                mQuestionTv.setText(input);
                mAnswerTv.setText(result);
                showLoading("海报生成中...");
                loadQrCode();
                break;
        }
    }
}
