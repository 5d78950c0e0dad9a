package app.ast.core.model.element;

/**
 * The element handed to FieldVisitor.handle and Handler2.handle.
 */
public class Element {
}
