/*
 * A single-child repeated node whose accept dispatches to visitUnary.
 */
package app.flow.core.engine.graph.tree;

/**
 * First, repeated (TransferFunctions.lookup).
 */
public class LoadNode extends ResolvedType {
    public final ResolvedType first;

    public LoadNode(ResolvedType first) {
        this.first = first;
    }

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitUnary(this);
    }

    @Override
    public boolean isTrue() {
        // The node is passable exactly when its repeated child is; LoadNode(NONE) is false.
        return first.isTrue();
    }
}
