/*
 * Shows an account-deletion page in a WebView and, once the user confirms, asks the server to
 * delete the account, then wipes local user data. A tap on confirm opens a yes/no dialog. A yes
 * answer calls requestUnregister, which sends the stored credentials through ApiClient. The
 * request callbacks post to a Handler, which shows a tip on failure, or toasts and runs
 * clearUserDataAndExit on success. That method deletes local files, blanks the shared UserManager
 * and CommonSetting state, saves it, tells subscribers over RxBus and closes the screen.
 */
package com.om.sdtl.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.R;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.api.ApiClient;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.dialog.DialogHelper;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.ProgressWheel;
import com.om.sdtl.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class UnregisterActivity extends BaseActivity {
    /**
     * Message codes that the request callbacks post to the handler; only the handler reads them.
     */
    private static final int MSG_UNREGISTER_OK = 1;
    private static final int MSG_AUTH_FAILED = 2;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.webView1)
    WebView wv;


    private boolean unregistering=false;
    /**
     * Overlay over the WebView, shown while the page loads and hidden when progress reaches 100.
     */
    private RelativeLayout loadingLayout;
    private ProgressWheel progressWheel;
    /**
     * Any exception thrown while starting the activity is caught and printed, so a failed launch
     * leaves the caller on its current screen.
     */
    public static void start(Activity ac) {
        try {
            Intent mIntent = new Intent(ac, UnregisterActivity.class);
            ac.startActivity(mIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Built during field setup on the thread that creates the activity, so every request result is
     * handled on that thread's looper, where the toast, dialog and view changes take place;
     * handleMessage returns false in every case.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UNREGISTER_OK:
                    Toast.makeText(UnregisterActivity.this, "注销成功！", Toast.LENGTH_LONG).show();
                    clearUserDataAndExit();
                    break;
                case MSG_AUTH_FAILED:
                    // Re-enables confirm so the user can try again after the tip.
                    findViewById(R.id.confirm).setClickable(true);
                    DialogHelper.showTip(UnregisterActivity.this,"认证出错，请退出后重新登录，然后再试一次，"+" 或者您也可以联系客服进行删除！");
                    break;
            }
            return false;
        }
    });
    /**
     * Sends the current UserManager auth type, name, password and union id as a JSON map with
     * request code "1037"; the union id gets the fixed suffix "shutu" appended before sending.
     */
    private void requestUnregister(){
        HashMap<String, String> json = new HashMap<>();
        json.put("authtype",UserManager.getInstance().authType);
        json.put("authname",UserManager.getInstance().authName);
        json.put("authpassword",UserManager.getInstance().authPassword);
        json.put("authunionid",UserManager.getInstance().authUnionId+"shutu");
        Gson gson = new Gson();
        ApiClient.request(this, "1037", gson.toJson(json), new RequestCallback() {
            @Override
            public void onFailed(String errMsg) {
                Message msg = handler.obtainMessage(MSG_AUTH_FAILED);
                msg.obj=errMsg;
                msg.sendToTarget();
            }

            @Override
            public void onSuccess(String data) {
                handler.sendEmptyMessage(MSG_UNREGISTER_OK);

            }

            @Override
            public void onPartialResult(String callbackTag, String data) {
                // Results that come with a tag are handed to RequestHelper together with this
                // callback.
                RequestHelper.requestWithCallbackAndTag(this,callbackTag,data);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister;
    }

    @Override
    protected void initView() {
        // Looked up by id here because it is not one of the bound fields.
        loadingLayout = findViewById(R.id.loading_layout);
        mTitleTv.setText("注销账号");
        Utils.setStatusBar(this,mRootLl);
        wv=findViewById(R.id.webView1);

        //清空缓存和网页数据
        wv.clearCache(true);
        wv.clearFormData();
        wv.clearHistory();
        // Deletes the JavaScript storage of every origin used by this app's WebViews, not only the
        // storage of this page.
        WebStorage.getInstance().deleteAllData();

        // The page needs JavaScript; plugin state is switched on below as well.
        wv.getSettings().setJavaScriptEnabled(true);
        progressWheel = findViewById(R.id.progress_wheel);
        progressWheel.setBarWidth(Utils.dip2px(this, 1.5f));
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress 100 hides the overlay, and any lower value shows it again, so each new
                // navigation inside the WebView brings the overlay back.
                if (100 == newProgress) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    if (loadingLayout.getVisibility() != View.VISIBLE) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        wv.setWebViewClient(new WebViewClient() {//设置在本webView显示网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches stops the WebView's default handling: https
                // links are loaded in this same view, and every other scheme is dropped.
                if (url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });
        wv.loadUrl("https://www.service.example/app/default/unregister/unregister.html");//加载页面

    }
    /**
     * Deletes the files under the app's root path and its cache, databases and shared_prefs
     * folders, then blanks the UserManager fields and the VIP settings. After that it saves, posts
     * a "refresh" event carrying PlaybackItem("userinfo"), clears the user id held by
     * CryptographicUtils and finishes.
     */
    public void clearUserDataAndExit() {
        //clear local files
        FileUtil.delAllFile(CommonConfig.getRootPath());
        FileUtil.delAllFile("/data/data/com.st.aixz/cache");
        FileUtil.delAllFile("/data/data/com.st.aixz/databases");
        FileUtil.delAllFile("/data/data/com.st.aixz/shared_prefs");
        UserManager.getInstance().userName="";
        UserManager.getInstance().email="";
        UserManager.getInstance().loginType=2;
        UserManager.getInstance().avatar="";
        UserManager.getInstance().phone="";
        UserManager.getInstance().wxName="";
        UserManager.getInstance().bindInfo="";
        UserManager.getInstance().status=0;
        UserManager.getInstance().authName="";
        UserManager.getInstance().authPassword = "";
        UserManager.getInstance().token = "";
        UserManager.getInstance().nickname="";
        UserManager.getInstance().headUrl="";
        UserManager.getInstance().userId="";
        UserManager.getInstance().authPassword="";
        UserManager.getInstance().authUnionId="";
        UserManager.getInstance().deviceId="";
        UserManager.getInstance().deviceToken="";
        UserManager.getInstance().recentList = new ArrayList<>();
        UserManager.getInstance().userId = "";

        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");


        // Runs after all the resets, so the persisted copy of UserManager is blank as well.
        UserManager.getInstance().save();
        // Subscribers to the "refresh" tag are told that the user info has changed.
        RxBus.get().post("refresh", new PlaybackItem("userinfo"));

        CryptographicUtils cry  = new CryptographicUtils();
        cry.setUserId("",UnregisterActivity.this);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pauses and resumes the WebView along with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        wv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wv.onResume();
    }


    @OnClick({R.id.confirm, R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Disabled before the dialog opens so a second tap cannot stack another dialog;
                // any answer re-enables it, and only an answer of 1 sends the request.
                findViewById(R.id.confirm).setClickable(false);
                Utils.showTip(this, "是否要注销您的账号", "取消", "注销", new IntCallback() {
                    @Override
                    public void onCount(int res) {
                        if(res==1){
                            requestUnregister();
                        }
                        findViewById(R.id.confirm).setClickable(true);
                    }
                });
                break;
            case R.id.m_back_iv:
                // Back first steps back through the WebView's history and closes the activity only
                // when there is nothing left to go back to.
                if (wv.canGoBack()){
                    wv.goBack();
                }else{
                    finish();
                }
                break;
        }
    }
}
