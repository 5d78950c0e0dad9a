/*
 * A node with two alternative subtrees whose accept dispatches to visitPair.
 */
package app.flow.core.engine.graph.tree;

/**
 * First or second (TransferFunctions.merge).
 */
public class PairExpr extends ResolvedType {
    public final ResolvedType first;
    public final ResolvedType second;

    public PairExpr(ResolvedType first, ResolvedType second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitPair(this);
    }

    @Override
    public boolean isTrue() {
        // Either alternative suffices: PairExpr(NONE, MATCHED) is true, while PairExpr(NONE, NONE)
        // is false.
        return first.isTrue() || second.isTrue();
    }
}
