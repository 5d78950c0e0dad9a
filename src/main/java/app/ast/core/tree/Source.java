package app.ast.core.tree;

/**
 * The source handed to each visit call; the default visitors ignore it.
 */
public class Source {
}
