/*
 * EventListener subtype with no extra methods, returned by statement visits.
 */
package app.ast.visitor;

public interface Outcome extends EventListener {
    public static class DefaultOutcome extends DefaultEventListener implements Outcome {

    }

}
