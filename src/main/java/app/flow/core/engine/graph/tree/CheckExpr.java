package app.flow.core.engine.graph.tree;

/**
 * A leaf node; accept calls visitCheck.
 */
public class CheckExpr extends ResolvedType {

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitCheck(this);
    }
}
