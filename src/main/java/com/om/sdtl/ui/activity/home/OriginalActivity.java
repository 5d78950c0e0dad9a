/*
 * Takes pasted copy, sends it for a rewrite through one of two server request types, and shows the
 * returned text with an originality percentage and a character-level comparison. A click on either
 * rewrite button copies the input into inputContent and may offer to switch to AICreateActivity
 * when the text is short. It then checks login and usage limits before calling
 * requestOriginalRewrite or requestSeniorRewrite. The request callbacks never touch views
 * directly; they post Messages to messageHandler, whose what code picks between showing the
 * result, error tips and a sensitivity check pass. inputContent must be set before a request
 * starts, because the result handling compares against it.
 */
package com.om.sdtl.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.AppConfig;
import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.account.ClipboardHelper;
import com.om.sdtl.account.CreditManager;
import com.om.sdtl.api.ApiClient;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.callback.StatusListener;
import com.om.sdtl.callback.TextCheckCallback;
import com.om.sdtl.requests.bean.ChatInfo;
import com.om.sdtl.requests.bean.ParamsInfos;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.ui.dialog.CommonTipsDialog;
import com.om.sdtl.ui.dialog.DialogHelper;
import com.om.sdtl.ui.dialog.DialogUtils;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.SensitivityCheckUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.om.sdtl.widget.ChineseNumberEditText;

import java.util.List;

