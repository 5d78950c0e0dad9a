package lib.core.xml.schema.grammar.naming;

/**
 * A namespace and local name with value equality, used as a cache key.
 */
public record CacheKey(String namespace, String localName) {
}
