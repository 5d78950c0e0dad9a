/*
 * A single-child node whose accept dispatches to visitDirect.
 */
package app.flow.core.engine.graph.tree;

/**
 * A pass-through node around first.
 */
public class DirectExpr extends ResolvedType {
    public final ResolvedType first;

    public DirectExpr(ResolvedType first) {
        this.first = first;
    }

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitDirect(this);
    }

    @Override
    public boolean isTrue() {
        // Passability is inherited unchanged: DirectExpr(MATCHED) is true, and DirectExpr(NONE) is
        // false.
        return first.isTrue();
    }
}
