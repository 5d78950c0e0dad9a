/*
 * Takes a free-text writing request, checks that it is non-empty and that the user is logged in,
 * then asks a usage-limit helper whether creation may run before sending the "1005" API call. A
 * successful response is joined into one text, one credit is consumed and ResultActivity opens
 * with the request and the result. Error outcomes become Messages posted to the shared handler,
 * which shows the matching tip on the looper of the thread that built the activity. The content
 * field is set by the create tap and read by requestCreation, so the tap must come first. A touch
 * listener on the input decides when the outer ScrollView may take over vertical drags.
 */
package com.om.sdtl.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.R;
import com.om.sdtl.account.BanAccountManager;
import com.om.sdtl.account.CreditManager;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.callback.StatusListener;
import com.om.sdtl.callback.TextCheckCallback;
import com.om.sdtl.api.ApiClient;
import com.om.sdtl.requests.bean.ChatInfo;
import com.om.sdtl.requests.bean.ParamsInfos;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.SensitivityCheckUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.om.sdtl.widget.ChineseNumberEditText;

import java.util.List;

public class AICreateActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Text captured at the most recent create tap; requestCreation sends it and also passes it to
     * ResultActivity as the original request.
     */
    String content;
    String text;
    /**
     * Dispatches on message.what: 2000 and 2500 show a tip and close the loading dialog, 3000
     * quotes the offending input, 4000 runs a sensitivity check and 5000 shows a toast. Every
     * branch returns false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Messages that arrive while the activity is finishing are dropped, so no dialog is
            // opened on a closing window.
            if (isFinishing()) {
                return false;
            }
            switch (message.what) {
                case 1000:
                    break;
                case 2000:
                    Utils.showTip(AICreateActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    dismissLoading();
                    break;
                case 2500:
                    String error = (String) message.obj;
                    Utils.showTip(AICreateActivity.this, error, "取消", "知道了", null);
                    dismissLoading();
                    break;
                case 3000:
                    String input = (String) message.obj;
                    // Inputs longer than 15 characters are shortened to the first 6, "..." and the
                    // last 6. A 20-character input shows characters 0–5 and 14–19. Inputs of 15 or
                    // fewer are quoted whole.
                    if (input.length() > 15) {
                        Utils.showTip(AICreateActivity.this, "'" + input.substring(0, 6) + "..."
                                        + input.substring(input.length() - 6, input.length()) + "'以上内容含有违规，请修改后重试!",
                                "取消", "知道了", null);
                    } else {
                        Utils.showTip(AICreateActivity.this, "'" + input + "'以上内容含有违规，请修改后重试!", "取消",
                                "知道了", null);
                    }
                    break;
                case 4000:
                    String draftText = (String) message.obj;
                    // The draft travels in message.obj. The check's result is not acted on here
                    // but reposted through this same handler as code 1000, so it is handled on the
                    // handler's looper.
                    SensitivityCheckUtils.sensitivityCheck(AICreateActivity.this, draftText, new TextCheckCallback() {
                        @Override
                        public void checkText(int status, List<String> words, String hitText) {
                            String checkedText = draftText;
                            // Statuses 1 and 2 blank the text before it is posted back as code
                            // 1000.
                            if (status == 1 || status == 2) {
                                checkedText = "";
                            }
                            Message result = new Message();
                            result.what = 1000;
                            result.obj = checkedText;
                            handler.sendMessage(result);
                        }
                    });
                    break;
                case 5000:
                    ToastUtil.show(AICreateActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }

            return false;
        }
    });


    /**
     * Serialises a ParamsInfos carrying content to JSON and sends it under "1005". The response is
     * dispatched on chatInfo.code, and every code path closes the loading dialog shown before this
     * call.
     */
    private void requestCreation() {
        ParamsInfos params = new ParamsInfos();
        params.content = content;
        ApiClient.request(AICreateActivity.this, "1005", new Gson().toJson(params), 0, new RequestCallback() {
            @Override
            public void onSuccess(String msg) {
                ChatInfo chatInfo = new Gson().fromJson(msg, ChatInfo.class);
                if (chatInfo.code == 200) {
                    StringBuilder result = new StringBuilder();
                    // Joins all result pieces. Only the first piece has every "\n\n" removed, not
                    // just a leading one. For example, ["\n\nHi", " there\n\n"] becomes "Hi
                    // there\n\n".
                    for (int i = 0; i < chatInfo.data.results.size(); i++) {
                        if (i == 0) {
                            result.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                        } else {
                            result.append(chatInfo.data.results.get(i));
                        }
                    }
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    // A credit is consumed only on code 200, before the result screen opens.
                    CreditManager.getInstance().consumeOne();
                    ResultActivity.start(AICreateActivity.this, content, result.toString(), "create");
                    dismissLoading();
                } else if (chatInfo.code == 400) {
                    if (StringUtil.isEmpty(chatInfo.message)) {
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }
                    if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = params.content;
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
                    dismissLoading();
                } else if (chatInfo.code == 406) {
                    BanAccountManager.getInstance().recordBan(AICreateActivity.this, UserManager.getInstance().userId);
                    dismissLoading();
                } else {
                    ToastUtil.show(AICreateActivity.this, chatInfo.message);
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(String msg) {
                dismissLoading();
            }

            @Override
            public void onPartialResult(String s, String tag) {
                RequestHelper.requestWithCallbackAndTag(this, s, tag);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        setTitleText("一键创作");
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLengthChanged(int length) {
                // Shows the current length against 500, e.g. "42/500". The listener only updates
                // the counter.
                mSizeTv.setText(length + "/500");
            }
        });
        // Lets the input scroll its own text inside the outer ScrollView. The parent may intercept
        // a drag only once the input cannot scroll further in that direction.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            private float startY; // 用于记录初始Y坐标

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY(); // 记录初始Y坐标
                        // 禁止父容器拦截触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    // deltaY is measured from the previous event, because startY is updated after
                    // every move. Moving from y=300 to y=290 gives -10, an upward drag, and the
                    // parent is blocked while the input can still scroll down.
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY(); // 记录移动后的Y坐标
                        float deltaY = moveY - startY; // 计算Y坐标的差值，即手指移动的距离
                        debug.log.output.LogUtil.d("deltaY = " + deltaY);
                        // 根据手指移动方向决定是否允许父容器拦截触摸事件
                        if (deltaY < 0) { // 手指向上滑动，输入框能继续向下滚动时禁止父容器拦截
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(1));
                        } else if (deltaY > 0) { // 手指向下滑动，输入框能继续向上滚动时禁止父容器拦截
                            v.getParent().requestDisallowInterceptTouchEvent(mInputEt.canScrollVertically(-1));
                        }
                        startY = moveY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // 允许父容器拦截触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the EditText, so cursor placement and its
                // own scrolling still work.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued handler messages so no tip or check result is handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_create;
    }

    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.m_check_tv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            // The field is cleared only when the dialog reports state 1.
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new IntCallback() {
                    @Override
                    public void onCount(int state) {
                        if (state == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_check_tv:
                // Sends the current input text under the "input" extra.
                Intent intent = new Intent(this, CheckWordsActivity.class);
                intent.putExtra("input", mInputEt.getText().toString());
                startActivity(intent);
                break;
            case R.id.m_create_tv:
                // The order of checks is non-empty text first, then login, then the usage limit.
                // Each failed check returns before the next one runs.
                content = mInputEt.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.show(this, "请输入您的文章需求!");
                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new IntCallback() {
                        @Override
                        public void onCount(int state) {
                            if (state == 1) {
                                Utils.goLogin(AICreateActivity.this);
                            }
                        }
                    });
                    return;
                }
                // The helper is given the configured limit and the used count. Status 3 shows the
                // daily-limit toast, and status 5 shows a toast and opens ChargeActivity.
                // onStateError is the callback that shows loading and starts requestCreation, the
                // only caller of it in this class.
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new StatusListener() {
                    @Override
                    public void onStateChange(int status) {
                        switch (status) {
                            case 3:
                                showToast(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showToast(R.string.trial_procedure);
                                startActivity(new Intent(AICreateActivity.this, ChargeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void onStateError(int launchstate) {
                        showLoading("创作中...");
                        requestCreation();
                    }
                });
                break;
        }
    }
}
