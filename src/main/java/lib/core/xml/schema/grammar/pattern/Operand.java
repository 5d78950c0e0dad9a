/*
 * Holds two child patterns and dispatches to visitJoin; unlike the two-child nodes above,
 * isNullable needs only one side nullable.
 */
package lib.core.xml.schema.grammar.pattern;

/**
 * Left or right (TransferFunctions.union).
 */
public class Operand extends ResolvedType {
    public final ResolvedType left;
    public final ResolvedType right;

    public Operand(ResolvedType left, ResolvedType right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitJoin(this);
    }

    @Override
    public boolean isNullable() {
        return left.isNullable() || right.isNullable();
    }
}
