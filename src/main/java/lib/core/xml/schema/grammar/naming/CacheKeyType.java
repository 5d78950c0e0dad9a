package lib.core.xml.schema.grammar.naming;

/**
 * The namespace and local name a walk is computed for.
 */
public class CacheKeyType {
    public final String namespace;
    public final String localName;

    public CacheKeyType(String namespace, String localName) {
        this.namespace = namespace;
        this.localName = localName;
    }
}
