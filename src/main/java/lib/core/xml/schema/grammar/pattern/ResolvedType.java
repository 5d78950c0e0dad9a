package lib.core.xml.schema.grammar.pattern;

/**
 * A node of a pattern tree. NONE matches nothing, EMPTY matches only the empty sequence.
 */
public abstract class ResolvedType {
    public static final ResolvedType NONE = new ResolvedType() {
        @Override
        public void accept(FlowVisitor visitor) {
            visitor.clearState();
        }
    };
    public static final ResolvedType EMPTY = new ResolvedType() {
        @Override
        public void accept(FlowVisitor visitor) {
            visitor.resetToTop();
        }

        @Override
        public boolean isNullable() {
            return true;
        }
    };

    /** Free slot for a visitor's per-node cache. */
    public Object cache;

    public abstract void accept(FlowVisitor visitor);

    /** Whether this node can match the empty sequence. */
    public boolean isNullable() {
        return false;
    }

    /** This node with pass-through nodes expanded; most nodes are already expanded. */
    public ResolvedType apply(TransferFunctions functions) {
        return this;
    }
}
