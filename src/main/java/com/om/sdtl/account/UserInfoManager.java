package com.om.sdtl.account;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.api.ApiClient;
import com.om.sdtl.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the account's usage records on the server (1033); they show in the bills list.
 */
public class UserInfoManager {
    private static UserInfoManager instance;
    private final Context context;

    private UserInfoManager(Context context) {
        this.context = context;
    }

    public static synchronized UserInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoManager(context);
        }
        return instance;
    }

    /**
     * Records a use costing fee, of the bill type given (see requests.bean.BillType); callback may
     * be null.
     */
    public void saveRecord(RequestCallback callback, String fee, String description, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("fee", fee);
        params.put("description", description);
        params.put("type", type);
        ApiClient.post(context, "1033", new Gson().toJson(params), callback != null ? callback : new RequestCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }
}
