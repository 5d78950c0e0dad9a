/*
 * Holds two child patterns; accept dispatches to FlowVisitor.visitCall, and isNullable is true
 * only when both left and right can match empty.
 */
package lib.core.xml.schema.grammar.pattern;

/**
 * Left and right merged (TransferFunctions.merge).
 */
public class BranchExpr extends ResolvedType {
    public final ResolvedType left;
    public final ResolvedType right;

    public BranchExpr(ResolvedType left, ResolvedType right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitCall(this);
    }

    @Override
    public boolean isNullable() {
        return left.isNullable() && right.isNullable();
    }
}
