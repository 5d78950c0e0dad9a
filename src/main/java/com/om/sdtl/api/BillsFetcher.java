/*
 * Fetches the user's bills through ApiClient request code "1030" with an empty body, started from
 * a new thread. A reply with status "0" is turned into a Bills object via Gson and handed to the
 * caller's BillsCallback; other statuses and errors go to onFailed.
 */
package com.om.sdtl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.requests.bean.Bills;

import org.json.JSONObject;

/*
 * 账单查询接口
 */
public class BillsFetcher {

    Context context;

    public BillsFetcher(Context context) {
        this.context = context;
    }

    public interface BillsCallback {
        void onSuccess(Bills bills);

        void onFailed(String errormsg);
    }

    /**
     * Failure messages differ by cause: status "100027" gives a fixed permission/upgrade message,
     * other statuses give descinfo, and an exception thrown by ApiClient.request itself gives
     * network_error.
     */
    public void fetchBills(BillsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiClient.request(context, "1030", "", new RequestCallback() {
                        @Override
                        public void onFailed(String errormsg) {
                            callback.onFailed(errormsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                String status = jsonObj.getString("status");
                                if (status.equals("0")) { // 成功
                                    Gson gson = new Gson();
                                    // Gson maps the whole response object onto Bills, so Bills
                                    // fields have to match the top-level keys of the reply.
                                    Bills bills = gson.fromJson(result, Bills.class);
                                    callback.onSuccess(bills);
                                } else if (status.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    callback.onFailed(jsonObj.getString("descinfo"));
                                }
                            } catch (Exception e) {
                                // A parse or mapping failure here reports an empty message, unlike
                                // the network_error text used when the request call throws.
                                callback.onFailed("");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPartialResult(String url, String responseText) {
                            // Partial results are handed to RequestHelper together with this inner
                            // callback rather than to the caller's BillsCallback.
                            RequestHelper.requestWithCallbackAndTag(this, url, responseText);
                        }
                    });
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }
}
