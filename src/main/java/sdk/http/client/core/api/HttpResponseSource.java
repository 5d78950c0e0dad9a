package sdk.http.client.core.api;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A received HTTP response: status, headers and body.
 */
public interface HttpResponseSource {
    InputStream openBodyStream();
    int getStatusCode();
    String getHeader(String name);
    long getContentLength();
    String getContentType();
    String getBodyString();
    Map<String, List<String>> getHeaders();
}
