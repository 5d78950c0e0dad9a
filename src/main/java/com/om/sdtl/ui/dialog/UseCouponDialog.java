/*
 * Shows a coupon offer with a countdown, the coupon price and the discounted membership price.
 * Callers must set the coupon info, charge info and callback before show, because onCreate reads
 * them once. When the coupon has no end time, onCreate fills in the start and end times in epoch
 * seconds and drives the countdown from them. The buy button and the close button both save the
 * coupon to SPUtils under "vip_coupon" the first time and post a "refresh" event on RxBus. Buy
 * then reports the pay type to the callback, and both buttons dismiss the dialog.
 */
package com.om.sdtl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.om.baseutils.Base64Codec.DateUtils;
import com.om.sdtl.R;
import com.om.sdtl.account.RemoteConfig;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.manager.bean.ChargeInfo;
import com.om.sdtl.requests.bean.CouponInfos;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

public class UseCouponDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.m_coupon_time_tv)
    CountdownView mCouponTimeTv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_endtime_tv)
    TextView mEndtimeTv;
    @BindView(R.id.m_price_tv)
    TextView mPriceTv;
    @BindView(R.id.m_discount_tv)
    TextView mDiscountTv;
    @BindView(R.id.m_discount_price_tv)
    TextView mDiscountPriceTv;
    @BindView(R.id.m_old_price_tv)
    TextView mOldPriceTv;
    @BindView(R.id.m_wechat_iv)
    ImageView mWechatIv;
    @BindView(R.id.m_alipay_iv)
    ImageView mAlipayIv;

    Context context;
    int payType = 2;//1  微信  2 支付宝
    CouponInfos couponInfo;
    String couponFilePath;
    IntCallback callback;
    ChargeInfo chargeInfo;
    int type = 0;

    public UseCouponDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Shows the chosen icon on whichever option matches payType and the unchosen icon on the
     * other.
     */
    private void updatePaymentIcons() {
        mWechatIv.setImageResource(payType == 1 ? R.mipmap.icon_coupon_choice : R.mipmap.icon_coupon_unchoice);
        mAlipayIv.setImageResource(payType == 2 ? R.mipmap.icon_coupon_choice : R.mipmap.icon_coupon_unchoice);
    }

    public void setCouponInfo(CouponInfos couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCallback(IntCallback callback) {
        this.callback = callback;
    }

    public void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @OnClick({R.id.m_wechat_ll, R.id.m_alipay_ll, R.id.m_buy_tv,  R.id.m_close_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_wechat_ll:
            case R.id.m_alipay_ll:
                break;
            case R.id.m_buy_tv:
                // An empty stored value means no coupon has been saved yet. Only then is the
                // coupon stored as JSON and the event posted, so later clicks do neither.
                String vip_coupon = (String) SPUtils.get("vip_coupon", "");
                if (StringUtil.isEmpty(vip_coupon)) {
                    SPUtils.put("vip_coupon", new Gson().toJson(couponInfo));
                    PlaybackItem item = new PlaybackItem("coupon_get");
                    item.setCoupon(couponInfo);
                    RxBus.get().post("refresh", item);
                }
                payType = 2;  //只支持支付宝支付
                // The callback must be set before the buy button is clicked; nothing here checks
                // it for null.
                callback.onCount(payType);
                dismiss();
                break;
            case R.id.m_close_iv:
                String vip_coupon1 = (String) SPUtils.get("vip_coupon", "");
                if (StringUtil.isEmpty(vip_coupon1)) {
                    SPUtils.put("vip_coupon", new Gson().toJson(couponInfo));
                    PlaybackItem item = new PlaybackItem("coupon_get");
                    item.setCoupon(couponInfo);
                    RxBus.get().post("refresh", item);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon);
        ButterKnife.bind(this);
        // The window width is the screen width less 80dp, with the height wrapping its content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context,80), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Whenever couponInfo is set, chargeInfo must be set too, because its promotionPrice is
        // parsed below without a null check.
        if (couponInfo != null) {

            // Start is now in seconds. End is the earlier of start plus the remote coupon time and
            // the value parsed from couponInfo.endtime. For example, with now 1000 and coupon time
            // 600, eTime is 1600; a parsed end of 1400 gives an end_time of 1400.
            if(StringUtil.isEmpty(couponInfo.end_time)){
                couponInfo.start_time = "" + System.currentTimeMillis() / 1000;
                int counpounTime = RemoteConfig.getInstance(context).getCoupounTime();
                long eTime = Long.parseLong(couponInfo.start_time) + counpounTime;
                couponInfo.end_time = "" + eTime;

                String s = DateUtils.parseDate(couponInfo.endtime, "yyyy-MM-dd HH:mm:ss");
                long endTime = Long.parseLong(s);
                if(endTime - eTime > 0){
                    couponInfo.end_time = "" + eTime;
                }else{
                    couponInfo.end_time = "" + endTime;

                }
            }
            // The coupon's full span in seconds decides which fields the countdown shows. The day
            // field appears only when the span is at least 86400 seconds.
            long time = Long.parseLong(couponInfo.end_time) - Long.parseLong(couponInfo.start_time);
            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            if (time < 3600) {
                builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            } else if (time < 3600 * 24) {
                builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            } else {
                builder.setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            }
            DynamicConfig config = builder.build();
            mCouponTimeTv.dynamicShow(config);
            // Remaining time in milliseconds, counted from now rather than from the start. For
            // example, an end of 1600 at now 1100 gives 500000.
            time = (Long.parseLong(couponInfo.end_time) - System.currentTimeMillis() / 1000) * 1000;
            mCouponTimeTv.start(time);
            mNameTv.setText(couponInfo.desc);
            String endTime = DateUtils.formatDate("" + couponInfo.end_time, "yyyy-MM-dd");
            mEndtimeTv.setText(endTime);
            mPriceTv.setText(Utils.setFormat("#.##", couponInfo.price) + "");
            mDiscountTv.setText("终身会员仅");
            // Membership price minus the coupon price, for example 99 - 20 = 79.0, which is then
            // formatted with the pattern "#.##".
            String deprice = (Float.parseFloat(chargeInfo.promotionPrice) - Float.parseFloat(couponInfo.price)) + "";
            mDiscountPriceTv.setText(Utils.setFormat("#.##", deprice) + "");
            mOldPriceTv.setText(chargeInfo.promotionPrice);
            // setFlags replaces every paint flag, which clears anti-aliasing; the next line turns
            // it back on.
            mOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPriceTv.getPaint().setAntiAlias(true);
        }
        couponFilePath = CommonConfig.getCouponFilePath();
    }
}
