package app.ast.visitor;

/**
 * The event passed to EventListener.handleEvent.
 */
public class Event {
}
