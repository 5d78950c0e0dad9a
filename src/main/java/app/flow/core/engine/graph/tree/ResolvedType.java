package app.flow.core.engine.graph.tree;

/**
 * A node of a tree. NONE matches nothing, MATCHED is what is left after a match, ROOT stands
 * for the root.
 */
public abstract class ResolvedType {
    public static final ResolvedType NONE = new ResolvedType() {
        @Override
        public ResolvedType accept(ResolveVisitor visitor) {
            return visitor.visitNull();
        }
    };
    public static final ResolvedType MATCHED = new ResolvedType() {
        @Override
        public ResolvedType accept(ResolveVisitor visitor) {
            return visitor.visitEmpty();
        }

        @Override
        public boolean isTrue() {
            return true;
        }
    };
    public static final ResolvedType ROOT = new ResolvedType() {
        @Override
        public ResolvedType accept(ResolveVisitor visitor) {
            return visitor.visitRoot();
        }
    };

    /** Free slot for a visitor's per-node cache. */
    public Object cache;

    public abstract ResolvedType accept(ResolveVisitor visitor);

    /** Whether this node can be passed over without matching anything. */
    public boolean isTrue() {
        return false;
    }
}
