package sdk.http.interceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import sdk.http.client.core.api.HttpResponseSource;

import oO0.O0u3007888O;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpResponseWrapper implements HttpResponseSource {
    private static final Logger logger = LoggerFactory.getLogger(HttpResponseWrapper.class);

    /**
     * These are matched as prefixes, so parameters such as a charset still match, and "text"
     * covers every text subtype.
     */
    private static final String[] textContentTypes = {"application/json", "application/xml", "text"};

    private O0u3007888O response;

    private String bodyString;

    private HttpResponseWrapper(O0u3007888O response) {
        this.response = response;
        // The body is read once, here; if reading fails the error is only logged and bodyString
        // stays null.
        if (hasReadableBody()) {
            try {
                this.bodyString = response.〇o0008().string();
            } catch (IOException e) {
                logger.error("Read http response body error!", e);
            }
        }

    }

    static HttpResponseWrapper wrap(O0u3007888O response) {
        return new HttpResponseWrapper(response);
    }

    // A body without a content type is read whenever its length is not zero
    private boolean hasReadableBody() {
        if (Objects.isNull(response.〇o0008())) {
            return false;
        }

        if (Objects.isNull(response.〇o0008().contentType())) {
            return response.〇o0008().contentLength() != 0;
        }

        String contentType = response.〇o0008().contentType().toString();

        for (String textContentType : textContentTypes) {
            if (contentType.startsWith(textContentType)) {
                return true;
            }
        }

        // A body with any other content type is never read, however long it is.
        return false;
    }


    @Override
    public InputStream openBodyStream() {
        return response.〇o0008().byteStream();
    }

    @Override
    public int getStatusCode() {
        return response.O8〇〇O8OO();
    }

    @Override
    public String getHeader(String name) {
        return this.response.o〇0(name);
    }

    @Override
    public long getContentLength() {
        // A missing body or a negative length, such as -1 for unknown, is reported as 0.
        return Objects.isNull(response.〇o0008()) || response.〇o0008().contentLength() < 0 ?
                0 :
                response.〇o0008().contentLength();
    }

    @Override
    public String getContentType() {
        return Objects.isNull(response.〇o0008()) || Objects.isNull(response.〇o0008().contentType()) ? null : response.〇o0008().contentType().toString();
    }

    @Override
    public String getBodyString() {
        return bodyString;
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        // A new map is built on every call.
        return HeaderMaps.toHeaderMap(this.response.〇〇〇o8oo8O());
    }
}
