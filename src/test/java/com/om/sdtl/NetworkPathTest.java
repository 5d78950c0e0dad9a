/*
 * Exercises the app's network layer without screens: token refresh and reuse, remote config
 * loading, and a request the server refuses. Results are read from SPUtils, the RemoteConfig
 * instance, or a callback, after waitFor has run the main looper. The server's store is used both
 * to set up values and to count the calls it received.
 */
package com.om.sdtl;

import com.om.sdtl.account.RemoteConfig;
import com.om.sdtl.account.TokenManager;
import com.om.sdtl.api.ApiClient;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The token, the remote config and a refused request, through the app's network path.
 */
public class NetworkPathTest extends AppTest {

    /**
     * The number of token requests the server received, matched by command 1106.
     */
    private long tokenRequests() {
        return server.store().calls().stream().filter(call -> "1106".equals(call.cmd)).count();
    }

    @Test
    public void theTokenIsFetchedStoredWithItsExpiryAndReused() {
        TokenManager.getInstance().refreshToken(false);
        waitFor(() -> !((String) SPUtils.get("access_token", "")).isEmpty());
        String token = (String) SPUtils.get("access_token", "");
        assertTrue(server.store().tokenValid(token));
        long expires = (Long) SPUtils.get("token_expires_time", 0L);
        // The server keeps expiry in milliseconds and the app stores seconds; dividing by 1000 and
        // allowing a delta of 1 absorbs rounding.
        assertEquals(server.store().tokenExpiry(token) / 1000, expires, 1);

        TokenManager.getInstance().refreshToken(false);
        waitFor(() -> true);
        // A second refresh while the stored token is still valid sends no request, so the count
        // stays at 1 and the token is unchanged.
        assertEquals(1, tokenRequests());
        assertEquals(token, SPUtils.get("access_token", ""));
    }

    @Test
    public void remoteConfigTakesTheServersValuesAndDefaultsTheRest() {
        server.store().config().put("BanNum", "5");
        RemoteConfig config = RemoteConfig.getInstance(RuntimeEnvironment.getApplication());
        // The config arrives asynchronously, so the wait ends only once BanNum reads the server's
        // 5.
        waitFor(() -> config.getBanNum() == 5);
        assertTrue(!server.store().config().containsKey("MaxTextSize"));
        // MaxTextSize is absent from the server's config, so the app keeps its default of 5000.
        assertEquals(5000, config.getMaxTextSize());
    }

    @Test
    public void aRefusedRequestReachesOnFailed() {
        String[] failed = new String[1];
        // Command 1020 with an empty param from a logged-out app is refused; onSuccess throws so
        // any success fails the test.
        ApiClient.request(RuntimeEnvironment.getApplication(), "1020", "", new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                throw new AssertionError(response);
            }

            @Override
            public void onFailed(String msg) {
                failed[0] = msg;
            }
        });
        waitFor(() -> failed[0] != null);
        // The server's refusal message reaches onFailed unchanged.
        assertEquals("请先登录", failed[0]);
    }
}
