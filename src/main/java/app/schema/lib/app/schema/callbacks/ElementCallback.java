package app.schema.lib.app.schema.callbacks;

/**
 * Receives an element or value checked by SchemaType.checkElement or checkValue.
 */
public interface ElementCallback {
}
