/*
 * A single-child wrapping node whose accept dispatches to visitWrap.
 */
package app.flow.core.engine.graph.tree;

/**
 * First, wrapped (TransferFunctions.wrap).
 */
public class TypeRef extends ResolvedType {
    public final ResolvedType first;

    public TypeRef(ResolvedType first) {
        this.first = first;
    }

    @Override
    public ResolvedType accept(ResolveVisitor visitor) {
        return visitor.visitWrap(this);
    }

    @Override
    public boolean isTrue() {
        // Wrapping does not change passability: TypeRef(MATCHED) is true.
        return first.isTrue();
    }
}
