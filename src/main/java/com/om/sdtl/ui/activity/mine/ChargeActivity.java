/*
 * Runs the membership purchase screen: it loads the list of charge products, shows the signed-in
 * user's VIP state and a refund notice, and starts WeChat or Alipay payment for the selected
 * product. Product loading ends by sending message 1000 to the handler, which sorts and binds the
 * list and then, one second later, sends message 2000 to restore or request a discount coupon. The
 * fields productId, originPrice, payMoney and couponPrice hold the current selection and are
 * shared by the grid click handler, the coupon banner and the pay dialog. couponShown controls
 * whether the first back press shows a one-time coupon offer before the screen closes.
 */
package com.om.sdtl.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.om.baseutils.Base64Codec.DateUtils;
import com.om.baseutils.image.ImageLoader;
import com.om.baseutils.widget.CircleImageView;
import com.om.baseutils.widget.GradientView;
import com.om.baseutils.widget.GridViewForScrollView;
import com.om.sdtl.R;
import com.om.sdtl.account.ChargeManager;
import com.om.sdtl.account.PlatformReporter;
import com.om.sdtl.account.VipManager;
import com.om.sdtl.base64.AlipayHelper;
import com.om.sdtl.base64.WechatPayHelper;
import com.om.sdtl.api.AdEventReporter;
import com.om.sdtl.api.ChargeInfoLoader;
import com.om.sdtl.api.VersionChecker;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.manager.bean.ChargeInfo;
import com.om.sdtl.requests.bean.CouponInfos;
import com.om.sdtl.requests.bean.TextBean;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.adapter.rv.ChargeRecyclerAdapter;
import com.om.sdtl.ui.adapter.VipAdapter;
import com.om.sdtl.ui.dialog.ConfirmDialog;
import com.om.sdtl.ui.dialog.PayDialog;
import com.om.sdtl.ui.dialog.UseCouponDialog;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.Base64DES;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

