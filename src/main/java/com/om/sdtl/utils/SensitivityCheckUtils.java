/*
 * Looks for banned words in a text and reports through TextCheckCallback.checkText. Both entry
 * points gather hits as a list without duplicates and pass it to answer, which picks code 0 or 1.
 * The Baidu path first fetches an access token, then calls the censor service with it, and adds
 * the service's keywords after the configured ones. A failed token or censor request, a null parse
 * result or a nonzero error_code ends in code 2 with a null list and null text.
 */
package com.om.sdtl.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.om.sdtl.account.RemoteConfig;
import com.om.sdtl.api.BaiduAiApi;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.TextCheckCallback;
import com.om.sdtl.requests.bean.SensitivityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a text for banned words. The callback gets 0 for a clean text, 1 with the words found
 * (and them joined as the third argument), 2 when the check failed.
 */
public class SensitivityCheckUtils {

    /**
     * Against the banned words of the remote config ("a|b|c").
     */
    public static void sensitivityCheck(Context context, String text, TextCheckCallback callback) {
        // The callback runs before this method returns; no request is made.
        answer(localHits(context, text), callback);
    }

    /**
     * Against Baidu's text censor and the remote config's words.
     */
    public static void sensitivityBaiduCheck(Context context, String text, TextCheckCallback callback) {
        BaiduAiApi api = new BaiduAiApi(context);
        // The censor call needs the token, so it runs inside the token callback and never before
        // it.
        api.getAccessToken(new RequestCallback() {
            @Override
            public void onSuccess(String token) {
                api.censorText(token, text, new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        SensitivityInfo info = new Gson().fromJson(response, SensitivityInfo.class);
                        if (info == null || info.error_code != 0) {
                            callback.checkText(2, null, null);
                            return;
                        }
                        // Configured hits come first, so the joined text lists them before the
                        // service's keywords.
                        List<String> words = localHits(context, text);
                        if (info.data != null) {
                            for (SensitivityInfo item : info.data) {
                                if (item.hits == null) continue;
                                for (SensitivityInfo hit : item.hits) {
                                    if (hit.wordHitPositions == null) continue;
                                    for (SensitivityInfo position : hit.wordHitPositions) {
                                        // A keyword already in the list is skipped, so a word
                                        // found by both the config and the service appears once.
                                        if (position.keyword != null && !words.contains(position.keyword)) {
                                            words.add(position.keyword);
                                        }
                                    }
                                }
                            }
                        }
                        answer(words, callback);
                    }

                    @Override
                    public void onFailed(String msg) {
                        callback.checkText(2, null, null);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                callback.checkText(2, null, null);
            }
        });
    }

    private static List<String> localHits(Context context, String text) {
        List<String> words = new ArrayList<>();
        // The config is split on '|'; "a||b" gives an empty piece, which the next check skips.
        for (String word : RemoteConfig.getInstance(context).getSensitivityText().split("\\|")) {
            // Plain, case-sensitive substring match; a word that occurs many times is listed once.
            if (!word.isEmpty() && text.contains(word) && !words.contains(word)) {
                words.add(word);
            }
        }
        return words;
    }

    /**
     * Code 0 comes with the empty list and empty text, code 1 with the list and its words joined
     * by '、', e.g. [x, y] gives "x、y".
     */
    private static void answer(List<String> words, TextCheckCallback callback) {
        if (words.isEmpty()) {
            callback.checkText(0, words, "");
        } else {
            callback.checkText(1, words, String.join("、", words));
        }
    }
}
