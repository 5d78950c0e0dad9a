/*
 * A node holding two branched subtrees; accept dispatches to visitBranch, so visitors see both
 * branches.
 */
package app.flow.core.engine.graph.tree;

/**
 * First and second branched (TransferFunctions.branch).
 */
public class BranchExpr extends ResolvedType {
    public final ResolvedType first;
    public final ResolvedType second;

    public BranchExpr(ResolvedType first, ResolvedType second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitBranch(this);
    }

    @Override
    public boolean isTrue() {
        // Both branches must be passable without a match; MATCHED with NONE gives false, because
        // NONE.isTrue is false.
        return first.isTrue() && second.isTrue();
    }
}
