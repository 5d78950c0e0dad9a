package app.schema.lib.app.schema.validation;

/**
 * A derivation that SchemaType.canDerive and derive are asked about.
 */
public interface Derivation {
}
