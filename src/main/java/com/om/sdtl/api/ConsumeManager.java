/*
 * Fetches the user's consumption state with an empty params string and parses it with Gson into
 * ConsumeInfo. It copies the three limit/used pairs into the CommonSetting singleton before
 * handing the whole object to the callback.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.requests.bean.ConsumeInfo;
import com.om.sdtl.utils.CommonSetting;

/**
 * Asks the server for the user's VIP state, coins and today's writing quotas (1020). The quotas
 * are stored in CommonSetting, where the quota gate reads them.
 */
public class ConsumeManager {
    public interface ConsumeCallback {
        void onInfoLoaded(ConsumeInfo info);

        void onFailed(String message);
    }

    private final Context context;

    public ConsumeManager(Context context) {
        this.context = context;
    }

    public void loadConsumeInfo(ConsumeCallback callback) {
        ApiClient.request(context, "1020", "", new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The quotas are written before onInfoLoaded, so the callback, and anything it
                // starts, reads the fresh values from CommonSetting.
                ConsumeInfo info = new Gson().fromJson(response, ConsumeInfo.class);
                CommonSetting setting = CommonSetting.instance();
                setting.setAIWriteLimit(info.aiWriteLimit);
                setting.setAIWriteNum(info.aiWriteNum);
                setting.setSeniorLimit(info.seniorLimit);
                setting.setSeniorNum(info.seniorNum);
                setting.setOriginalLimit(info.originalLimit);
                setting.setOriginalNum(info.originalNum);
                callback.onInfoLoaded(info);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
