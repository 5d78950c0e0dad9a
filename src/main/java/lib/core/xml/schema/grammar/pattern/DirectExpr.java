/*
 * Wraps one pattern and dispatches to visitGoto; isNullable copies left, and apply returns left's
 * own apply, so nested wrappers collapse recursively.
 */
package lib.core.xml.schema.grammar.pattern;

/**
 * A pass-through node around left.
 */
public class DirectExpr extends ResolvedType {
    public final ResolvedType left;

    public DirectExpr(ResolvedType left) {
        this.left = left;
    }

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitGoto(this);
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
