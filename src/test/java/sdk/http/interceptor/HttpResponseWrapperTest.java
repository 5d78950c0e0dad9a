/*
 * Checks that HttpResponseWrapper exposes an OkHttp response's status, headers, content type and
 * length, gives the body as a string only for a text type, and still lets a binary body be read as
 * a stream.
 */
package sdk.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpResponseWrapperTest {

    private static Response response(ResponseBody body) {
        return new Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(201).message("Created")
                .header("X-A", "1").addHeader("X-A", "2").body(body).build();
    }

    @Test
    public void readsStatusHeadersAndTextBodyButNotBinaryBody() throws Exception {
        HttpResponseWrapper text = HttpResponseWrapper.wrap(
                response(ResponseBody.create("{\"a\":1}", MediaType.get("application/json"))));
        assertEquals(201, text.getStatusCode());
        // With X-A sent twice, getHeader gives the last value and getHeaders both values in order.
        assertEquals("2", text.getHeader("X-A"));
        assertEquals(List.of("1", "2"), text.getHeaders().get("X-A"));
        // OkHttp's create from a String adds charset=utf-8 to a media type that has none.
        assertEquals("application/json; charset=utf-8", text.getContentType());
        assertEquals(7, text.getContentLength());
        assertEquals("{\"a\":1}", text.getBodyString());

        HttpResponseWrapper binary = HttpResponseWrapper.wrap(
                response(ResponseBody.create(new byte[] {1, 2}, MediaType.get("application/octet-stream"))));
        assertNull(binary.getBodyString());
        assertEquals(2, binary.openBodyStream().readAllBytes().length);
    }
}
