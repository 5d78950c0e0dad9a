package app.flow.core.engine.graph.tree;

/**
 * A leaf node; accept calls visitValue.
 */
public class FrameNode extends ResolvedType {

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitValue(this);
    }
}
