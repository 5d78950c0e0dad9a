package sdk.http.client.core.exchange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Exchange logs by the id a request names in its SDK_EXCHANGE header.
 */
public final class ExchangeRegistry {
    private static final Map<String, ExchangeLog> logs = new ConcurrentHashMap<>();

    private ExchangeRegistry() {
    }

    public static void register(String id, ExchangeLog log) {
        logs.put(id, log);
    }

    /** The log registered under id, or null for an unknown or null id. */
    public static ExchangeLog get(String id) {
        return id == null ? null : logs.get(id);
    }
}
