package app.flow.core.engine.graph.tree;

/**
 * A leaf node; accept calls visitTest.
 */
public class TestExpr extends ResolvedType {

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitTest(this);
    }
}
