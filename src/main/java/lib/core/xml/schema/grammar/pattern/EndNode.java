/*
 * Wraps one pattern and dispatches to visitEnd; isNullable copies left, and apply returns left's
 * own apply, dropping this wrapper from the result.
 */
package lib.core.xml.schema.grammar.pattern;

/**
 * A pass-through node around left.
 */
public class EndNode extends ResolvedType {
    public final ResolvedType left;

    public EndNode(ResolvedType left) {
        this.left = left;
    }

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitEnd(this);
    }

    @Override
    public boolean isNullable() {
        return left.isNullable();
    }

    @Override
    public ResolvedType apply(TransferFunctions functions) {
        return left.apply(functions);
    }
}
