package sdk.http.interceptor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Headers;

public final class HeaderMaps {
    private HeaderMaps() {
    }

    /**
     * Null input gives null; keys keep names() order, and a repeated key keeps its last value.
     */
    public static Map<String, List<String>> toHeaderMap(Headers headers) {
        if (Objects.isNull(headers)) {
            return null;
        }
        Map<String, List<String>> map = new LinkedHashMap<>();
        headers.names().forEach(x -> map.put(x, headers.values(x)));
        return map;
    }
}
