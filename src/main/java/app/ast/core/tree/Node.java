package app.ast.core.tree;

/**
 * A tree node passed to visitBlock and visitModule.
 */
public class Node {
}
