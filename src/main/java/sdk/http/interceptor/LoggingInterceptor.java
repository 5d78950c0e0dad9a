package sdk.http.interceptor;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import sdk.http.client.core.api.HttpClientConfig;
import sdk.http.client.core.exchange.ExchangeEvent;
import sdk.http.client.core.exchange.ExchangeLog;
import sdk.http.client.core.exchange.ExchangeRegistry;
import sdk.http.client.core.LogHook;

import oO0.O0u3007888O;
import oO0.Ooo0;
import oO0.oO8OO0;
import oO0.u3007u3007u3007o8oo8O;

/**
 * 输出日志
 */
public class LoggingInterceptor implements u3007u3007u3007o8oo8O {

    /**
     * This may be null, in which case intercept only forwards the request and notifies events.
     */
    private List<LogHook> loggers;


    public LoggingInterceptor(HttpClientConfig hcConfig) {
        this.loggers = hcConfig.getLogHooks();
    }

    /**
     * Only json and text request bodies are logged in full. An octet-stream body of positive or
     * unknown (-1) length is masked, and anything else logs no body.
     */
    public void logRequest(Ooo0 request, ExchangeLog exchangeLog) throws IOException {
        final String requestBody;
        if (Objects.nonNull(request.O〇Oo〇0O00())
                && Objects.nonNull(request.O〇Oo〇0O00().contentType())
                && (request.O〇Oo〇0O00().contentType().toString().startsWith("application/json")
                || request.O〇Oo〇0O00().contentType().toString().startsWith("text"))) {
            final okio.Buffer buffer = new okio.Buffer();
            // The body is written into a local buffer and decoded as UTF-8, whatever charset it
            // declares.
            request.O〇Oo〇0O00().writeTo(buffer);
            requestBody = buffer.readUtf8();

        } else if (Objects.nonNull(request.O〇Oo〇0O00())
                && Objects.nonNull(request.O〇Oo〇0O00().contentType())
                && request.O〇Oo〇0O00().contentType().toString().equals("application/octet-stream")
                && (request.O〇Oo〇0O00().contentLength() > 0 || request.O〇Oo〇0O00().contentLength() == -1)) {
            requestBody = "******";  //不打印二进制流的内容
        } else {
            requestBody = null;
        }
        // Headers, url and method are read from the request each time a hook asks for them.
        LogHook.RequestInfo requestInfo = new LogHook.RequestInfo() {
            @Override
            public Map<String, List<String>> headers() {
                return HeaderMaps.toHeaderMap(request.〇oOOo8());
            }

            @Override
            public Optional<String> body() {
                return Objects.isNull(requestBody) ? Optional.empty() : Optional.of(requestBody);
            }

            @Override
            public String url() {
                return request.〇o08〇8888().toString();
            }

            @Override
            public String method() {
                return request.o0oO0o0();
            }

            @Override
            public ExchangeLog exchangeLog() {
                return exchangeLog;
            }
        };
        // Hooks run in list order; an exception from one stops the rest and propagates out of
        // intercept.
        loggers.forEach(logger -> logger.onRequest(requestInfo));
    }


    @Override
    public O0u3007888O intercept(u3007u3007u3007o8oo8O.Oo0 chain) throws IOException {
        Ooo0 request = chain.Oo0();
        // A null lookup result falls back to a fresh ExchangeLog, so the event calls below never
        // hit null.
        ExchangeLog exchangeLog = ExchangeRegistry.get(request.〇〇ooO80("SDK_EXCHANGE"));

        if (Objects.isNull(exchangeLog)) {
            exchangeLog = new ExchangeLog();
        }

        // The internal exchange header is stripped before the request goes out
        Ooo0 newRequest = request.〇o0008().oO8〇("SDK_EXCHANGE").〇0〇oO08();
        // onRequest is notified before the request hooks run, and onResponse only after the chain
        // returns.
        exchangeLog.notifyEvent(ExchangeEvent::onRequest);
        // A null hook list skips both logging and the response rebuild.
        if (Objects.nonNull(loggers)) {
            logRequest(newRequest, exchangeLog);
        }

        newRequest = newRequest.〇o0008().oO8〇("SDK_EXCHANGE").〇0〇oO08();
        O0u3007888O response = chain.O〇Oo〇0O00(newRequest);
        exchangeLog.notifyEvent(ExchangeEvent::onResponse);

        return Objects.nonNull(loggers) ? logResponse(response, exchangeLog) : response;
    }

    public O0u3007888O logResponse(O0u3007888O originResponse, ExchangeLog exchangeLog) throws IOException {
        final String responseBody;
        Ooo0 request = originResponse.oO8OO0();
        // Every branch returns the rebuilt response; only the json and text branch replaces its
        // body.
        O0u3007888O.Oo0 builder = originResponse.OO888o〇();

        if (Objects.nonNull(originResponse.〇o0008()) && Objects.nonNull(originResponse.〇o0008().contentType())
                && (originResponse.〇o0008().contentType().toString().startsWith("application/json")
                || originResponse.〇o0008().contentType().toString().startsWith("text"))) {
            // The whole body is buffered into memory as a string.
            responseBody = originResponse.〇o0008().string();
            // The body was consumed, so the rebuilt response gets a fresh copy
            builder.〇0〇oO08(oO8OO0.create(responseBody, originResponse.〇o0008().contentType()));

        } else if (Objects.nonNull(originResponse.〇o0008())
                && Objects.nonNull(originResponse.〇o0008().contentType())
                && originResponse.〇o0008().contentType().toString().equals("application/octet-stream")
                && (originResponse.〇o0008().contentLength() > 0 || originResponse.〇o0008().contentLength() == -1)) {
            responseBody = "******";  //不打印二进制流的内容
        } else {
            responseBody = null;
        }

        LogHook.ResponseInfo responseInfo = new LogHook.ResponseInfo() {
            @Override
            public String url() {
                return request.〇o08〇8888().toString();
            }

            @Override
            public Map<String, List<String>> headers() {
                return HeaderMaps.toHeaderMap(originResponse.〇〇〇o8oo8O());
            }

            @Override
            public Optional<String> body() {
                return Objects.isNull(responseBody) ? Optional.empty() : Optional.of(responseBody);
            }

            @Override
            public int statusCode() {
                return originResponse.O8〇〇O8OO();
            }

            @Override
            public String method() {
                return request.o0oO0o0();
            }

            @Override
            public ExchangeLog exchangeLog() {
                return exchangeLog;
            }
        };

        loggers.forEach(logger -> logger.onResponse(responseInfo));
        return builder.o8〇0〇();
    }

}
