/*
 * A node holding two subtrees, first then second; accept dispatches to visitCondition, so visitors
 * see both halves.
 */
package app.flow.core.engine.graph.tree;

/**
 * First followed by second (TransferFunctions.pair).
 */
public class BinaryExpr extends ResolvedType {
    public final ResolvedType first;
    public final ResolvedType second;

    public BinaryExpr(ResolvedType first, ResolvedType second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitCondition(this);
    }

    @Override
    public boolean isTrue() {
        // The pair can be passed over only if both halves can; MATCHED with NONE gives false,
        // since NONE.isTrue is false.
        return first.isTrue() && second.isTrue();
    }
}
