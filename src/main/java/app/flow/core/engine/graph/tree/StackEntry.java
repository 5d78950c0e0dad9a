package app.flow.core.engine.graph.tree;

/**
 * An entry that a MatchTarget matches or a StackTarget carries.
 */
public class StackEntry extends ResolvedType {
    public final boolean optional;

    public StackEntry(boolean optional) {
        this.optional = optional;
    }

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitFlag(this);
    }
}
