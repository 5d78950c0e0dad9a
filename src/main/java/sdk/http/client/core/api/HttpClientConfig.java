package sdk.http.client.core.api;

import java.util.List;

import sdk.http.client.core.LogHook;

/**
 * Client settings; supplied by the caller.
 */
public interface HttpClientConfig {
    /** The hooks every exchange is logged to, in order; may be null. */
    List<LogHook> getLogHooks();
}
