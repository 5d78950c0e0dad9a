/*
 * Lets a signed-in user enter text, ask a remote summarizing service for a summary, and copy
 * either the input or the result to the clipboard. A click on the summary button reads the input
 * into inputText, checks login and a usage limit, shows a loading dialog, then fetches an access
 * token and passes it straight into the summary request. The network callbacks never touch views
 * directly: they store summaryText and post a result code to handler, which updates the screen.
 * onDestroy drops pending messages so a late result cannot reach a finished activity.
 */
package com.om.sdtl.ui.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.account.ClipboardHelper;
import com.om.sdtl.account.CreditManager;
import com.om.sdtl.api.BaiduAiApi;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.callback.StatusListener;
import com.om.sdtl.requests.bean.Data;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.om.sdtl.widget.ChineseNumberEditText;

public class SummaryActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_summary_txt_tv)
    TextView mSummaryTxtTv;
    @BindView(R.id.m_summary_ll)
    LinearLayout mSummaryLl;
    String inputText, summaryText;
    /**
     * Maps result codes posted by the network callbacks to UI updates. The isFinishing guard skips
     * every update once the activity is closing, because a response can arrive after the user has
     * left.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                // Code 1000 is the only path that reveals the summary panel. It reads summaryText,
                // which the network callback sets before posting.
                case 1000://写作成功
                    dismissLoading();
                    mSummaryLl.setVisibility(View.VISIBLE);
                    mSummaryTxtTv.setText(summaryText);
                    break;
                case 2000://写作失败
                    dismissLoading();
                    break;
                case 3000://敏感词
                    Utils.showTip(SummaryActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    dismissLoading();
                    break;
                case 4000://失败
                    ToastUtil.show(SummaryActivity.this, "检测失败,请重试或者联系客服");
                    dismissLoading();
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_summary;
    }

    /**
     * 获取AccessToken
     */
    private void requestWritingToken() {
        // This is the first step of a two-request chain. The token from onSuccess is the only
        // extra input requestSummary needs besides inputText, and a failure posts 4000 so the
        // loading dialog closes.
        new BaiduAiApi(this).getAccessToken(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                requestSummary(response);
            }

            @Override
            public void onPartialResult(String result, String response) {
                RequestHelper.requestWithCallbackAndTag(this, result, response);
            }

            @Override
            public void onFailed(String message) {
                RequestHelper.requestWithCallback(this, message);
                handler.sendEmptyMessage(4000);
            }
        });
    }

    /**
     * Sends inputText with the token and parses the reply JSON into Data. A credit is consumed
     * only when the summary is non-empty, so an empty reply (code 2000) costs the user nothing.
     */
    private void requestSummary(String token) {
        new BaiduAiApi(this).summarizeNews(token, inputText, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                Data data = new Gson().fromJson(response, Data.class);
                if (!StringUtil.isEmpty(data.summary)) {
                    CreditManager.getInstance().consumeOne();
                    // summaryText must be assigned before 1000 is posted, otherwise the handler
                    // would show the previous value.
                    summaryText = data.summary;
                    handler.sendEmptyMessage(1000);
                } else {
                    handler.sendEmptyMessage(2000);
                }
            }

            @Override
            public void onPartialResult(String result, String response) {
                RequestHelper.requestWithCallbackAndTag(this, result, response);
            }

            @Override
            public void onFailed(String message) {
                RequestHelper.requestWithCallback(this, message);
                handler.sendEmptyMessage(4000);
            }
        });
    }


    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        setTitleText("摘要生成");

        // Keeps the counter label in step with the length the edit box reports on every change.
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLengthChanged(int length) {
                mSizeTv.setText("字数 " + length);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so a response delivered after destruction
        // cannot update released views.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv,R.id.m_delete_ll, R.id.m_copy_tv, R.id.m_summary_tv, R.id.m_copy_summary_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_delete_ll:
                // Clearing also hides the panel and empties summaryText, so copy-summary has
                // nothing to copy until a new summary arrives.
                mInputEt.setText("");
                mSummaryLl.setVisibility(View.GONE);
                summaryText = "";
                break;
            case R.id.m_copy_tv:
                // Copy reads the box fresh each time. An empty box shows a prompt instead of
                // writing to the clipboard.
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtil.show(this, "请输入文案!");
                } else {
                    ClipboardHelper.getInstance(this).setText(inputText);
                    ToastUtil.show(this, "复制成功!");
                }
                break;
            case R.id.m_summary_tv: //生成摘要
                // inputText is captured here at click time, so edits made while the request is in
                // flight do not change what is sent.
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtil.show(this, "请输入文案!");
                } else {
                    // Without a login a dialog is shown, and choice 1 (the second button) opens
                    // the login screen. The method returns before any quota check or request.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        Utils.showTip(SummaryActivity.this, "您尚未登录，请先登录!", "取消", "登录", new IntCallback() {
                            @Override
                            public void onCount(int i) {
                                if (i == 1) {
                                    Utils.goLogin(SummaryActivity.this);
                                }
                            }
                        });
                        return;
                    }
                    // Utils.writeRequestHelp receives the configured limit and count. In this
                    // listener onStateError is the branch that starts the request, while
                    // onStateChange only reports quota states.
                    Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new StatusListener() {
                        @Override
                        public void onStateError(int errorCode) {
                            // The loading dialog opened here is closed by messages 1000, 2000,
                            // 3000 and 4000.
                            showLoading("创作中...");
                            requestWritingToken();
                        }

                        @Override
                        public void onStateChange(int flag) {
                            // Flag 3 only shows a toast, and flag 5 shows a toast and opens
                            // ChargeActivity. Any other flag does nothing.
                            switch (flag) {
                                case 3://今日免费额度用完了
                                    showToast(R.string.today_trial_procedure);
                                    break;
                                case 5:
                                    showToast(R.string.trial_procedure);
                                    startActivity(new Intent(SummaryActivity.this, ChargeActivity.class));
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.m_copy_summary_tv:
                // When no summary is held, for example after a delete, the prompt is shown and the
                // clipboard is left unchanged.
                if (StringUtil.isEmpty(summaryText)) {
                    ToastUtil.show(this, "请输入文案!");
                } else {
                    ClipboardHelper.getInstance(this).setText(summaryText);
                    ToastUtil.show(this, "复制成功!");
                }
                break;
        }
    }
}
