package app.flow.analysis;

/**
 * The context a TypeNode belongs to; nodes only carry it.
 */
public class OwnerContext {
}
