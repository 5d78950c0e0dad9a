package app.flow.core.engine.graph.tree;

/**
 * A leaf node; accept calls visitMarker.
 */
public class MarkerExpr extends ResolvedType {

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitMarker(this);
    }
}
