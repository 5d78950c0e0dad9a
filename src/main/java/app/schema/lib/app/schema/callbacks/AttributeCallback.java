package app.schema.lib.app.schema.callbacks;

/**
 * Receives an attribute checked by SchemaType.checkAttribute or validateValue.
 */
public interface AttributeCallback {
}
