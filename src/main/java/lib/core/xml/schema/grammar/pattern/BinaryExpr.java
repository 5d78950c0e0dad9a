/*
 * Holds two child patterns; accept dispatches to FlowVisitor.visitBranch, and isNullable is true
 * only when left and right both are, e.g. EMPTY with EMPTY.
 */
package lib.core.xml.schema.grammar.pattern;

/**
 * Left followed by right (TransferFunctions.followedBy).
 */
public class BinaryExpr extends ResolvedType {
    public final ResolvedType left;
    public final ResolvedType right;

    public BinaryExpr(ResolvedType left, ResolvedType right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitBranch(this);
    }

    @Override
    public boolean isNullable() {
        return left.isNullable() && right.isNullable();
    }
}
