/*
 * Adapts an OkHttp response to the SDK's HttpResponseSource view. Construction happens only
 * through wrap, and it reads a text-like body into a string once. getBodyString returns that
 * cached copy, while the other accessors read status, headers, length and type straight from the
 * wrapped response. Header maps come from HeaderMaps.
 */
package sdk.http.interceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import sdk.http.client.core.api.HttpResponseSource;

import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpResponseWrapper implements HttpResponseSource {
    private static final Logger logger = LoggerFactory.getLogger(HttpResponseWrapper.class);

    /**
     * These are matched as prefixes of the full content type, so "text/plain; charset=utf-8" and
     * "application/json; charset=utf-8" both qualify.
     */
    private static final String[] textContentTypes = {"application/json", "application/xml", "text"};

    private Response response;

    /**
     * Stays null when the body is not read or reading it fails.
     */
    private String bodyString;

    private HttpResponseWrapper(Response response) {
        this.response = response;
        if (hasReadableBody()) {
            try {
                this.bodyString = response.body().string();
            } catch (IOException e) {
                // The failure is only logged, so the wrapper is still built with a null body
                // string.
                logger.error("Read http response body error!", e);
            }
        }

    }

    static HttpResponseWrapper wrap(Response response) {
        return new HttpResponseWrapper(response);
    }

    // A body without a content type is read whenever its length is not zero
    private boolean hasReadableBody() {
        if (Objects.isNull(response.body())) {
            return false;
        }

        if (Objects.isNull(response.body().contentType())) {
            // A length of -1, meaning unknown, also counts as readable.
            return response.body().contentLength() != 0;
        }

        String contentType = response.body().contentType().toString();

        for (String textContentType : textContentTypes) {
            if (contentType.startsWith(textContentType)) {
                return true;
            }
        }

        // Any other content type, such as application/octet-stream, leaves the body unread.
        return false;
    }


    @Override
    public InputStream openBodyStream() {
        return response.body().byteStream();
    }

    @Override
    public int getStatusCode() {
        return response.code();
    }

    @Override
    public String getHeader(String name) {
        return this.response.header(name);
    }

    @Override
    public long getContentLength() {
        // Both a missing body and an unknown length of -1 are reported as 0.
        return Objects.isNull(response.body()) || response.body().contentLength() < 0 ?
                0 :
                response.body().contentLength();
    }

    @Override
    public String getContentType() {
        return Objects.isNull(response.body()) || Objects.isNull(response.body().contentType()) ? null : response.body().contentType().toString();
    }

    @Override
    public String getBodyString() {
        return bodyString;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return HeaderMaps.toHeaderMap(this.response.headers());
    }
}
