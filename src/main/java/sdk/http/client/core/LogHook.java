package sdk.http.client.core;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import sdk.http.client.core.exchange.ExchangeLog;

/**
 * Receives each logged request and response.
 */
public interface LogHook {
    void onRequest(RequestInfo request);
    void onResponse(ResponseInfo response);

    /**
     * A request as it goes out; body is present for text bodies and masked binary ones.
     */
    interface RequestInfo {
        Map<String, List<String>> headers();
        Optional<String> body();
        String url();
        String method();
        ExchangeLog exchangeLog();
    }

    /**
     * A response as it came back; body is present for text bodies and masked binary ones.
     */
    interface ResponseInfo {
        String url();
        Map<String, List<String>> headers();
        Optional<String> body();
        int statusCode();
        String method();
        ExchangeLog exchangeLog();
    }
}
