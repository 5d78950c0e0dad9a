/*
 * A node holding two subtrees, each selected against the other; accept dispatches to
 * visitCombined, so visitors see both subtrees.
 */
package app.flow.core.engine.graph.tree;

/**
 * First and second, each selected against the other (TransferFunctions.select).
 */
public class CombinedExpr extends ResolvedType {
    public final ResolvedType first;
    public final ResolvedType second;

    public CombinedExpr(ResolvedType first, ResolvedType second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitCombined(this);
    }

    @Override
    public boolean isTrue() {
        // The node is passable only when both subtrees are; for example, MATCHED with a StackEntry
        // gives false.
        return first.isTrue() && second.isTrue();
    }
}
