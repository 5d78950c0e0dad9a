/*
 * A single-child node whose accept dispatches to visitLeaf, despite having a child.
 */
package app.flow.core.engine.graph.tree;

/**
 * A pass-through node around first.
 */
public class EndNode extends ResolvedType {
    public final ResolvedType first;

    public EndNode(ResolvedType first) {
        this.first = first;
    }

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitLeaf(this);
    }

    @Override
    public boolean isTrue() {
        // Passability comes from the child alone: EndNode(MATCHED) is true.
        return first.isTrue();
    }
}
