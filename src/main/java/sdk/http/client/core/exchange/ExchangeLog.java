package sdk.http.client.core.exchange;

import java.util.List;
import java.util.function.Consumer;

/**
 * One exchange's listeners; notifyEvent tells each of them, in order.
 */
public class ExchangeLog {
    private final List<ExchangeEvent> events;

    public ExchangeLog(ExchangeEvent... events) {
        this.events = List.of(events);
    }

    public void notifyEvent(Consumer<ExchangeEvent> action) {
        events.forEach(action);
    }
}
