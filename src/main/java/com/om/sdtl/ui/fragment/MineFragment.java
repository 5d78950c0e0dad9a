/*
 * Shows the signed-in user's profile card, ban notice, membership state and a six-row menu, and
 * opens the matching screens when these are tapped. onCreateView binds the views, registers with
 * RxBus and fills the menu, and filling the menu also paints the profile through refreshUserInfo.
 * Bus events tagged "refresh" become delayed messages on messageHandler, which shows or closes the
 * login dialog and repaints the profile. Feature buttons check ChargeManager's membership flag and
 * send non-members to ChargeActivity instead.
 */
package com.om.sdtl.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.om.baseutils.image.ImageLoader;
import com.om.baseutils.Base64Codec.DateUtils;
import com.om.baseutils.widget.CircleImageView;
import com.om.baseutils.widget.ListViewForScrollView;
import com.om.sdtl.AppConfig;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.R;
import com.om.sdtl.account.BanAccountManager;
import com.om.sdtl.account.ChargeManager;
import com.om.sdtl.account.CreditManager;
import com.om.sdtl.account.RemoteConfig;
import com.om.sdtl.account.VipManager;
import com.om.sdtl.api.ApiRequests;
import com.om.sdtl.api.CoinsService;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.manager.bean.BanBean;
import com.om.sdtl.requests.bean.BanInfo;
import com.om.sdtl.ui.activity.home.AIContinueActivity;
import com.om.sdtl.ui.activity.home.AICreateActivity;
import com.om.sdtl.ui.activity.home.ExtractWordActivity;
import com.om.sdtl.ui.activity.home.OriginalActivity;
import com.om.sdtl.ui.activity.mine.AboutActivity;
import com.om.sdtl.ui.activity.mine.BillsActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.ui.activity.mine.FeedBackActivity;
import com.om.sdtl.ui.activity.mine.FeedBackTypeActivity;
import com.om.sdtl.ui.activity.mine.SetActivity;
import com.om.sdtl.ui.activity.mine.UserInfoActivity;
import com.om.sdtl.ui.adapter.TypeAdapter;
import com.om.sdtl.ui.dialog.LoadingDialog;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.CountdownTimerWrapper;
import com.om.sdtl.utils.GsonUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