public class OriginalActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;
    @BindView(R.id.m_high_original_ll)
    FrameLayout mHighOriginalLl;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    /**
     * Copy of the input taken when a rewrite button is clicked, null until then. It is sent as the
     * request content and later compared against the result, so edits made while a request is
     * pending do not change the comparison.
     */
    String inputContent;
    /**
     * The handler is built together with the activity and has no explicit Looper, so every message
     * is handled on that thread. Its cases can therefore update views no matter which thread
     * posted the message; each case returns false.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Messages that arrive after finish() are ignored, so no dialog opens on a closing
            // screen.
            if (isFinishing()) return false;
            switch (message.what) {
                // Final result step. An empty string means the text was rejected and shows a
                // violation tip; otherwise the bottom panel appears with the originality score and
                // the text. In both cases one credit is consumed through CreditManager and the
                // comparison view is refreshed, which shows nothing for empty content.
                case 1000:
                    final String content = (String) message.obj;
                    final int arg = message.arg1;
                    dismissLoading();
                    if (StringUtil.isEmpty(content)) {
                        Utils.showTip(OriginalActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        mBottomLl.setVisibility(View.VISIBLE);
                        mOriginalityTv.setText(calculateOriginality(content));
                        mResultTv.setText(content);
                        mInputEt.setHint("点击输入或长按粘贴需要改写的文案");
                    }
                    CreditManager.getInstance().consumeOne();
                    highlightCompare(content);
                    break;
                case 2000:
                    dismissLoading();
                    Utils.showTip(OriginalActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    break;
                // Quotes the rejected input in the tip. Anything over 15 characters is shortened
                // to its first and last six, so a 20-character input shows characters 0–5, "..."
                // and 14–19. This case does not dismiss loading; the response branch that posts it
                // does.
                case 3000:
                    String input = (String) message.obj;
                    if (input.length() > 15) {
                        Utils.showTip(OriginalActivity.this, "'" + input.substring(0, 6) + "..." + input.substring(input.length() - 6, input.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(OriginalActivity.this, "'" + input + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }
                    break;
                // Generic error tip carrying the text in obj, used for server 400 messages,
                // timeouts and failed requests; it also dismisses loading.
                case 2500:
                    String error = (String) message.obj;
                    Utils.showTip(OriginalActivity.this, error, "取消", "知道了", null);
                    dismissLoading();
                    break;
                // Runs the text in obj through SensitivityCheckUtils and re-posts it as 1000 with
                // the same arg1. Check code 1 or 2 replaces the text with an empty string, which
                // case 1000 shows as a violation tip.
                case 4000:
                    String checkString = (String) message.obj;
                    int tag = message.arg1;
                    SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, checkString, new TextCheckCallback() {
                        @Override
                        public void checkText(int code, List<String> result, String msg) {
                            String contents = checkString;
                            if (code == 1 || code == 2) {
                                contents = "";
                            }
                            Message msgs = new Message();
                            msgs.what = 1000;
                            msgs.obj = contents;
                            msgs.arg1 = tag;
                            messageHandler.sendMessage(msgs);
                        }

                    });
                    break;
                case 5000:
                    ToastUtil.show(OriginalActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });

    /**
     * Sends inputContent as JSON under request type "1008". A 200 response is posted with what =
     * AppConfig.resultMessageCode and arg1 = 1. A 400 whose message exactly equals the
     * invalid-content text goes to case 3000, one containing "timeout" to a fixed timeout tip, and
     * any other to case 2500, after an empty message is replaced by a default. Any other code
     * shows the message with showMessage.
     */
    private void requestSeniorRewrite() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputContent;
        ApiClient.request(OriginalActivity.this, "1008", new Gson().toJson(paramsInfos), 0, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                ChatInfo chatInfo = new Gson().fromJson(response, ChatInfo.class);
                if (chatInfo.code == 200) {
                    Message messages = new Message();
                    messages.what = AppConfig.resultMessageCode;
                    messages.arg1 = 1;
                    StringBuilder stringBuffer = new StringBuilder();
                    // All result strings are joined, and "\n\n" is removed only from the first.
                    // Example: ["\n\nA", "B\n\nC"] becomes "AB\n\nC".
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                        } else {
                            stringBuffer.append(chatInfo.data.results.get(i));
                        }

                    }

                    messages.obj = stringBuffer.toString();
                    messageHandler.sendMessage(messages);
                } else if (chatInfo.code == 400) {
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = paramsInfos.content;
                        messageHandler.sendMessage(message);
                    } else if (chatInfo.message.contains("timeout")) {
                        Message messages = new Message();
                        messages.what = 2500;
                        messages.obj = "服务器连接超时，请重试!";
                        messageHandler.sendMessage(messages);
                    } else {
                        Message messages = new Message();
                        messages.what = 2500;
                        messages.obj = chatInfo.message;
                        messageHandler.sendMessage(messages);
                    }
                    // Loading is dismissed here for every 400 branch, including the 3000 one whose
                    // handler case leaves it showing.
                    dismissLoading();
                } else {
                    showMessage(chatInfo.message);
                    dismissLoading();
                }
            }

            @Override
            public void onPartialResult(String channel, String message) {
                // Passes channel and message to RequestHelper together with this same callback
                // object.
                RequestHelper.requestWithCallbackAndTag(this, channel, message);
            }

            @Override
            public void onFailed(String failedMessage) {
                // A failed request is shown through case 2500, which also dismisses the loading
                // view.
                messageHandler.obtainMessage(2500, failedMessage).sendToTarget();
            }
        });
    }

    /**
     * Scores how much of the result is not made of input characters. Every occurrence of each
     * character of inputContent is removed from the result. The remaining length is divided by the
     * full result length through Utils.div, with 4 as its last argument, and multiplied by 100.
     * Scores under 20 get 40 added. Example: a 10-character result with 1 character left gives
     * 0.1, about 10, raised to 50 and shown as "50.00%".
     */
    private String calculateOriginality(String result) {
        // An empty result returns "0%" before any division, which also keeps resultLength from
        // being zero.
        if (StringUtil.isEmpty(result)) {
            ToastUtil.show(this, "系统繁忙!!");
            return "0%";
        }
        int resultLength = result.length();
        String inputChar = "";
        for (int i = 0; i < inputContent.length(); i++) {
            inputChar = inputContent.substring(i, i + 1);
            result = result.replace(inputChar, "");
        }
        int remainingLength = result.length();

        String origin = "" + Utils.div("" + remainingLength, "" + resultLength, 4);
        float originality = Float.parseFloat(origin) * 100;
        if (originality < 20) {
            originality += 40;
        }
        String value = "" + originality;
        value = Utils.setFormat("#.00", value);
        return value + "%";
    }

    /**
     * For each character of inputContent, colors only its first occurrence in the text with
     * #333333. Repeated input characters mark that same position again, not later copies: input
     * "aa" against "abca" marks only index 0. A null text becomes the literal string "null"
     * through the concatenation.
     */
    private void highlightCompare(String text) {
        String result = "" + text;
        SpannableStringBuilder builder = new SpannableStringBuilder(result);
        String inputChar = "";
        for (int i = 0; i < inputContent.length(); i++) {
            inputChar = inputContent.substring(i, i + 1);
            int index = result.indexOf(inputChar);
            if (index >= 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
                builder.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(builder);
    }

    /**
     * Shows the character count reported by the input's edit listener against 5000, e.g.
     * "120/5000".
     */
    @SuppressLint("SetTextI18n")
    private void updateSizeText(int textSize) {
        mSizeTv.setText(textSize + "/5000");
    }

    /**
     * Gate for the standard rewrite. A user who is not logged in gets a tip whose option index 1
     * opens login, and nothing is sent. Otherwise Utils.writeRequestHelp gets the original-rewrite
     * limit and count. State 3 shows a toast, state 5 shows a toast and opens ChargeActivity, and
     * other states do nothing. The request itself starts only from onStateError, which shows the
     * loading view first.
     */
    private void startOriginalRewrite() {
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(OriginalActivity.this, "您尚未登录，请先登录!", "取消", "登录", new IntCallback() {
                @Override
                public void onCount(int index) {
                    if (index == 1) {
                        Utils.goLogin(OriginalActivity.this);
                    }
                }
            });
            return;
        }
        Utils.writeRequestHelp(CommonSetting.instance().getOriginalLimit(), (CommonSetting.instance().getOriginalNum()), new StatusListener() {
            @Override
            public void onStateChange(int stateCode) {
                switch (stateCode) {
                    case 3:
                        showToast(R.string.today_trial_procedure);
                        break;
                    case 5:
                        showToast(R.string.trial_procedure);
                        startActivity(new Intent(OriginalActivity.this, ChargeActivity.class));
                        break;
                }

            }

            @Override
            public void onStateError(int state) {
                showLoading("创作中...");
                requestOriginalRewrite();
            }
        });
    }

    /**
     * Same gate as startOriginalRewrite, but with the senior limit and count, ending in
     * requestSeniorRewrite.
     */
    private void startSeniorRewrite() {
        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(OriginalActivity.this, "您尚未登录，请先登录!", "取消", "登录", new IntCallback() {
                @Override
                public void onCount(int index) {
                    if (index == 1) {
                        Utils.goLogin(OriginalActivity.this);
                    }
                }
            });
            return;
        }
        Utils.writeRequestHelp(CommonSetting.instance().getSeniorLimit(), (CommonSetting.instance().getSeniorNum()), new StatusListener() {
            @Override
            public void onStateChange(int stateCode) {
                switch (stateCode) {
                    case 3:
                        showToast(R.string.today_trial_procedure);
                        break;
                    case 5:
                        showToast(R.string.trial_procedure);
                        startActivity(new Intent(OriginalActivity.this, ChargeActivity.class));
                        break;
                }

            }

            @Override
            public void onStateError(int state) {
                showLoading("创作中...");
                requestSeniorRewrite();
            }
        });
    }

    /**
     * Same flow as requestSeniorRewrite, but under request type "1007" with arg1 = 2; a code other
     * than 200 or 400 is shown with ToastUtil instead of showMessage.
     */
    private void requestOriginalRewrite() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputContent;
        ApiClient.request(OriginalActivity.this, "1007", new Gson().toJson(paramsInfos), 0, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                ChatInfo chatInfo = new Gson().fromJson(response, ChatInfo.class);
                if (chatInfo.code == 200) {
                    Message messages = new Message();
                    messages.what = AppConfig.resultMessageCode;
                    messages.arg1 = 2;
                    StringBuilder stringBuffer = new StringBuilder();
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                        } else {
                            stringBuffer.append(chatInfo.data.results.get(i));
                        }

                    }

                    messages.obj = stringBuffer.toString();
                    messageHandler.sendMessage(messages);
                } else if (chatInfo.code == 400) {
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = paramsInfos.content;
                        messageHandler.sendMessage(message);
                    } else if (chatInfo.message.contains("timeout")) {
                        Message messages = new Message();
                        messages.what = 2500;
                        messages.obj = "服务器连接超时，请重试!";
                        messageHandler.sendMessage(messages);
                    } else {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = chatInfo.message;
                        messageHandler.sendMessage(message);
                    }
                    dismissLoading();
                } else {
                    ToastUtil.show(OriginalActivity.this, chatInfo.message);
                    dismissLoading();
                }
            }

            @Override
            public void onPartialResult(String channel, String message) {
                RequestHelper.requestWithCallbackAndTag(this, channel, message);
            }

            @Override
            public void onFailed(String failedMessage) {
                messageHandler.obtainMessage(2500, failedMessage).sendToTarget();
            }
        });
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        setTitleText("智能改写文案");
        mInputEt.setHint("点击输入或长按粘贴需要改写的文案\n\n\n\n\n\n\n\n\n\n\n\n");
        if (!AppConfig.featureEnabled) {
            mTipTv.setVisibility(View.GONE);
        }
        // Every edit reports the text size, keeping the counter current.
        mInputEt.setOnEditListener(textSize -> updateSizeText(textSize));
        // Lets the input scroll inside its scrolling parent. The parent is blocked from
        // intercepting on touch down and released on touch up. During a move it may intercept only
        // when the input cannot scroll further in the direction the finger moves.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float endY = event.getY();
                        float deltaY = endY - startY;
                        debug.log.output.LogUtil.d("deltaY = " + deltaY);
                        if (deltaY < 0) {
                            // 手指上滑，EditText还能向下滚动时，禁止父布局拦截
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(1));

                        } else if (deltaY > 0) {
                            // 手指下滑，EditText还能向上滚动时，禁止父布局拦截
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(-1));
                        }
                        // startY follows each move event, so deltaY is the change since the
                        // previous move, not since touch down.
                        startY = endY;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the EditText, so its own scrolling and text
                // handling still run.
                return false;
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no posted result or tip is handled after the activity is
        // destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_ai_original_tv, R.id.m_copy_tv, R.id.m_delete_ll, R.id.m_high_original_ll, R.id.m_check_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            // Both rewrite buttons read the input at click time into inputContent. Empty input
            // only shows a toast. Input under 50 characters first asks whether to rewrite or
            // create: option index 1 opens AICreateActivity and finishes this screen, and any
            // other index continues with the rewrite.
            case R.id.m_ai_original_tv:
                inputContent = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputContent)) {
                    ToastUtil.show(this, "请输入文案!");
                    return;
                }
                if (inputContent.length() < 50) {
                    Utils.showTip(this, "文案过少，请确定改写还是创作文案!", "改写文案", "创作文案", new IntCallback() {
                        @Override
                        public void onCount(int index) {
                            if (index == 1) {
                                startActivity(new Intent(OriginalActivity.this, AICreateActivity.class));
                                finish();
                            } else {
                                startOriginalRewrite();
                            }
                        }
                    });
                    return;
                }
                startOriginalRewrite();
                break;
            // Same checks as the standard button, continuing with startSeniorRewrite.
            case R.id.m_high_original_ll:
                inputContent = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputContent)) {
                    ToastUtil.show(this, "请输入文案!");
                    return;
                }
                if (inputContent.length() < 50) {
                    Utils.showTip(this, "文案过少，请确定改写还是创作文案!", "改写文案", "创作文案", new IntCallback() {
                        @Override
                        public void onCount(int index) {
                            if (index == 1) {
                                startActivity(new Intent(OriginalActivity.this, AICreateActivity.class));
                                finish();
                            } else {
                                startSeniorRewrite();
                            }
                        }
                    });
                    return;
                }
                startSeniorRewrite();
                break;
            // Copies the result view's text; an empty result shows a toast instead.
            case R.id.m_copy_tv:
                String result = mResultTv.getText().toString();
                if (StringUtil.isEmpty(result)) {
                    ToastUtil.show(this, "请先输入文案!");
                    return;
                }
                ClipboardHelper.getInstance(this).setText(result);
                ToastUtil.show(this, "复制成功!");
                break;
            // Asks for confirmation only when the input has text. Confirming empties the input,
            // restores the padded hint and hides the result panel, but leaves the result and
            // comparison text in their views.
            case R.id.m_delete_ll:
                if (!StringUtil.isEmpty(mInputEt.getText().toString())) {
                    DialogHelper.showConfirmDialog(OriginalActivity.this, "温馨提示", "是否要清除文本？", "清除", "取消", new CommonTipsDialog.Callback() {
                        @Override
                        public void onRightClick() {
                            mInputEt.setText("");
                            mInputEt.setHint("点击输入或长按粘贴需要改写的文案\n\n\n\n\n\n\n\n\n\n\n\n");
                            mBottomLl.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLeftClick() {
                            DialogUtils.init(this);
                        }
                    });
                } else {
                    showMessage("已经清空了");
                }
                break;
            // Opens CheckWordsActivity with the current input under the "input" extra; this reads
            // the field directly, not inputContent.
            case R.id.m_check_tv:
                Intent intent = new Intent(this, CheckWordsActivity.class);
                intent.putExtra("input", mInputEt.getText().toString());
                startActivity(intent);
                break;
        }
    }
}
