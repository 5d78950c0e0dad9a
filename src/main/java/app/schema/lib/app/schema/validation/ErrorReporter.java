package app.schema.lib.app.schema.validation;

/**
 * Receives the errors a SchemaType check finds.
 */
public interface ErrorReporter {
}