import debug.log.output.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;

    @BindView(R.id.m_viptime_tv)
    TextView mVipTimeTv;

    @BindView(R.id.m_vip_gv)
    GridViewForScrollView mVipGv;

    @BindView(R.id.m_get_coupon_ll)
    LinearLayout mCouponLl;

    @BindView(R.id.m_coupon_time_tv)
    CountdownView mCouponTimeTv;

    @BindView(R.id.m_tip_tv)
    TextView mTipTv;

    @BindView(R.id.m_coupon_price_tv)
    TextView mCouponPriceTv;

    @BindView(R.id.m_coupon_name_tv)
    TextView mCouponNameTv;
    @BindView(R.id.money_gradient_view)
    GradientView mMoneyGradientView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    /**
     * Current selection's product id, list price and amount to charge, kept as strings and parsed
     * to double only when a payment starts.
     */
    String productId;
    String originPrice;
    String payMoney;
    /**
     * Coupon discount applied to the first product only; initView sets it to "0" so the
     * subtraction on that item works before any coupon exists.
     */
    String couponPrice;

    private ChargeRecyclerAdapter recyclerAdapter;
    private List<ChargeInfo> chargeInfos = new ArrayList<>();
    private final List<TextBean> textBeans = new ArrayList<>();


    VipAdapter chargeAdapter;

    /**
     * The coupon comes from preferences or from the coupon request; it stays null when neither
     * gives one.
     */
    CouponInfos coupon;
    /**
     * Once true, the next back press closes the screen instead of offering the coupon dialog.
     */
    boolean couponShown = false;
    /**
     * Grid position last chosen; the coupon banner changes the shown price only while this is 0.
     */
    int selectedIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onRefresh receives "refresh" events
        // only while the screen exists.
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("会员中心");

        couponPrice = "0";
        // Loading is asynchronous; the list and prices are filled in later by the handler's
        // message 1000.
        loadChargeInfos();
        VipManager.getInstance(this).syncVipStatus("", null);

        String content = "1、开通会员后不支持退款，请试用满意后再购买。(虚拟产品不支持退款，详情请查看《消费者权益保护法》)\n" +
                "2、若开通会员后10分钟内会员仍然没有到账，请跳转会员中心界面刷新会员或联系客服。\n" +
                "3、会员时长中,1个月=30天。\n" +
                "4、如有其他疑问，请联系客服";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // The offsets come from indexOf on the same literal, so the spans stay on the right
        // phrases if the text moves; the fixed lengths must match the phrases if they are edited.
        int refundStart = content.indexOf("不支持退款");
        int refundLength = 5; // length of "不支持退款"
        int lawStart = content.indexOf("《消费者权益保护法》");
        int lawLength = 10; // length of "《消费者权益保护法》"


        // Highlights the no-refund phrase in red.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), refundStart, refundStart + refundLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The law title is made bold, clickable and black, and all three spans cover the same
        // range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), lawStart, lawStart + lawLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(consumerRightsSpan, lawStart, lawStart + lawLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), lawStart, lawStart + lawLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字
        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(spannableStringBuilder);

        refreshUserInfo();
    }

    /**
     * Declared as a field initializer, so it already exists when initView uses it; a tap opens a
     * dialog quoting the return rule whose exceptions include downloaded digital goods.
     */
    ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConfirmDialog confirmDialog = new ConfirmDialog(ChargeActivity.this);
            confirmDialog.setTitleText("消费者权益保护法");
            confirmDialog.setMessage("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n" +
                    "（一）消费者定作的；\n" +
                    "（二）鲜活易腐的；\n" +
                    "（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n" +
                    "（四）交付的报纸、期刊。");
            // A null listener means the button only closes the dialog.
            confirmDialog.setPositiveButton("知道了", R.drawable.bg_tip, R.color.white, null);
            confirmDialog.show();
        }
    };

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @OnClick({R.id.m_back_iv, R.id.m_userinfo_ll, R.id.pay_ll})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                handleBack();
                break;
            case R.id.m_userinfo_ll:
                // Opens profile details for a signed-in user, otherwise the login screen.
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(ChargeActivity.this, UserInfoActivity.class));
                } else {
                    Utils.goLogin(this);
                }
                break;
            case R.id.pay_ll:
                if (UserManager.getInstance().isLogin()) {
                    final PayDialog dialog = new PayDialog(ChargeActivity.this);
                    // The dialog reports the chosen method: 1 means WeChat Pay, any other value
                    // means Alipay.
                    dialog.setListener(new IntCallback() {
                        @Override
                        public void onCount(int via) {
                            LogUtil.d("productName = " + productId);
                            LogUtil.d("money = " + payMoney);
                            LogUtil.d("originPrice = " + originPrice);
                            if (via == 1) {
                                // The amounts are the strings set by the grid, the list setup or
                                // the coupon banner, parsed at payment time; for example payMoney
                                // "25.0" becomes 25.0.
                                WechatPayHelper.getInstance(ChargeActivity.this).pay(productId, "1", Double.parseDouble(payMoney), Double.parseDouble(originPrice), 1, ChargeActivity.this);
                            } else {
                                AlipayHelper.getInstance(ChargeActivity.this).pay(productId, "1", Double.parseDouble(payMoney), Double.parseDouble(originPrice), 1, ChargeActivity.this);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // Not signed in: a tip dialog where the second button (via 1) leads to login
                    // and the first only closes it.
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new IntCallback() {
                        @Override
                        public void onCount(int via) {
                            if (via == 1) {
                                Utils.goLogin(ChargeActivity.this);
                            }
                        }
                    });
                }
                break;
        }
    }

    //优惠券 查看 提示弹框
    private void showCouponDialog() {
        if (coupon == null) {
            finish();
            return;
        }
        // Setting this preference makes later requestCoupon calls skip the network request and
        // mark the offer as already shown.
        SPUtils.put("ShowCoupou", true);
        final UseCouponDialog dialog = new UseCouponDialog(ChargeActivity.this);
        // Not cancelable, so the user has to act on one of the dialog's own controls.
        dialog.setCancelable(false);
        dialog.setCouponInfo(coupon);
        // The offer always applies to the first product, the most expensive after sorting.
        dialog.setChargeInfo(chargeInfos.get(0));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.setCallback(new IntCallback() {
            @Override
            public void onCount(int via) {
                String oPrice = chargeInfos.get(0).promotionPrice;
                // The discounted price is the first product's promotion price minus the coupon
                // price in float math; for example "30" and "5" give "25.0".
                String cPrice = "" + (Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price));

                mMoneyGradientView.setText("确认并支付￥" + cPrice);
                if (via == 1) {
                    WechatPayHelper.getInstance(ChargeActivity.this).pay(chargeInfos.get(0).getProductId(), "1", Double.parseDouble(cPrice), Double.parseDouble(oPrice), 1, ChargeActivity.this);
                } else {
                    AlipayHelper.getInstance(ChargeActivity.this).pay(chargeInfos.get(0).getProductId(), "1", Double.parseDouble(cPrice), Double.parseDouble(oPrice), 1, ChargeActivity.this);
                }
            }
        });
        dialog.show();
    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips work once the activity is finishing, since the delayed message may arrive
            // after the user has left.
            if (isFinishing()) return;
            switch (msg.what) {
                case 1000:
                    //加载支付类型表
                    LogUtil.d("1000");
                    // The list is sorted in place, so the returned value is not needed.
                    sortByPriceDesc(chargeInfos);
                    setupChargeList();
                    // The one-second delay starts coupon restore only after the list is bound,
                    // because the coupon code reads chargeInfos.get(0).
                    handler.sendEmptyMessageDelayed(2000, 1000);
                    break;
                case 2000:
                    restoreCouponState();
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed message so the coupon restore does not run against a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    /**
     * Receives events posted under the "refresh" tag on the main thread, including the
     * "coupon_over" event that this screen's own countdown posts.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(PlaybackItem event) {
        String key = event.key;
        // "coupon_get" shows the coupon banner from the current coupon field.
        if (key.equals("coupon_get")) {
            showCouponInfo();
        } else if (key.equals("pay_vip_success")) {
            // Reports the amount of the last selection after a successful VIP payment.
            PlatformReporter.getInstance().reportPlayStatus(payMoney);
        }
    }

    private void queryOrder(String orderId) {
        final AdEventReporter reporter = new AdEventReporter(this);
        reporter.reportEvent(orderId, new AdEventReporter.AdEventCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String reason) {
            }
        });
    }

    private void loadChargeInfos() {
        final ChargeInfoLoader loader = new ChargeInfoLoader(this);
        // Each outcome assigns chargeInfos and then sends message 1000, so the handler always gets
        // a list to sort and bind, even if it comes from a local file.
        loader.loadChargeProducts(new ChargeInfoLoader.ChargeInfoCallback() {
            @Override
            public void onProductsLoaded(List<ChargeInfo> result) {
                // An empty or null server result falls back to the encrypted product file bundled
                // with the app.
                if (result == null || result.size() < 1) {
                    String json = Base64DES.decrypt(FileUtil.readJson(ChargeActivity.this, "charge.data"), "charge");
                    Gson gson = new Gson();
                    chargeInfos = gson.fromJson(json, new TypeToken<List<ChargeInfo>>() {
                    }.getType());
                } else {
                    chargeInfos = result;
                    // Only a real server list is handed to ChargeManager; the fallback data is not
                    // stored there.
                    ChargeManager.getInstance(ChargeActivity.this).setChargeList(chargeInfos);
                }
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailed(String reason) {
                // On failure the list is read instead from the charge file at the path given by
                // CommonConfig.
                String json = FileUtil.readSDCardFileData(CommonConfig.getChargeFilePath(), "charge");
                Gson gson = new Gson();
                chargeInfos = gson.fromJson(json, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                handler.sendEmptyMessage(1000);
            }
        });
    }

    //刷新用户信息
    private void refreshUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            // The literal string "null" counts as missing, so the user name is used instead.
            if (StringUtil.isNotEmpty(UserManager.getInstance().nickName) && !UserManager.getInstance().nickName.equals("null")) {
                mNameTv.setText(UserManager.getInstance().nickName);
            } else if (StringUtil.isNotEmpty(UserManager.getInstance().userName)) {
                mNameTv.setText(UserManager.getInstance().userName);
            }
            String strurl = UserManager.getInstance().avatarUrl;
            if (strurl != null && !strurl.isEmpty() && !strurl.equals("null")) {
                ImageLoader.with(this).asBitmap().load(strurl).into(mHeadIv);
            } else {
                mHeadIv.setImageResource(R.mipmap.icon_defult_head);
            }

            String endtime = CommonSetting.instance().getVipEndTime();
            String status = CommonSetting.instance().getVipStatus();
            // Status handling: empty or "-1" means not a member, "0" means expired, and any other
            // value shows the end time.
            if (StringUtil.isEmpty(status)) {
                mVipTimeTv.setText("你还不是VIP会员哦~");
            } else if ("-1".equals(status)) {
                mVipTimeTv.setText("你还不是VIP会员哦~");
            } else if (status.equals("0")) {
                mVipTimeTv.setText("VIP会员已过期，请及时续费");
            } else {
                // Reads the first four characters of endtime as the year, so endtime has to start
                // with a four-digit year and hold at least ten characters for the substring below.
                int syear = Integer.parseInt(endtime.substring(0, 4));
                String curyear = DateUtils.formatSeconds(System.currentTimeMillis() / 1000 + "", "yyyy");
                int cyear = Integer.parseInt(curyear);
                // An end year more than 30 years past the current year counts as lifetime; for
                // example, 40 years ahead shows the lifetime label, and 30 years ahead shows the
                // date.
                if (syear - cyear > 30) {
                    mVipTimeTv.setText("终身会员");
                } else {

                    // Shows the first ten characters of the end time, the date part.
                    mVipTimeTv.setText("VIP:" + endtime.substring(0, 10) + "到期\n购后到期时间顺序延长");
                }
            }
        } else {
            mNameTv.setText("点击登录");
            mVipTimeTv.setText("您还不是会员哦~");
            mHeadIv.setImageResource(R.mipmap.icon_defult_head);
        }
    }

    private void showCouponInfo() {
        // VIP users never see the coupon banner.
        if (ChargeManager.getInstance(this).isVipStatus()) {
            mCouponLl.setVisibility(View.GONE);
            return;
        }
        mCouponLl.setVisibility(View.VISIBLE);
        mCouponPriceTv.setText("" + Utils.setFormat("#.##", coupon.price));
        mCouponNameTv.setText(coupon.desc);

        // end_time is in epoch seconds, so it is compared with the current time in seconds; a
        // coupon already past its end hides the banner.
        long restSeconds = Long.parseLong(coupon.end_time) - System.currentTimeMillis() / 1000;
        if (restSeconds < 0) {
            mCouponLl.setVisibility(View.GONE);
            return;
        }

        // From here the coupon discount also applies whenever the first grid item is selected
        // later.
        couponPrice = coupon.price;
        if (selectedIndex == 0) {
            originPrice = chargeInfos.get(0).promotionPrice;
            // For example, promotion price "30" and coupon "5" give payMoney "25.0", while
            // originPrice stays "30".
            payMoney = "" + (Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice));
            mMoneyGradientView.setText("确认并支付￥" + payMoney);
        }

        // the countdown's shown time units depend on the coupon's total validity span
        long spanSeconds = Long.parseLong(coupon.end_time) - Long.parseLong(coupon.start_time);
        DynamicConfig.Builder configBuilder = new DynamicConfig.Builder();
        // The countdown shows a day field only when the coupon's full validity from start_time to
        // end_time is at least 24 hours; shorter spans show hours, minutes and seconds.
        if (spanSeconds < 3600) {
            configBuilder.setShowDay(false)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
        } else if (spanSeconds < 24 * 3600) {
            configBuilder.setShowDay(false)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
        } else {
            configBuilder.setShowDay(true)
                    .setShowHour(true)
                    .setShowMinute(true)
                    .setShowSecond(true)
                    .setShowMillisecond(false);
        }

        DynamicConfig dynamicConfig = configBuilder.build();
        mCouponTimeTv.dynamicShow(dynamicConfig);
        // CountdownView takes milliseconds; for example, 7200 seconds left starts it at 7,200,000.
        mCouponTimeTv.start(restSeconds * 1000);
        mCouponTimeTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Expiry is broadcast on the "refresh" tag, which this activity's onRefresh also
                // receives.
                RxBus.get().post("refresh", new PlaybackItem("coupon_over"));
            }
        });
    }

    private void handleBack() {
        // The first back press by a non-VIP user shows the coupon dialog, and any later press
        // closes the screen.
        if (couponShown) {
            finish();
        } else {
            couponShown = true;
            if (!ChargeManager.getInstance(this).isVipStatus()) {
                showCouponDialog();
            } else {
                finish();
            }
        }
    }

    private void requestCoupon() {
        // Once the dialog has been shown, as recorded in preferences, no coupon is requested and
        // the back-press offer is marked as used.
        if ((Boolean) SPUtils.get("ShowCoupou", false)) {
            couponShown = true;
            return;
        }
        new VersionChecker(this).checkVersion(new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                // Only the first entry of the coupo list is kept; an empty or missing list leaves
                // coupon as it was.
                CouponInfos coupInfos = new Gson().fromJson(json, CouponInfos.class);
                List<CouponInfos> couplist = coupInfos.coupo;
                if (couplist != null && couplist.size() > 0) {
                    coupon = coupInfos.coupo.get(0);
                }
            }

            @Override
            public void onFailed(String reason) {

            }

            @Override
            public void onPartialResult(String key, String tag) {
                // Partial results are passed on to RequestHelper together with their key and tag.
                RequestHelper.requestWithCallbackAndTag(this, key, tag);
            }
        });
    }

    /**
     * Runs one second after the list binds, and decides from the cached "vip_coupon" JSON whether
     * to reuse a coupon or request a new one.
     */
    private void restoreCouponState() {
        String json = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isEmpty(json)) {
            couponShown = false;
            requestCoupon();
        } else {
            coupon = new Gson().fromJson(json, CouponInfos.class);
            // Cached JSON that parses to null is deleted and a fresh coupon is requested.
            if (coupon == null) {
                couponShown = false;
                SPUtils.remove("vip_coupon");
                requestCoupon();
                return;
            }
            if (StringUtil.isEmpty(coupon.end_time)) {
                // A missing end time becomes "0", which makes restSeconds negative and sends the
                // coupon down the expired path below.
                coupon.end_time = "0";
            }
            long restSeconds = Long.parseLong(coupon.end_time) - System.currentTimeMillis() / 1000;
            if (restSeconds < 0) {
                // An expired cached coupon is deleted, and the back-press offer is re-enabled
                // while a new coupon is requested.
                couponShown = false;
                SPUtils.remove("vip_coupon");
                requestCoupon();
            } else {
                // A still-valid coupon is shown as a banner at once, and no back-press dialog is
                // offered for it.
                couponShown = true;
                showCouponInfo();
            }
        }
    }

    /**
     * Bubble sort, descending by getPrice and in place; each pass moves the cheapest remaining
     * item to the end, for example prices 10, 30, 20 end up as 30, 20, 10. A null list returns a
     * new empty list and leaves the caller's reference as it is.
     */
    private static List<ChargeInfo> sortByPriceDesc(List<ChargeInfo> charges) {
        if (charges == null) return new ArrayList<>();
        for (int i = 0; i < charges.size() - 1; i++) {
            for (int j = 1; j < charges.size() - i; j++) {
                ChargeInfo a;
                // Prices are parsed as doubles, so "9.9" and "10" compare by value and not as
                // text.
                Double pre = Double.valueOf(Double.parseDouble(charges.get(j - 1).getPrice()));
                Double cur = Double.valueOf(Double.parseDouble(charges.get(j).getPrice()));
                if (pre.compareTo(cur) < 0) {//从大到小排
                    a = charges.get(j - 1);
                    charges.set(j - 1, charges.get(j));
                    charges.set(j, a);
                }
            }
        }

        return charges;
    }

    private void setupChargeList() {
        LogUtil.d(new Gson().toJson(chargeInfos));
        if (chargeInfos != null && chargeInfos.size() > 0) {
            // The first (most expensive) product starts selected at its promotion price, and any
            // coupon is applied later by showCouponInfo.
            payMoney = chargeInfos.get(0).getPromotionPrice();
            mMoneyGradientView.setText("确认并支付￥" + payMoney);
            originPrice = payMoney;
            productId = chargeInfos.get(0).getProductId();
        }
        chargeAdapter = new VipAdapter(this);
        chargeAdapter.setCharges(chargeInfos);
        // Rebuilt on each 1000 message with a new adapter over the current list.
        mVipGv.setAdapter(chargeAdapter);
        mVipGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the item that is already selected changes nothing.
                if (chargeAdapter.selectedPosition == position) return;
                selectedIndex = position;
                payMoney = chargeInfos.get(position).getPromotionPrice();
                originPrice = payMoney;
                productId = chargeInfos.get(position).getProductId();
                // The first item keeps its promotion price as originPrice and charges that price
                // minus couponPrice; with no coupon, "30" minus "0" gives "30.0".
                if (position == 0) {
                    originPrice = chargeInfos.get(0).promotionPrice;
                    payMoney = "" + (Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice));
                }
                chargeAdapter.selectedPosition = position;
                // Redraws the grid so the selection highlight follows selectedPosition.
                chargeAdapter.notifyDataSetChanged();
                mMoneyGradientView.setText("确认并支付￥" + payMoney);
            }
        });
    }
}
