/*
 * Lets a logged-in user enter text and have a server continue it, optionally to a requested length
 * of at most 600. Tapping create checks the input, the count and login, then calls
 * Utils.writeRequestHelp; its onStateError callback shows a loading dialog and calls
 * requestAiContinue. That method posts the text as JSON through ApiClient and turns each outcome
 * into a Message for the shared handler, which updates the views. inputText and wordCount are
 * captured at click time and read by the request. resultText feeds the copy button, and onDestroy
 * empties the handler.
 */
package com.om.sdtl.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.AppConfig;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.R;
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
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.SensitivityCheckUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.om.sdtl.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

import debug.log.output.LogUtil;

public class AIContinueActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_create_ll)
    LinearLayout mCreateLl;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.m_size_et)
    EditText mSizeEt;
    /**
     * Snapshots taken when create is tapped; wordCount is the raw text of mSizeEt and may be
     * blank, and resultText is only assigned from a non-empty result message.
     */
    String wordCount, inputText, resultText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_continue;
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        setTitleText("文章续写");
        // Each edit reports a count that updateSizeText shows against a fixed 1000, so 37 becomes
        // "37/1000".
        mInputEt.setOnEditListener(this::updateSizeText);
        // Let the parent scroll only once the input field can't scroll further in that direction
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            // Y of the previous event in this gesture, so each move is compared with the one
            // before it rather than with the touch-down point.
            private float lastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        // Claim the gesture at touch-down so the parent cannot start scrolling
                        // before the direction is known.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        float deltaY = y - lastY;
                        LogUtil.d("deltaY = " + deltaY);
                        // A finger moving up (for example from 200 to 180, a delta of -20) scrolls
                        // the content down, so the parent is kept out only while the field can
                        // still scroll down.
                        if (deltaY < 0f) {
                            view.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(1));
                        } else if (deltaY > 0f) {
                            // A downward move mirrors this: the parent is held off only while the
                            // field can still scroll up.
                            view.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(-1));
                        }
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release the parent when the finger lifts, so the next gesture starts
                        // from the touch-down rule again.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the EditText as well, which keeps cursor
                // placement and its own scrolling working.
                return false;
            }
        });
    }

    private void updateSizeText(int size) {
        mSizeTv.setText(size + "/1000");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued results or errors posted by the network callback after the screen has
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.m_check_tv, R.id.m_create_tv, R.id.m_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_delete_ll:
                // Clearing asks for confirmation only when there is text; the right button empties
                // the field.
                if (StringUtil.isEmpty(mInputEt.getText().toString())) {
                    showMessage("已经清空了");
                } else {
                    DialogHelper.showConfirmDialog(this, "温馨提示", "是否要清除文本？", "清除", "取消", new CommonTipsDialog.Callback() {
                        @Override
                        public void onRightClick() {
                            mInputEt.setText("");
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                }
                break;
            case R.id.m_check_tv:
                Intent intent = new Intent(this, CheckWordsActivity.class);
                // The check screen receives the current input under the "input" extra.
                intent.putExtra("input", mInputEt.getText().toString());
                startActivity(intent);
                break;
            case R.id.m_create_tv:
                inputText = mInputEt.getText().toString();
                wordCount = mSizeEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtil.show(this, "请输入您的文本内容!");
                } else if (!StringUtil.isEmpty(wordCount) && Integer.parseInt(wordCount) > 600) {
                    ToastUtil.show(this, "续写字数最多600字!");
                } else {
                    // Without login, the tip's button reported as 1 opens login, and the click
                    // ends without a request.
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.showTip(AIContinueActivity.this, "您尚未登录，请先登录!", "取消", "登录", new IntCallback() {
                            @Override
                            public void onCount(int integer) {
                                if (integer == 1) {
                                    Utils.goLogin(AIContinueActivity.this);
                                }
                            }
                        });
                        return;
                    }
                    // Passes the configured limit and count; states 3 and 5 only show messages,
                    // with 5 also opening the charge screen, and the request is sent only from
                    // onStateError.
                    Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new StatusListener() {
                        @Override
                        public void onStateChange(int state) {
                            if (state == 3) {
                                showToast(R.string.today_trial_procedure);
                            } else if (state == 5) {
                                showToast(R.string.trial_procedure);
                                startActivity(new Intent(AIContinueActivity.this, ChargeActivity.class));
                            }
                        }

                        @Override
                        public void onStateError(int state) {
                            showLoading("创作中...");
                            requestAiContinue();
                        }
                    });
                }
                break;
            case R.id.m_copy_tv:
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtil.show(this, "请输入您的文章需求!");
                } else {
                    ClipboardHelper.getInstance(this).setText(resultText);
                    ToastUtil.show(this, "复制成功!");
                }
                break;
        }
    }

    // 1000: result, 2000: sensitive words, 2500: error text, 3000: rejected content, 4000: check text, 5000: check failed
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Messages posted by the request can arrive after finish() has been called; they are
            // ignored then.
            if (isFinishing()) {
                return false;
            }
            // An empty result shows a content tip instead of replacing the shown text; one credit
            // is consumed in both cases.
            if (message.what == 1000) {
                String temp = (String) message.obj;
                dismissLoading();
                if (StringUtil.isEmpty(temp)) {
                    Utils.showTip(AIContinueActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    mCreateLl.setVisibility(View.VISIBLE);
                    resultText = temp;
                    mResultTv.setText(temp);
                }
                CreditManager.getInstance().consumeOne();
            } else if (message.what == 2000) {
                Utils.showTip(AIContinueActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                dismissLoading();
            } else if (message.what == 2500) {
                String temp = (String) message.obj;
                Utils.showTip(AIContinueActivity.this, temp, "取消", "知道了", null);
                dismissLoading();
            } else if (message.what == 3000) {
                String temp = (String) message.obj;
                // Long rejected text is cut to its first and last six characters: a 20-character
                // input shows characters 0 to 5, "...", then 14 to 19, while 15 or fewer are shown
                // whole.
                if (temp.length() > 15) {
                    CharSequence head = temp.subSequence(0, 6);
                    CharSequence tail = temp.subSequence(temp.length() - 6, temp.length());
                    Utils.showTip(AIContinueActivity.this, "'" + head + "..." + tail + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(AIContinueActivity.this, "'" + temp + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (message.what == 4000) {
                // Runs the text through the sensitivity check and reposts it as 1000; types 1 and
                // 2 blank it, so the 1000 branch shows the content tip instead.
                final String content = (String) message.obj;
                SensitivityCheckUtils.sensitivityCheck(AIContinueActivity.this, content, new TextCheckCallback() {
                    @Override
                    public void checkText(int type, List<String> result, String s) {
                        String returnStr = (type == 1 || type == 2) ? "" : content;
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = returnStr;
                        handler.sendMessage(msg);
                    }
                });
            } else if (message.what == 5000) {
                ToastUtil.show(AIContinueActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    private void requestAiContinue() {
        // Every branch sets the content and prompt 29; only a positive count adds a condition, so
        // "300" sends conditions ["300"] while "" or "0" sends none.
        ParamsInfos infos = new ParamsInfos();
        if (StringUtil.isEmpty(wordCount)) {
            infos.content = inputText;
            infos.promptId = 29;
        } else {
            if (Integer.parseInt(wordCount) > 0) {
                infos.content = inputText;
                infos.promptId = 29;
                infos.conditions = new ArrayList<>();
                infos.conditions.add(wordCount);
            } else {
                infos.content = inputText;
                infos.promptId = 29;
            }
        }
        // The body goes to request code "1009"; results and most errors reach the views through
        // the handler, but the last branch of onSuccess shows its toast directly.
        ApiClient.request(this, "1009", new Gson().toJson(infos), 0, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                ChatInfo chatInfo = new Gson().fromJson(response, ChatInfo.class);
                if (chatInfo.code == 200) {
                    Message message = new Message();
                    message.what = AppConfig.resultMessageCode;
                    StringBuilder builder = new StringBuilder();
                    // Pieces are joined in order and only the first has "\n\n" removed, so
                    // ["\n\nOnce", " upon"] becomes "Once upon".
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        if (i == 0) {
                            builder.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                        } else {
                            builder.append(chatInfo.data.results.get(i));
                        }
                    }
                    message.obj = builder.toString();
                    handler.sendMessage(message);
                } else if (chatInfo.code == 400) {
                    // A blank 400 message gets a default text so the comparisons below have a
                    // string to work on.
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }
                    // This exact rejection text sends the submitted content as 3000, so the user
                    // sees which text was refused; messages containing "timeout" get a fixed text,
                    // and others pass through unchanged as 2500.
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = infos.content;
                        handler.sendMessage(message);
                    } else if (chatInfo.message.contains("timeout")) {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = chatInfo.message;
                        handler.sendMessage(message);
                    }
                    // The 3000 branch of the handler does not dismiss loading, so this call covers
                    // that path.
                    dismissLoading();
                } else {
                    ToastUtil.show(AIContinueActivity.this, chatInfo.message);
                    dismissLoading();
                }
            }

            @Override
            public void onPartialResult(String content, String newChannel) {
                // Partial output is handed to RequestHelper together with this callback object and
                // the new channel.
                RequestHelper.requestWithCallbackAndTag(this, content, newChannel);
            }

            @Override
            public void onFailed(String error) {
                // Transport failures reuse the 2500 path, so the error text is shown in a tip and
                // loading is dismissed.
                handler.obtainMessage(2500, error).sendToTarget();
            }
        });
    }
}
