/*
 * Runs LoggingInterceptor inside a real OkHttpClient against MockWebServer and checks what reaches
 * the LogHook and the ExchangeLog. A request whose SDK_EXCHANGE header names a registered exchange
 * gets that log attached to its RequestInfo, and the header is removed before the request is sent
 * or logged. JSON bodies are logged in full and binary ones as ******, while the caller still
 * receives the real bytes.
 */
package sdk.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import sdk.http.client.core.LogHook;
import sdk.http.client.core.exchange.ExchangeEvent;
import sdk.http.client.core.exchange.ExchangeLog;
import sdk.http.client.core.exchange.ExchangeRegistry;

public class LoggingInterceptorTest {
    private final List<LogHook.RequestInfo> requests = new ArrayList<>();
    private final List<LogHook.ResponseInfo> responses = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Test
    public void logsJsonInFullAndBinaryMaskedAndStripsTheExchangeHeader() throws Exception {
        LogHook hook = new LogHook() {
            public void onRequest(RequestInfo request) { requests.add(request); }
            public void onResponse(ResponseInfo response) { responses.add(response); }
        };
        // The log's event records the order in which the interceptor signals request and response.
        ExchangeLog log = new ExchangeLog(new ExchangeEvent() {
            public void onRequest() { events.add("request"); }
            public void onResponse() { events.add("response"); }
        });
        ExchangeRegistry.register("x1", log);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor(() -> List.of(hook))).build();
        try (MockWebServer server = new MockWebServer()) {
            // Queued answers are served in order: the JSON answer to /a, the three binary bytes to
            // /b.
            server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"ok\":1}"));
            server.enqueue(new MockResponse().setHeader("Content-Type", "application/octet-stream")
                    .setBody(new Buffer().write(new byte[] {1, 2, 3})));

            Request json = new Request.Builder().url(server.url("/a")).header("SDK_EXCHANGE", "x1")
                    .post(RequestBody.create("{\"q\":1}", MediaType.get("application/json"))).build();
            try (Response response = client.newCall(json).execute()) {
                assertEquals("{\"ok\":1}", response.body().string());
            }
            // The exchange header never reaches the server.
            assertNull(server.takeRequest().getHeader("SDK_EXCHANGE"));
            LogHook.RequestInfo request = requests.get(0);
            assertEquals("POST", request.method());
            assertEquals(server.url("/a").toString(), request.url());
            assertEquals("{\"q\":1}", request.body().get());
            assertFalse(request.headers().containsKey("SDK_EXCHANGE"));
            assertSame(log, request.exchangeLog());
            LogHook.ResponseInfo response = responses.get(0);
            assertEquals(200, response.statusCode());
            assertEquals("{\"ok\":1}", response.body().get());
            // The request event comes before the response event, each exactly once.
            assertEquals(List.of("request", "response"), events);

            // This request carries no exchange header, so it is not tied to the registered log.
            Request binary = new Request.Builder().url(server.url("/b"))
                    .post(RequestBody.create(new byte[] {4, 5}, MediaType.get("application/octet-stream"))).build();
            try (Response r = client.newCall(binary).execute()) {
                assertEquals(3, r.body().bytes().length);
            }
            // Both the two-byte request body and the three-byte response body are masked in the
            // log.
            assertEquals("******", requests.get(1).body().get());
            assertEquals("******", responses.get(1).body().get());
        }
    }
}
