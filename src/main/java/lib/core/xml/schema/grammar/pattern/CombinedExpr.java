/*
 * Holds two child patterns; accept dispatches to FlowVisitor.visitLoop, and isNullable is true
 * only when left and right are both nullable.
 */
package lib.core.xml.schema.grammar.pattern;

/**
 * Left and right combined (TransferFunctions.combine).
 */
public class CombinedExpr extends ResolvedType {
    public final ResolvedType left;
    public final ResolvedType right;

    public CombinedExpr(ResolvedType left, ResolvedType right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitLoop(this);
    }

    @Override
    public boolean isNullable() {
        return left.isNullable() && right.isNullable();
    }
}
