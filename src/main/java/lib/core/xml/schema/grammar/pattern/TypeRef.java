/*
 * Wraps one pattern and dispatches to visitUnary; it matches empty only when left does, and apply
 * keeps it as is.
 */
package lib.core.xml.schema.grammar.pattern;

/**
 * Left, looped (TransferFunctions.loop).
 */
public class TypeRef extends ResolvedType {
    public final ResolvedType left;

    public TypeRef(ResolvedType left) {
        this.left = left;
    }

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitUnary(this);
    }

    @Override
    public boolean isNullable() {
        return left.isNullable();
    }
}
