package app.ast.core.tree;

/**
 * The checked exception every visit method may throw.
 */
public class VisitException extends Exception {
}
