/*
 * Full-screen statement of the privacy policy, the user agreement and the permissions the app
 * requests. The answer goes back as a "refresh" bus event carrying "agree_xieyi" or
 * "refuse_xieyi". Confirming sends agreement, while cancelling or pressing back sends refusal, and
 * each of these paths finishes the activity. Two ClickableSpan fields open the policy pages
 * through HelpActivity and are attached to hard-coded character ranges of the two texts.
 */
package com.om.sdtl.ui.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.AppConfig;
import com.om.sdtl.R;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.activity.mine.HelpActivity;

public class StatementActivity extends BaseActivity implements View.OnClickListener {
    TextView titleText;
    TextView agreementText;
    TextView cancelText;
    TextView sureText;
    TextView contentText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statement;
    }

    @Override
    protected void initView() {
        // Views are looked up here, so they stay null until initView runs.
        titleText = findViewById(R.id.m_name_tv);
        agreementText = findViewById(R.id.m_xieyi_tv);
        cancelText = findViewById(R.id.m_cancle_tv);
        sureText = findViewById(R.id.m_sure_tv);
        contentText = findViewById(R.id.m_content_tv);

        titleText.setText("感谢您使用" + getString(R.string.app_name));

        String notice = "您可通过阅读完整的《隐私政策》及《用户协议》了解详情。";

        // Each title gets a ClickableSpan for taps and a separate ForegroundColorSpan for the
        // #FF3661 tint over the same range.
        SpannableStringBuilder builder = new SpannableStringBuilder(notice);
        //《隐私政策》
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // Offsets are hard-coded against notice. Indices 9 to 14 hold 《隐私政策》 with its brackets, and
        // the end index is exclusive. Rewording the text means recounting them.
        builder.setSpan(privacySpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyColorSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //《用户协议》
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // The same counting puts 及 at 15 and 《用户协议》 at 16 to 21, so the exclusive end is 22.
        builder.setSpan(userAgreementSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(agreementColorSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ClickableSpans receive taps only with LinkMovementMethod set.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);


        String content = "     1.存储-用于缓存发音人、作品、示例等数据，获取本地音频相关信息用于添加作品背景音乐。\n" +
                "    2.设备信息-用于获取IP地址、Wi-Fi、MAC地址、国际移动设备识别码(IMEI)、国际移动用户识别码(IMSI)、唯一设备识别码（Android ID/IDFA/OPENUDID/GUID/ICCID）、设备序列号（MEID）、产品序列号（SN码）、SIM卡信息等设备识别符以判断用户身份、用于帮助app统计线上崩溃和机型信息。\n" +
                "    3.相机-用于作品导出到电脑/U盘，及拍照朗读等功能。\n" +
                "    4.获取手机软件安装列表-使用第三方登录或进行作品分享，支付时，需识别是否安装相应软件，以调起该软件进行登录授权、分享、支付。\n" +
                "    5.其它权限请查看隐私政策详情。";

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder(content);
        //末尾的“隐私政策”
        ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // Offsets count from the end. The text ends in 隐私政策详情。, so length minus 7 is 隐 and length
        // minus 3 stops before 详, which links the four characters without brackets. privacySpan is
        // already set here because field initializers run at construction, before initView.
        contentBuilder.setSpan(privacySpan, content.length() - 7, content.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.setSpan(contentColorSpan, content.length() - 7, content.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(contentBuilder);

        sureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Back counts as refusal, so leaving this way still gives SplashActivity an answer, and it
        // reopens the terms as its dialog.
        RxBus.get().post("refresh", new PlaybackItem("refuse_xieyi"));
        finish();
    }

    /**
     * Both spans open HelpActivity directly, with fixed titles and the same URLs the splash
     * dialog's links use.
     */
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitle(StatementActivity.this, getString(R.string.app_name) + "隐私政策", AppConfig.privacyPolicyUrl);
        }
    };

    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitle(StatementActivity.this, "用户服务条款", AppConfig.webHomeUrl);
        }
    };


    @Override
    public void onClick(View view) {
        // Only the two buttons are registered here. Each posts its answer, which SplashActivity
        // handles on the main thread, and then finishes.
        switch (view.getId()) {
            case R.id.m_cancle_tv:
                RxBus.get().post("refresh", new PlaybackItem("refuse_xieyi"));
                finish();
                break;
            case R.id.m_sure_tv:
                RxBus.get().post("refresh", new PlaybackItem("agree_xieyi"));
                finish();
                break;
        }
    }

}
