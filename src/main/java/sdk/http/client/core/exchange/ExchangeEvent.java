package sdk.http.client.core.exchange;

/**
 * Told when an exchange's request goes out and when its response comes back.
 */
public interface ExchangeEvent {
    void onRequest();
    void onResponse();
}
