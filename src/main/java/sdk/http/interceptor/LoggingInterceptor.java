/*
 * Intercepts each OkHttp call to fire exchange events and report the request and response to the
 * configured LogHook list. intercept finds an ExchangeLog through the SDK_EXCHANGE header, or
 * starts a new one. It then fires onRequest, logs the stripped request, proceeds down the chain,
 * fires onResponse, and logs and returns a rebuilt response. JSON and text bodies are captured as
 * strings, octet-stream bodies are masked, and other bodies are left out. With a null hook list,
 * events still fire but nothing is logged and the response passes through unchanged.
 */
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

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 输出日志
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Taken from the config as given; null turns off both log calls in intercept.
     */
    private List<LogHook> loggers;


    public LoggingInterceptor(HttpClientConfig hcConfig) {
        this.loggers = hcConfig.getLogHooks();
    }

    public void logRequest(Request request, ExchangeLog exchangeLog) throws IOException {
        final String requestBody;
        // Only bodies whose type starts with application/json or text are written into a buffer
        // and read as UTF-8, and this happens before the chain sends the request.
        if (Objects.nonNull(request.body())
                && Objects.nonNull(request.body().contentType())
                && (request.body().contentType().toString().startsWith("application/json")
                || request.body().contentType().toString().startsWith("text"))) {
            final okio.Buffer buffer = new okio.Buffer();
            request.body().writeTo(buffer);
            requestBody = buffer.readUtf8();

        } else if (Objects.nonNull(request.body())
                && Objects.nonNull(request.body().contentType())
                && request.body().contentType().toString().equals("application/octet-stream")
                && (request.body().contentLength() > 0 || request.body().contentLength() == -1)) {
            requestBody = "******";  //不打印二进制流的内容
        } else {
            requestBody = null;
        }
        // Headers and URL are computed on each call, from the request after the internal header
        // was removed.
        LogHook.RequestInfo requestInfo = new LogHook.RequestInfo() {
            @Override
            public Map<String, List<String>> headers() {
                return HeaderMaps.toHeaderMap(request.headers());
            }

            @Override
            public Optional<String> body() {
                return Objects.isNull(requestBody) ? Optional.empty() : Optional.of(requestBody);
            }

            @Override
            public String url() {
                return request.url().toString();
            }

            @Override
            public String method() {
                return request.method();
            }

            @Override
            public ExchangeLog exchangeLog() {
                return exchangeLog;
            }
        };
        loggers.forEach(logger -> logger.onRequest(requestInfo));
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        ExchangeLog exchangeLog = ExchangeRegistry.get(request.header("SDK_EXCHANGE"));

        // When the registry returns null, a fresh ExchangeLog is used, so events and hooks still
        // get a non-null log.
        if (Objects.isNull(exchangeLog)) {
            exchangeLog = new ExchangeLog();
        }

        // The internal exchange header is stripped before the request goes out
        Request newRequest = request.newBuilder().removeHeader("SDK_EXCHANGE").build();
        // onRequest fires before any hook sees the request, and onResponse fires only after the
        // chain returns.
        exchangeLog.notifyEvent(ExchangeEvent::onRequest);
        if (Objects.nonNull(loggers)) {
            logRequest(newRequest, exchangeLog);
        }

        newRequest = newRequest.newBuilder().removeHeader("SDK_EXCHANGE").build();
        Response response = chain.proceed(newRequest);
        exchangeLog.notifyEvent(ExchangeEvent::onResponse);

        // With hooks present the rebuilt response is returned, so callers read the copied body
        // rather than the consumed original.
        return Objects.nonNull(loggers) ? logResponse(response, exchangeLog) : response;
    }

    public Response logResponse(Response originResponse, ExchangeLog exchangeLog) throws IOException {
        final String responseBody;
        // URL and method are read from the request attached to the response.
        Request request = originResponse.request();
        Response.Builder builder = originResponse.newBuilder();

        if (Objects.nonNull(originResponse.body()) && Objects.nonNull(originResponse.body().contentType())
                && (originResponse.body().contentType().toString().startsWith("application/json")
                || originResponse.body().contentType().toString().startsWith("text"))) {
            // string() consumes the body. For a JSON response of {"a":1}, the hooks get that text
            // and the caller gets a new body with the same text and type.
            responseBody = originResponse.body().string();
            // The body was consumed, so the rebuilt response gets a fresh copy
            builder.body(ResponseBody.create(responseBody, originResponse.body().contentType()));

        } else if (Objects.nonNull(originResponse.body())
                && Objects.nonNull(originResponse.body().contentType())
                && originResponse.body().contentType().toString().equals("application/octet-stream")
                && (originResponse.body().contentLength() > 0 || originResponse.body().contentLength() == -1)) {
            responseBody = "******";  //不打印二进制流的内容
        } else {
            // In this case and the octet-stream case the body stays unread, and the builder keeps
            // the original body.
            responseBody = null;
        }

        LogHook.ResponseInfo responseInfo = new LogHook.ResponseInfo() {
            @Override
            public String url() {
                return request.url().toString();
            }

            @Override
            public Map<String, List<String>> headers() {
                return HeaderMaps.toHeaderMap(originResponse.headers());
            }

            @Override
            public Optional<String> body() {
                return Objects.isNull(responseBody) ? Optional.empty() : Optional.of(responseBody);
            }

            @Override
            public int statusCode() {
                return originResponse.code();
            }

            @Override
            public String method() {
                return request.method();
            }

            @Override
            public ExchangeLog exchangeLog() {
                return exchangeLog;
            }
        };

        // Hooks are called in list order, and an exception from one stops the rest and propagates
        // out of intercept.
        loggers.forEach(logger -> logger.onResponse(responseInfo));
        return builder.build();
    }

}
