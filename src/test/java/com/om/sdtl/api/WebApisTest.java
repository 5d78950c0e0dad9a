/*
 * Robolectric tests of the app's HTTP clients, run against the server provided by AppTest and, in
 * one test, against a bare local HttpServer. Every client reports through a callback that appends
 * either the result or "failed " plus the message to heard. Replies arrive on other threads, so
 * next waits for the first entry added after the call and returns it. Some tests set AppConfig
 * fields to point a client at a dead port or at the local server. The last test checks both the
 * URL returned for an upload and the bytes the backend stored.
 */
package com.om.sdtl.api;

import android.app.Activity;

import com.om.sdtl.AppConfig;
import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.utils.UploadFileManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WebApisTest extends AppTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callbacks write from network threads while the test thread reads, so a thread-safe list is
     * used.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private final RequestCallback callback = new RequestCallback() {
        public void onSuccess(String result) { heard.add(result); }
        public void onFailed(String msg) { heard.add("failed " + msg); }
    };

    private String next() throws Exception {
        // The size is taken before waiting, so the returned entry belongs to this call; with 2
        // entries already present, it returns heard.get(2).
        int seen = heard.size();
        waitFor(() -> heard.size() > seen);
        return heard.get(seen);
    }

    @Test
    public void moderationFlagsABannedWord() throws Exception {
        new TextModerationApi(activity).moderateText("出售电子烟", callback);
        JSONObject reply = new JSONObject(next()).getJSONObject("Response");
        assertEquals("Block", reply.getString("Suggestion"));
        assertEquals("电子烟", reply.getJSONArray("Keywords").getString(0));
    }

    @Test
    public void originalTextComesBackRewritten() throws Exception {
        new OriginalTextApi(activity).fetchOriginal("今天天气很好，我们去公园散步。", callback);
        JSONObject reply = new JSONObject(next());
        assertEquals(200, reply.getInt("code"));
        assertTrue(reply.getString("data").length() > 0);
    }

    @Test
    public void originalTextReportsANetworkFailure() throws Exception {
        // Nothing normally listens on port 1 of the loopback address, so the connection fails and
        // the failure message is expected to be the network_error string.
        AppConfig.originalTextHost = "http://127.0.0.1:1";
        new OriginalTextApi(activity).fetchOriginal("今天天气很好。", callback);
        assertEquals("failed " + activity.getString(R.string.network_error), next());
    }

    /** A backend that accepts every request but answers none of its fields. */
    @Test
    public void aReplyWithoutItsFieldsIsAFailure() throws Exception {
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            // The declared length of 14 matches the 14-byte body below, which carries only a
            // status field.
            ex.sendResponseHeaders(200, 14);
            ex.getResponseBody().write("{\"status\":\"0\"}".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        bare.start();
        // Port 0 above lets the system choose a free port, which is read back here to build the
        // base URL.
        AppConfig.baseUrl = "http://127.0.0.1:" + bare.getAddress().getPort() + "/";
        String failed = "failed " + activity.getString(R.string.network_error);
        new ProfileUpdater(activity).updateProfile(new ProfileUpdater.ProfileListener() {
            public void onFailed(String message) { callback.onFailed(message); }
            public void onSuccess(String message) { callback.onSuccess(message); }
        });
        // Although the HTTP exchange succeeds, a reply without the expected fields is reported as
        // the same network error.
        assertEquals(failed, next());
        new PaymentService(activity).createPayment(new PaymentService.PaymentListener() {
            public void onPayReady(String p, String id, String n, String t, String v, String a, String s) { heard.add("ready"); }
            public void onFailed(String message) { callback.onFailed(message); }
        }, 30, 30, "1", "vip");
        assertEquals(failed, next());
        bare.stop(0);
    }

    @Test
    public void weChatMakesALinkWithItsToken() throws Exception {
        WeChatApi api = new WeChatApi(activity);
        api.fetchAccessToken(callback);
        // The token returned by the first call is passed to the link request.
        api.generateUrlLink(next(), callback);
        assertTrue(next().startsWith("https://wxaurl.cn/"));
        // A token the backend does not accept leads to a failure entry.
        api.generateUrlLink("expired", callback);
        assertTrue(next().startsWith("failed "));
    }

    @Test
    public void extractFileIsUploaded() throws Exception {
        File file = new File(activity.getCacheDir(), "摘录.txt");
        Files.write(file.toPath(), "摘录的文字".getBytes(StandardCharsets.UTF_8));
        UploadFileManager.getInstance(activity).uploadExtractFile(activity, "extract", file.getPath(), callback);
        // The returned URL is the server URL plus "oss/", the folder name and the file name.
        assertEquals(server.url() + "oss/extract/摘录.txt", next());
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.store().files().get("extract/摘录.txt"));
    }
}
