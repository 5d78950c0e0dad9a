package app.ast.core.model.element;

/**
 * The element handed to FieldVisitor.handle and SymbolHandler.handle.
 */
public class Element {
}
