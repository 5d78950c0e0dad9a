/*
 * Loads the list of ChargeInfo entries from the network, or else from an encrypted local file, or
 * else from a bundled "charge.data" read through FileUtil.readJson. Both the local file and the
 * bundled data hold JSON encrypted by Base64DES under one fixed key. The chain starts when
 * onResult fires: initCharge reads the local and remote versions and then calls requestCharges. A
 * non-empty network result overwrites the local file, and setChargeList does the same for lists
 * supplied by a caller. VIP status comes from CommonSetting, where a status of "1" means VIP, and
 * isVipCached keeps a positive result in SPUtils.
 */
package com.om.sdtl.account;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.om.sdtl.api.ApiClient;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.manager.bean.ChargeInfo;
import com.om.sdtl.manager.bean.TTSData;
import com.om.sdtl.requests.bean.Data;
import com.om.sdtl.utils.Base64DES;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChargeManager extends StringCallback {
    /**
     * Read when the object is built and read again in initCharge.
     */
    private String chargeFilePath = CommonConfig.getChargeFilePath();

    /**
     * The remote version, recorded in CommonSetting after a clean file load or by setChargeList;
     * it stays 0 until initCharge has run.
     */
    private int chargeVersion = 0;
    private int localVersion = 0;

    private List<ChargeInfo> chargeList = new ArrayList<>();
    private List<ChargeInfo> cachedCharges = new ArrayList<>();
    private List<ChargeInfo> pendingCharges = new ArrayList<>();
    private Context context;
    /**
     * Every encrypt and decrypt here uses this key, so a file written by onSuccess or
     * setChargeList can be read back by loadChargeFile.
     */
    private static final String chargeKey = "charge";

    public ChargeManager(Context context) {
        this.context = context;

    }

    /**
     * Each line is decrypted and parsed as a whole list that replaces chargeList, so when there
     * are several lines the last one wins. An exception anywhere, for example get(0) on an empty
     * list, ends the load silently and the version is not recorded.
     */
    private void loadChargeFile(File file) {
        try {
            InputStream inputStream = (InputStream) new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {

                Gson gson = new Gson();
                String jsonDES = Base64DES.decrypt(line, chargeKey);
                this.chargeList = gson.fromJson(jsonDES, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                if (chargeList == null) {
                    // The file is deleted before refetching; when offline, requestCharges then
                    // finds no file and falls back to the bundled data.
                    file.delete();
                    requestCharges();
                    return;
                }
                String voiceJson = gson.toJson(this.chargeList.get(0));
                // A first entry that serialises to "{}" has no fields set, so the file is marked
                // for deletion at exit and the list is requested again.
                if (voiceJson.equals("{}")) {
                    file.deleteOnExit();
                    requestCharges();
                    return;
                }


            }
            // Reached only when every line parses and no early return happened.
            CommonSetting.instance().setChargeVersion(chargeVersion);
            inputStream.close();
        } catch (Exception e) {

        }

    }

    /**
     * Versions are read before the request; a failed or offline request ends in the local file or
     * the bundled data.
     */
    private void initCharge() {
        chargeFilePath = CommonConfig.getChargeFilePath();
        localVersion = CommonSetting.instance().getChargeVersion();

        RemoteConfig remoteConfig = RemoteConfig.getInstance(this.context);
        chargeVersion = remoteConfig.getChargeVersion();

        requestCharges();

    }


    /**
     * The context from the first call is kept for all later callers.
     */
    public static ChargeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChargeManager.class) {
                if (instance == null) {
                    instance = new ChargeManager(context);
                }
            }
        }
        return instance;
    }

    private static ChargeManager instance;

    private void requestCharges() {

        // The request time, in whole seconds, is stored under "charge_time" before each online
        // request.
        Log.e("##############", "requestCharge  1111111111");

        if (Utils.isHasNet(this.context)) {
            // 当前时间戳
            long time = System.currentTimeMillis() / 1000;
            SPUtils.put("charge_time", time);
            ApiClient.request(this.context, "1041", "", new RequestCallback() {
                @Override
                public void onFailed(String responseString) {

                    //加载charge文件
                    File chargeFile = new File(chargeFilePath);
                    // The fallback order on a failed request: the saved file if it exists,
                    // otherwise the bundled data.
                    if (chargeFile.exists()) {
                        loadChargeFile(chargeFile);

                    } else {
                        String decodeString = Base64DES.decrypt(FileUtil.readJson(context, "charge.data"), chargeKey);
                        Gson gson = new Gson();

                        chargeList = gson.fromJson(decodeString, new TypeToken<List<ChargeInfo>>() {
                        }.getType());

                    }


                }

                @Override
                public void onSuccess(String result) {
                    Log.e("##############", "1041  result==" + result);
                    Gson gson = new Gson();
                    Data data = gson.fromJson(result, Data.class);

                    // The server's product list replaces the current one; an empty list falls back
                    // to the bundled data, and a non-empty one is encrypted and saved as the local
                    // file.
                    chargeList = data.product;

                    if (chargeList.size() == 0) {
                        String decodeString = Base64DES.decrypt(FileUtil.readJson(context, "charge.data"), chargeKey);
                        chargeList = gson.fromJson(decodeString, new TypeToken<List<ChargeInfo>>() {
                        }.getType());

                    } else {

                        FileUtil.saveFile(chargeFilePath, Base64DES.encrypt(gson.toJson(chargeList), chargeKey), false);
                    }
                }

                @Override
                public void onPartialResult(String r, String callId) {
                    RequestCallback.super.onPartialResult(r, callId);
                }
            });
        } else {

            // Offline takes the same fallback as a failed request, and no time is stored.
            File chargeFile = new File(chargeFilePath);

            if (chargeFile.exists()) {
                loadChargeFile(chargeFile);

            } else {
                String decodeString = Base64DES.decrypt(FileUtil.readJson(context, "charge.data"), chargeKey);
                Gson gson = new Gson();

                chargeList = gson.fromJson(decodeString, new TypeToken<List<ChargeInfo>>() {
                }.getType());

            }
        }


    }

    public List<ChargeInfo> getCachedCharges() {
        if (cachedCharges == null || cachedCharges.size() == 0) {
            String decodeString = Base64DES.decrypt(FileUtil.readJson(context, "charge.data"), chargeKey);
            Gson gson = new Gson();

            chargeList = gson.fromJson(decodeString, new TypeToken<List<ChargeInfo>>() {
            }.getType());
        }
        return cachedCharges;

    }

    /**
     * The result string is ignored; every callback starts a fresh initCharge load.
     */
    @Override
    public void onResult(String result) {
        initCharge();
    }

    public void applyVipToTts(TTSData ttsData) {
        // A null TTSData is left alone; otherwise isVip is set from the current status either way.
        if (ttsData == null) {

            return;
        }
        if (isVipStatus()) {
            ttsData.isVip = true;

        } else {
            ttsData.isVip = false;
        }

    }

    /**
     * Sticky once true: a stored false triggers a live check, and a live true is saved so later
     * calls skip that check. Nothing here resets the stored flag to false.
     */
    public boolean isVipCached() {

        boolean isVip = (boolean) SPUtils.get("VIP_TYPE", false);
        if (isVip != true) {
            boolean realVip = isVipStatus();
            if (realVip == true) {
                SPUtils.put("VIP_TYPE", true);
                isVip = true;
            }
        }


        return isVip;
    }

    public List<ChargeInfo> getChargeList() {
        return chargeList;
    }

    /**
     * Replaces the list, records the remote version and overwrites the encrypted local file;
     * chargeVersion is still 0 if initCharge has not run.
     */
    public void setChargeList(List<ChargeInfo> chargeList) {
        this.chargeList = chargeList;

        CommonSetting.instance().setChargeVersion(this.chargeVersion);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(chargeList);
        FileUtil.saveFile(chargeFilePath, Base64DES.encrypt(jsonStr, chargeKey), false);
    }


    public boolean isVipStatus() {
        boolean ret = false;
        // Only the status "1" counts as VIP; an empty, null or any other value gives false.
        String status = CommonSetting.instance().getVipStatus();
        if (!StringUtil.isEmpty(status)) {
            if ("1".equals(status)) {
                ret = true;
            } else {
                ret = false;
            }
        }

        return ret;
    }

}
