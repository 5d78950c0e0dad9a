/*
 * Settings screen whose clicks are all routed by the ButterKnife binding to onViewClicked, which
 * picks reset, cache clearing, account unregistering or logout. Reset asks for confirmation, then
 * clears the app root, cache, database and preference directories and restarts the app. Clearing
 * the cache empties the conf, music and image directories and sets the background music name back
 * to a fixed value. Logout blanks the UserManager singleton, saves it, resets the VIP settings,
 * posts a refresh event and clears the user id held by CryptographicUtils. onResume shows the
 * logout and unregister rows only while a user is logged in.
 */
package com.om.sdtl.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.baseutils.widget.GradientView;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.dialog.CommonTipsDialog;
import com.om.sdtl.ui.dialog.DialogHelper;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.Utils;

import java.util.ArrayList;

public class SetActivity extends BaseActivity {

    /**
     * These fields are filled by SetActivity_ViewBinding and are null before binding and after
     * unbind.
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_out_login_tv)
    GradientView mOutLoginTv;
    @BindView(R.id.m_unregister_ll)
    LinearLayout mUnregisterLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("设置");
        Utils.setStatusBar(this, mRootLl);
    }



    /**
     * All five ids are wired to this method by the binding, so each click arrives here and is
     * routed by id.
     */
    @OnClick({R.id.m_back_iv, R.id.m_out_login_tv, R.id.m_reset_ll, R.id.m_unregister_ll, R.id.m_clear_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_reset_ll:
                resetApp();
                break;
            case R.id.m_clear_ll:
                clearCache();
                break;
            case R.id.m_unregister_ll:
                UnregisterActivity.start(this);
                break;
            case R.id.m_out_login_tv:
                logout();
                break;
        }
    }




    private void resetApp() {
        // The callback reports which dialog button was pressed; only num == 1 runs the reset, and
        // any other value does nothing.
        Utils.showTip(this, "您是否要对应用进行重置？", "取消", "重置", new IntCallback() {
            @Override
            public void onCount(int num) {
                if (num == 1) {
                    // All four directories are cleared before restartApp, so the restarted app
                    // starts without saved files, databases or preferences.
                    FileUtil.delAllFile(CommonConfig.getRootPath());
                    FileUtil.delAllFile(CACHE_PATH);
                    FileUtil.delAllFile(DATABASES_PATH);
                    FileUtil.delAllFile(SHARED_PREFS_PATH);
                    BaseApplication.getInstance().restartApp();
                }
            }
        });
    }

    private void clearCache() {
        DialogHelper.showConfirmDialog(this, "温馨提示", "是否要清除缓存？", "清除", "取消", new CommonTipsDialog.Callback() {
            @Override
            public void onRightClick() {
                // Only the conf, music and image directories are cleared; databases, preferences
                // and login data stay.
                FileUtil.delAllFile(CommonConfig.getConfPath());
                FileUtil.delAllFile(CommonConfig.getMusicPath());
                FileUtil.delAllFile(CommonConfig.getImagePath());
                CommonSetting.instance().setBackgroundMusicName("免费音乐");
                ToastUtil.show(SetActivity.this, "清除缓存成功!");
            }

            // The left button only dismisses the dialog.
            @Override
            public void onLeftClick() {
            }
        });
    }

    public void logout() {
        // Every field is blanked in memory first; loginType becomes 2 and vipLevel 0.
        UserManager.getInstance().userId = "";
        UserManager.getInstance().userName = "";
        UserManager.getInstance().loginType = 2;
        UserManager.getInstance().nickName = "";
        UserManager.getInstance().avatar = "";
        UserManager.getInstance().phone = "";
        UserManager.getInstance().email = "";
        UserManager.getInstance().vipLevel = 0;
        UserManager.getInstance().token = "";
        UserManager.getInstance().openId = "";
        UserManager.getInstance().unionId = "";
        UserManager.getInstance().sex = "";
        UserManager.getInstance().birthday = "";
        UserManager.getInstance().vipEndTime = "";
        UserManager.getInstance().openId = "";
        UserManager.getInstance().signature = "";
        UserManager.getInstance().sessionKey = "";
        UserManager.getInstance().deviceToken = "";
        UserManager.getInstance().userTags = new ArrayList<>();
        UserManager.getInstance().vipEndTime = "";
        // The VIP status is stored as "-1" and the end time as empty, so saved settings no longer
        // hold VIP data.
        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");
        // saveUserInfo runs after all the resets, so the saved state is the logged-out one.
        UserManager.getInstance().saveUserInfo();
        // Same refresh event the login screen posts on exit, so user-info subscribers reload.
        RxBus.get().post("refresh", new PlaybackItem("userinfo"));
        CryptographicUtils userCrypto = new CryptographicUtils();
        // A fresh CryptographicUtils instance is used just to set an empty user id.
        userCrypto.setUserId("", this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, e.g. after UnregisterActivity, so
        // the two rows follow the current login state.
        if (UserManager.getInstance().isLogin()) {
            mUnregisterLl.setVisibility(View.VISIBLE);
            mOutLoginTv.setVisibility(View.VISIBLE);
        } else {
            mUnregisterLl.setVisibility(View.GONE);
            mOutLoginTv.setVisibility(View.GONE);
        }
    }

    /**
     * Absolute paths that resetApp clears alongside the configured root path.
     */
    public static final String DATABASES_PATH = "/data/data/com.st.aixz/databases";
    public static final String SHARED_PREFS_PATH = "/data/data/com.st.aixz/shared_prefs";
    public static final String CACHE_PATH = "/data/data/com.st.aixz/cache";

}
