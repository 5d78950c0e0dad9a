package app.ast.core.tree;

/**
 * The context a visitor holds; the visitors only store and return it.
 */
public class Context {
}