public class MineFragment extends Fragment {

    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_viptime_tv)
    TextView mVipTimeTv;
    @BindView(R.id.m_type_lv)
    ListViewForScrollView mTypeLv;
    @BindView(R.id.m_ban_iv)
    TextView mBanTv;
    @BindView(R.id.refresh_vip_tv)
    TextView mRefreshVipTv;

    /**
     * vipStatus keeps the last value read in refreshUserInfo, where "1" is the only value that
     * leads to an end-date or lifetime label.
     */
    TypeAdapter typeAdapter;
    String vipStatus;

    /**
     * These three arrays are read in parallel by TypeAdapter, and OnItemClick treats row i as the
     * same entry. Order and length (six) must therefore match the switch there. The sixth row
     * reuses the settings icon.
     */
    int[] menuIcons = new int[]{R.mipmap.icon_mine_charge, R.mipmap.icon_mine_consume,
            R.mipmap.icon_mine_kefu, R.mipmap.icon_mine_about, R.mipmap.icon_mine_set,
            R.mipmap.icon_mine_set};

    String[] menuTitles = new String[]{"会员充值", "消费记录", "联系客服", "关于我们", "设置", "举报"};
    String[] menuSubtitles = new String[]{"会员专享高级特权", "查看我的消费", "帮你解决问题", "版本信息", "重置、清除缓存等", "举报反馈"};

    LoadingDialog loadingDialog;

    /**
     * The values only need to differ from each other within messageHandler.
     */
    private static final int MSG_USER_INFO = 0x02;

    private static final int MSG_LOGINING = 0x04;

    private static final int MSG_LOGIN_COMPLETE = 0x05;

    /**
     * Created on the first refresh tap and reused for later taps.
     */
    CountdownTimerWrapper refreshTimer;

    // 登录中状态标记
    private boolean loggingIn = false;


    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_USER_INFO:
                    Utils.createDirectory();
                    refreshUserInfo();
                    break;
                case MSG_LOGINING:
                    // One dialog is built and then reused until login completes; showIfHidden
                    // keeps repeated MSG_LOGINING messages from stacking dialogs.
                    loggingIn = true;
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getActivity(), "登录中...");
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.showIfHidden();
                    break;
                case MSG_LOGIN_COMPLETE:
                    // loggingIn and loadingDialog are reset only in this branch, so the next
                    // MSG_LOGINING builds a fresh dialog.
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                        loggingIn = false;
                        loadingDialog = null;
                    }
                    // The profile is repainted whether or not a dialog was open.
                    refreshUserInfo();
                    break;
            }
        }
    };

    /**
     * Reads UserManager, BanAccountManager, CommonSetting and CreditManager and writes the results
     * straight into the bound views. It needs the views to be bound and the fragment attached,
     * because it calls getActivity(). It also hands the device id, and when signed in the user id,
     * to CryptographicUtils.
     */
    private void refreshUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            CryptographicUtils utils = new CryptographicUtils();
            // When UserManager has no device id, one is taken from the device through
            // Utils.getDeviceId.
            if (StringUtil.isEmpty(UserManager.getInstance().deviceId)) {
                utils.setDeviceId(Utils.getDeviceId(getActivity()));
            } else {
                utils.setDeviceId(UserManager.getInstance().deviceId);
            }

            // 读取封ban信息，更新 AppConfig.updateRequired
            if (BanAccountManager.getInstance().hasBanStore()) {
                BanInfo banInfo = BanAccountManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                if (banInfo != null) {
                    // A state of "1" sets AppConfig.updateRequired and shows the notice. Any other
                    // state clears the flag and hides the notice.
                    if (banInfo.state.equals("1")) {
                        AppConfig.updateRequired = true;
                        mBanTv.setVisibility(View.VISIBLE);
                    } else {
                        AppConfig.updateRequired = false;
                        mBanTv.setVisibility(View.GONE);
                    }
                } else {
                    // 无封ban信息，隐藏ban提示
                    mBanTv.setVisibility(View.GONE);
                }
            } else {
                // 无封ban存储，隐藏ban提示
                mBanTv.setVisibility(View.GONE);
            }

            // Precedence is nickname, unless it is empty or the literal "null", then userName,
            // then phoneNumber. If all three are empty the previous text stays.
            if (StringUtil.isNotEmpty(UserManager.getInstance().nickname) && !UserManager.getInstance().nickname.equals("null")){
                mNameTv.setText(UserManager.getInstance().nickname);
            }else {
                if (StringUtil.isNotEmpty(UserManager.getInstance().userName)){
                    mNameTv.setText(UserManager.getInstance().userName);
                }else if (StringUtil.isNotEmpty(UserManager.getInstance().phoneNumber)){
                    mNameTv.setText(UserManager.getInstance().phoneNumber);
                }
            }

            mUserinfoTv.setVisibility(View.VISIBLE);
            // For example, userId "123" shows as "ID：123".
            mUserinfoTv.setText(String.format("ID：%s", UserManager.getInstance().userId));

            utils.setUserId(UserManager.getInstance().userId, getActivity());

            mVipTimeTv.setVisibility(View.VISIBLE);
            mRefreshVipTv.setVisibility(View.VISIBLE);

            String avatar_img = UserManager.getInstance().avatarUrl;

            // An empty or "null" URL leaves whatever image mHeadIv already shows.
            if (avatar_img != null && !avatar_img.isEmpty() && !avatar_img.equals("null")) {
                ImageLoader.with(getActivity())
                        .load().url(avatar_img)
                        .into(mHeadIv);
            }

            vipStatus = CommonSetting.instance().getVipStatus();
            // An empty status and any status other than "1" both show the join prompt followed by
            // the current credit count.
            if (StringUtil.isEmpty(vipStatus)) {
                mVipTimeTv.setText("开通会员尊享高级特权"+ CreditManager.getInstance().getCredits());
            } else {
                if (vipStatus.equals("1")) {
                    String vipEndTime = CommonSetting.instance().getVipEndTime();
                    // An end time shorter than ten characters leaves the earlier text unchanged.
                    // Otherwise its first four characters are read as a year and compared with the
                    // current one. A gap of 31 years shows the lifetime label, while a gap of 30
                    // shows the first ten characters as the end date.
                    if (!StringUtil.isEmpty(vipEndTime) && vipEndTime.length() > 9) {
                        // The current time is passed to DateUtils.format as seconds in a string
                        // and formatted down to the four-digit year.
                        String curYear = DateUtils.format(System.currentTimeMillis() / 1000 + "", "yyyy");
                        if (Integer.parseInt(vipEndTime.substring(0, 4)) - Integer.parseInt(curYear) > 30) {
                            mVipTimeTv.setText("终身会员");
                        } else {
                            mVipTimeTv.setText("会员到期时间:" + vipEndTime.substring(0, 10));
                        }
                    }
                } else {
                    mVipTimeTv.setText("开通会员尊享高级特权"+ CreditManager.getInstance().getCredits());
                }
            }
        } else {
            // When signed out, only the prompt and the grey avatar remain, and the device id still
            // goes to CryptographicUtils.
            mNameTv.setText("请登录");
            mUserinfoTv.setVisibility(View.GONE);
            mVipTimeTv.setVisibility(View.GONE);
            mRefreshVipTv.setVisibility(View.GONE);
            mBanTv.setVisibility(View.GONE);
            CryptographicUtils utils = new CryptographicUtils();
            utils.setDeviceId(Utils.getDeviceId(getActivity()));
            mHeadIv.setImageResource(R.mipmap.icon_head_gray);
        }
    }

    /**
     * Asks CoinsService to add the trial count from RemoteConfig, labelled with the trial_times
     * string. Success triggers a VIP status sync, and failure is ignored.
     */
    private void queryTrialTimes(){
        CoinsService coinsService = new CoinsService(requireActivity());
        coinsService.addCoins(new CoinsService.CoinsListener() {
            @Override
            public void onSuccess(String times) {
                VipManager.getInstance(requireActivity()).syncVipStatus("",null);
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        },RemoteConfig.getInstance(requireActivity()).getTrialTimes(),getString(R.string.trial_times));
    }

    /**
     * refreshUserInfo is called here so the profile is filled on every new view, before any bus
     * event arrives.
     */
    private void initMenu() {
        typeAdapter = new TypeAdapter(getActivity());
        typeAdapter.setIcons(menuIcons);
        typeAdapter.setNames(menuTitles);
        typeAdapter.setTips(menuSubtitles);
        mTypeLv.setAdapter(typeAdapter);
        refreshUserInfo();
    }

    @OnItemClick(R.id.m_type_lv)
    public void OnItemClick(int position) {
        Intent intent = new Intent();
        switch (position) {
            case 0:
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(getActivity(), BillsActivity.class);
                startActivity(intent);
                break;
            case 2:
                Utils.goService(0, requireActivity());
                break;
            case 3:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case 5:
                if (ChargeManager.getInstance(BaseApplication.getInstance()).isVipCached()){
                    intent.setClass(requireContext(), FeedBackTypeActivity.class);
                }else {
                    intent.setClass(requireContext(), FeedBackActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // Binding must come before initMenu, which uses mTypeLv and the profile views.
        ButterKnife.bind(this, view);
        // Registration stays until onDestroyView, and a view made again registers again.
        RxBus.get().register(this);
        initMenu();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onCreateView, so each view has exactly one
        // registration.
        RxBus.get().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bus events' delayed work, which needs the activity.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlaybackItem playbackItem) {
        if (playbackItem.key.equals("userinfo")) {
            messageHandler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000L);
            messageHandler.sendEmptyMessageDelayed(MSG_USER_INFO, 1000L);
        }else if (playbackItem.key.equals("logining")){
            messageHandler.sendEmptyMessageDelayed(MSG_LOGINING, 1000L);
        }else if (playbackItem.key.equals("login")){
            messageHandler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000L);
        }
    }

    @OnClick({R.id.m_userinfo_ll, R.id.m_charge_iv,
            R.id.refresh_vip_tv,
            R.id.charge_iv,R.id.charge1,R.id.charge2,R.id.charge3,R.id.charge4})
    public void onViewClicked(View view) {
        // Each branch fills this one intent; ids that match no branch leave it unused.
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.m_userinfo_ll) {
            if (UserManager.getInstance().isLoggedIn()) {
                intent.setClass(getActivity(), UserInfoActivity.class);
                startActivity(intent);
            } else {
                Utils.goLogin(getActivity());
            }
        } else if (id == R.id.charge_iv || id == R.id.m_charge_iv) {
            intent.setClass(getActivity(), ChargeActivity.class);
            startActivity(intent);
        }else if (id == R.id.refresh_vip_tv){
            if (UserManager.getInstance().isLoggedIn()) {
                // The button stays disabled for 60 seconds and counts down once a second. For
                // example, 59000 ms left shows "(59s)". onCountdownEnd restores the label and
                // makes it clickable again.
                mRefreshVipTv.setClickable(false);
                if (refreshTimer == null) {
                    refreshTimer = new CountdownTimerWrapper(60000L, 1000L);
                }
                refreshTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onProgress(long millisUntilFinished) {
                        mRefreshVipTv.setText("已刷新(" + millisUntilFinished / 1000 + "s)");
                    }

                    @Override
                    public void onCountdownEnd() {
                        mRefreshVipTv.setText("刷新会员");
                        mRefreshVipTv.setClickable(true);
                    }
                }, "refresh_vip");
                // 刷新封ban状态
                if (BanAccountManager.getInstance().hasBanStore()){
                    // The ban check runs only when a ban store exists. On success only the first
                    // user in the response is read, and a status of "0" removes the stored ban for
                    // the current user.
                    ApiRequests apiRequests = new ApiRequests();
                    apiRequests.requestSecure(new RequestCallback() {
                        @Override
                        public void onSuccess(String data) {
                            BanBean tempBanBean = GsonUtils.jsonToBean(data, BanBean.class);
                            BanBean.UsersDTO usersDTO = tempBanBean.getUsers().get(0);
                            if ("0".equals(usersDTO.getStatus())) {
                                BanAccountManager.getInstance().removeBan(UserManager.getInstance().userId);
                            }
                        }

                        @Override
                        public void onFailed(String code) {
                            // Failures and partial results are passed on to RequestHelper together
                            // with this callback.
                            RequestHelper.requestWithCallback(this, code);
                        }

                        @Override
                        public void onPartialResult(String propertyName, String data) {
                            RequestHelper.requestWithCallbackAndTag(this, propertyName, data);
                        }
                    });
                }
                // The VIP sync starts at once rather than waiting for the ban request to finish.
                VipManager.getInstance(requireActivity()).syncVipStatus("",null);
            } else {
                Utils.goLogin(getActivity());
            }
        }else if (id == R.id.charge1){
            // charge1 to charge4 follow one pattern: members open the feature screen, and everyone
            // else is sent to ChargeActivity.
            boolean vipStatus = ChargeManager.getInstance(requireActivity()).isVipStatus();
            if (vipStatus){
                intent.setClass(getActivity(), AICreateActivity.class);
            }else {
                intent.setClass(getActivity(), ChargeActivity.class);
            }
            startActivity(intent);
        }else if (id == R.id.charge2){
            boolean vipStatus = ChargeManager.getInstance(requireActivity()).isVipStatus();
            if (vipStatus){
                intent.setClass(getActivity(), OriginalActivity.class);
            }else {
                intent.setClass(getActivity(), ChargeActivity.class);
            }
            startActivity(intent);
        }else if (id == R.id.charge3){
            boolean vipStatus = ChargeManager.getInstance(requireActivity()).isVipStatus();
            if (vipStatus){
                intent.setClass(getActivity(), AIContinueActivity.class);
            }else {
                intent.setClass(getActivity(), ChargeActivity.class);
            }
            startActivity(intent);
        }else if (id == R.id.charge4){
            boolean vipStatus = ChargeManager.getInstance(requireActivity()).isVipStatus();
            if (vipStatus){
                intent.setClass(getActivity(), ExtractWordActivity.class);
            }else {
                intent.setClass(getActivity(), ChargeActivity.class);
            }
            startActivity(intent);
        }
    }
}
