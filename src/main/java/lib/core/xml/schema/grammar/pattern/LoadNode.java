/*
 * Wraps one pattern and dispatches to visitLoad; it can match empty only when left can, and apply
 * leaves it unexpanded.
 */
package lib.core.xml.schema.grammar.pattern;

/**
 * Left, repeated (TransferFunctions.expand).
 */
public class LoadNode extends ResolvedType {
    public final ResolvedType left;

    public LoadNode(ResolvedType left) {
        this.left = left;
    }

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitLoad(this);
    }

    @Override
    public boolean isNullable() {
        return left.isNullable();
    }
}
