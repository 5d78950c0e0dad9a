package lib.core.xml.schema.grammar.pattern;

/**
 * Decides whether a StackEntry accepts a namespace and local name.
 */
public interface MatchResult {
    boolean matches(String namespace, String localName);
}
