package sdk.http.interceptor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oO0.OO88u3007Ooo;

public final class HeaderMaps {
    private HeaderMaps() {
    }

    /**
     * Null input gives null; keys keep oo() order, and a repeated key keeps its last value.
     */
    public static Map<String, List<String>> toHeaderMap(OO88u3007Ooo headers) {
        if (Objects.isNull(headers)) {
            return null;
        }
        Map<String, List<String>> map = new LinkedHashMap<>();
        headers.oo().forEach(x -> map.put(x, headers.oO0(x)));
        return map;
    }
}
