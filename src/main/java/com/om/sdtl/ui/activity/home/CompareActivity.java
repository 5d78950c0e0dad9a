/*
 * Lets the user enter two texts, checks both for sensitive words, and then shows a similarity
 * percentage and the second text with its matched characters recoloured. A compare click checks
 * the input and the login state, then calls Utils.writeRequestHelp, whose onStateError callback
 * starts runSensitivityCheck. That check runs on the original text, then on the compared text, and
 * posts message 1000, 3000 or 4000 to the handler. The handler reads the shared originalText,
 * compareText and checkStage fields and fills the result panel through highlightMatches. Two
 * static helpers compute edit distance, one by recursion and one with a table.
 */
package com.om.sdtl.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.StatusListener;
import com.om.sdtl.callback.TextCheckCallback;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.SensitivityCheckUtils;
import com.om.sdtl.utils.SimilarityUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.om.sdtl.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CompareActivity extends BaseActivity {


    /**
     * Snapshots of the two editors, taken on a compare or delete click. The asynchronous check and
     * the handler read these rather than the live editors, so typing after a click does not change
     * the result being computed.
     */
    String originalText, compareText;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size1_tv)
    TextView mSize1Tv;
    @BindView(R.id.m_input1_et)
    ChineseNumberEditText mInput1Et;
    @BindView(R.id.m_size2_tv)
    TextView mSize2Tv;
    @BindView(R.id.m_input2_et)
    ChineseNumberEditText mInput2Et;
    @BindView(R.id.m_similarity_tv)
    TextView mSimilarityTv;
    @BindView(R.id.m_txt_tv)
    TextView mTxtTv;
    @BindView(R.id.m_compare_ll)
    LinearLayout mCompareLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compare;

    }


    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        setTitleText("文本比较");
        // Each editor reports its length on every change, so the counter above it shows the
        // current count, e.g. "字数 12".
        mInput1Et.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLengthChanged(int len) {
                mSize1Tv.setText("字数 " + len);

            }
        });
        mInput2Et.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLengthChanged(int len) {
                mSize2Tv.setText("字数 " + len);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending check results, so the handler gets no message after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * One handler for all five clickable views, chosen by view id.
     */
    @OnClick({R.id.m_back_iv, R.id.m_retry_tv, R.id.m_compare_tv, R.id.m_delete1_ll, R.id.m_delete2_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_retry_tv:
                //比对新文本
                clearInputs();
                break;
            case R.id.m_compare_tv:
                // Both texts are read before validation, so the empty checks and the later check
                // work on the same values.
                originalText = mInput1Et.getText().toString(); //原文本
                compareText = mInput2Et.getText().toString(); //比较文本
                if (StringUtil.isEmpty(originalText)) {
                    ToastUtil.show(this, "请输入原文本");
                    return;
                }
                if (StringUtil.isEmpty(compareText)) {
                    ToastUtil.show(this, "请输入要比较文本");
                    return;
                }

                // When the user is not logged in, a dialog is shown and option 1 opens the login
                // screen. The comparison stops in either case and is not resumed after login.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new IntCallback() {
                        @Override
                        public void onCount(int op) {
                            if (op == 1) {
                                Utils.goLogin(CompareActivity.this);

                            }

                        }
                    });
                    return;


                }


                // Passes the AI write limit and count from CommonSetting. State 3 only shows a
                // toast, and state 5 shows a toast and opens ChargeActivity. Only onStateError
                // starts the sensitivity check that leads to a result.
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new StatusListener() {
                    @Override
                    public void onStateChange(int stateType) {
                        if (stateType == 3) {
                            showToast(R.string.today_trial_procedure);
                        } else if (stateType == 5) {
                            showToast(R.string.trial_procedure);
                            startActivity(new Intent(CompareActivity.this, ChargeActivity.class));
                        }

                    }

                    @Override
                    public void onStateError(int stateType) {
                        runSensitivityCheck();
                    }
                });

                break;
            // Clearing one side refreshes both snapshots. When both are then empty the result
            // panel is hidden as well; otherwise the old result stays on screen.
            case R.id.m_delete1_ll:
                //删除文本1
                mInput1Et.setText("");
                originalText = "";
                compareText = mInput2Et.getText().toString(); //比较文本
                if (StringUtil.isEmpty(originalText) && StringUtil.isEmpty(compareText)) {
                    clearInputs();
                }


                break;
            case R.id.m_delete2_ll:
                //删除文本2
                mInput2Et.setText("");
                compareText = "";
                originalText = mInput1Et.getText().toString(); //原文本
                if (StringUtil.isEmpty(originalText) && StringUtil.isEmpty(compareText)) {
                    clearInputs();
                }
                break;
        }
    }

    /**
     * 清空输入
     */
    private void clearInputs() {
        mInput1Et.setText("");
        mInput2Et.setText("");
        mCompareLl.setVisibility(View.GONE);

    }

    /**
     * Set to 1 while the original text is checked and to 2 once it has passed and the compared
     * text is checked. The handler uses it to name which text a 3000 or 4000 message is about.
     */
    int checkStage = 1;
    /**
     * Built with the Handler constructor that takes no Looper while the activity is being
     * constructed, so the messages posted from the check callbacks are handled on that thread's
     * looper, where views can be changed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A result that arrives while the activity is finishing is ignored.
            if (isFinishing()) {
                return false;
            }

            switch (msg.what) {
                case 1000://检测通过
                    mCompareLl.setVisibility(View.VISIBLE);
                    SimilarityUtils similarityUtils = new SimilarityUtils();

                    // The similarity from SimilarityUtils is shown as a percentage, and
                    // highlightMatches then colours the compared text.
                    mSimilarityTv.setText("相似度：" + similarityUtils.getSimilarity(originalText, compareText) + "%");
                    highlightMatches();
                    break;
                case 3000://检测到违规词 更换输入
                    if (checkStage == 1) {
                        Utils.showTip(CompareActivity.this, "原文本检测到敏感词，请重新输入!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(CompareActivity.this, "比较文本检测到敏感词，请重新输入!", "取消", "知道了", null);
                    }
                    dismissLoading();

                    break;
                case 4000: //检测失败

                    if (checkStage == 1) {
                        ToastUtil.show(CompareActivity.this, "原文本检测失败,请重试或者联系客服");
                    } else {
                        ToastUtil.show(CompareActivity.this, "比较文本检测失败,请重试或者联系客服");

                    }
                    break;
            }
            return false;
        }
    });


    //逐字在文本2中十分匹配，匹配的话颜色为333333
    private void highlightMatches() {
        // 存放 一维数组匹配
        Map<String, Integer> lastIndexMap = new HashMap<>();
        // matchIndexes maps each position in the compared text to the original position it
        // matched, or to -1. lastIndexMap keeps, for each character, the last original position
        // already used.
        Map<Integer, Integer> matchIndexes = new HashMap<>();
        List<String> originalChars = new ArrayList<>(), compareChars = new ArrayList<>();//分开每个字的list
        List<Integer> comparedIndex = new ArrayList<>(); // 比较结果

        //一个一个字存放到 单独的list中
        for (int i = 0; i < originalText.length(); i++) {
            originalChars.add(originalText.charAt(i) + "");
        }

        for (int i = 0; i < compareText.length(); i++) {
            compareChars.add(compareText.charAt(i) + "");
            matchIndexes.put(i, -1);
        }


        // 比较两个list ，开始匹配
        for (int i = 0; i < compareChars.size(); i++) {

            // For compared character i, the code takes the first original position j that holds
            // the same character and lies after that character's last used position. E.g. with
            // original "ab" and compare "aa", the first 'a' takes 0; the second finds no 'a' after
            // 0 and stays -1.
            for (int j = 0; j < originalChars.size(); j++) {
                if (compareChars.get(i).equals(originalChars.get(j))) {
                    if (lastIndexMap.get(compareChars.get(i)) == null) {
                        lastIndexMap.put(compareChars.get(i), j);
                        matchIndexes.put(i, j);
                        break;
                    } else if (lastIndexMap.get(compareChars.get(i)) < j) {
                        lastIndexMap.put(compareChars.get(i), j);
                        matchIndexes.put(i, j);
                        break;
                    }
                }

            }
        }


        // 将比较结果存放到 comparedIndex
        Iterator<Map.Entry<Integer, Integer>> hIter = matchIndexes.entrySet().iterator();
        // Copies the match values into comparedIndex, which the span loop below reads by
        // compared-text position.
        while (hIter.hasNext()) {
            Map.Entry<Integer, Integer> entry = hIter.next();
            comparedIndex.add(entry.getValue());
        }



        // Matched characters get a #333333 span, and unmatched ones keep the TextView's own text
        // colour.
        SpannableStringBuilder builder = new SpannableStringBuilder(compareText);
        for (int i = 0; i < compareText.length(); i++) {
            if (comparedIndex.get(i) != -1) {
                int color = Color.parseColor("#333333");
                builder.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        mTxtTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtTv.setText(builder);

    }


    /**
     * Edit distance by plain recursion on suffixes. An empty side costs the remaining length of
     * the other side, and equal first characters cost nothing. Otherwise the cost is one plus the
     * cheapest of three sub-cases, so each mismatch branches three ways and the running time grows
     * exponentially with length.
     */
    private static int recursiveEditDistance(String source, String target) {
        if (target.length() != 0 && source.length() == 0) {
            return recursiveEditDistance(source, target.substring(1)) + 1;
        }
        if (target.length() == 0 && source.length() != 0) {
            return recursiveEditDistance(source.substring(1), target) + 1;
        }
        if (target.length() != 0 && source.length() != 0) {
            if (source.charAt(0) == target.charAt(0)) {
                return recursiveEditDistance(source.substring(1), target.substring(1));
            } else {
                int add = recursiveEditDistance(source.substring(1), target) + 1;
                int delete = recursiveEditDistance(source, target.substring(1)) + 1;
                int replace = recursiveEditDistance(source.substring(1), target.substring(1)) + 1;
                // The nested min gives the smallest of add, delete and replace: when min(add,
                // delete) is the larger, replace is below both of them.
                return Math.min(add, delete) > Math.min(delete, replace) ? Math.min(delete, replace) : Math.min(add, delete);
            }
        }
        return 0;
    }


    /**
     * Same distance from a (sLength+1)×(tLength+1) table, where dp[i][j] is the cost between the
     * first i chars of txt1 and the first j of txt2. E.g. for "ab" vs "b": dp[1][1]=1 by replace,
     * dp[2][1]=dp[1][0]=1 by a match, so the result is 1.
     */
    private static int editDistance(String txt1, String txt2) {
        char[] sChars = txt1.toCharArray();
        char[] tChars = txt2.toCharArray();
        int sLength = txt1.length(); //字符串长度
        int tLength = txt2.length();

        int[][] dp = new int[sLength + 1][tLength + 1]; //矩阵实现 动态规划
        //初始化二维数组

        for (int i = 0; i <= sLength; i++) {
            //因为只能通过插入来实现，也就是说txt1变成一个空的字符串只能通过依次删除字符，
            //相反空字符串变成txt1需要一次插入字符
            dp[i][0] = i; //第一列 下标
        }

        // First row: turning an empty prefix into j characters of txt2 takes j insertions.
        for (int i = 0; i <= tLength; i++) {
            dp[0][i] = i;
        }

        for (int i = 1; i <= sLength; i++) {
            for (int j = 1; j <= tLength; j++) {
                if (sChars[i - 1] == tChars[j - 1]) {
                    //不需要进行任何操作
                    dp[i][j] = dp[i - 1][j - 1]; //如果最后一个字符相等，呵最后一个字符之前的 已经相等，那么就相等
                } else {
                    int add = dp[i][j - 1] + 1; //数组左边 所在内容开始的左边的数字 +1
                    int delete = dp[i - 1][j] + 1;
                    int replace = dp[i - 1][j - 1] + 1;
                    // Same three-way minimum as in the recursive version.
                    dp[i][j] = Math.min(add, delete) > Math.min(delete, replace) ? Math.min(delete, replace) : Math.min(add, delete);
                }
            }
        }


        return dp[sLength][tLength]; //动态 二维规划 最右下脚的 关键值
    }


    /**
     * 执行敏感词检测
     */
    public void runSensitivityCheck() {

        // Reset so that a failure on the original text is reported as such, even after an earlier
        // run ended at stage 2.
        checkStage = 1;
        SensitivityCheckUtils.sensitivityCheck(this, originalText, new TextCheckCallback() {
            @Override
            public void checkText(int status, List<String> warningList, String err) {
                // Status 0 means the text passed and starts the check on compareText. Status 1
                // (sensitive words) posts 3000 and status 2 (check failed) posts 4000. Any other
                // status posts nothing.
                if (status == 0) {
                    checkStage = 2;
                    SensitivityCheckUtils.sensitivityCheck(CompareActivity.this, compareText, new TextCheckCallback() {
                        @Override
                        public void checkText(int status, List<String> warningList, String err) {
                            if (status == 0) {
                                // Only when both texts pass does 1000 reach the handler and show
                                // the result.
                                handler.sendEmptyMessage(1000);
                            } else {
                                if (status == 1) {//有敏感词

                                    handler.sendEmptyMessage(3000);
                                } else if (status == 2) { //检测失败
                                    handler.sendEmptyMessage(4000);

                                }

                            }


                        }
                    });

                } else {
                    if (status == 1) {//有敏感词
                        handler.sendEmptyMessage(3000);
                    } else if (status == 2) { //检测失败
                        handler.sendEmptyMessage(4000);

                    }

                }


            }
        });
    }

}
