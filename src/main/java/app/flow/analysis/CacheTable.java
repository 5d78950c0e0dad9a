package app.flow.analysis;

import java.util.HashMap;
import java.util.Map;

import lib.core.xml.schema.grammar.naming.CacheKey;

/**
 * The per-node cache stored in a ResolvedType's cache slot: map serves StateTracker, entries
 * serves TypeResolvingVisitor.
 */
public class CacheTable {
    public final Map<CacheKey, CacheEntry> map = new HashMap<>();
    public final Map<app.flow.core.engine.graph.tree.StackEntry, app.flow.core.engine.graph.tree.ResolvedType> entries = new HashMap<>();

    /**
     * The single entry a StateTracker run pushed and the second state it computed.
     */
    public static class CacheEntry {
        public final lib.core.xml.schema.grammar.pattern.StackEntry entry;
        public final lib.core.xml.schema.grammar.pattern.ResolvedType state;

        public CacheEntry(lib.core.xml.schema.grammar.pattern.StackEntry entry,
                lib.core.xml.schema.grammar.pattern.ResolvedType state) {
            this.entry = entry;
            this.state = state;
        }
    }
}
