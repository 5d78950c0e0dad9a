package app.schema.lib.app.schema.validation;

/**
 * The context a SchemaType check runs in.
 */
public interface ValidationContext {
}
