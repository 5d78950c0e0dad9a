/*
 * A TypeNode that also keeps an owning stack entry and a fallback type, with the owner deciding
 * whether the node is optional.
 */
package app.flow.analysis;

import app.flow.core.engine.graph.analysis.Type;
import app.flow.core.engine.graph.tree.ResolvedType;
import app.flow.core.engine.graph.tree.StackEntry;

public class OwnedNode extends TypeNode {
    public final ResolvedType fallback;
    public final StackEntry ownerType;

    public OwnedNode(OwnerContext context, ResolvedType base, StackEntry owner, ResolvedType fallback) {
        // A null owner makes the node optional; otherwise the owner's own optional flag is passed
        // on.
        super(context, base, owner == null ? true : owner.optional);
        this.fallback = fallback;
        this.ownerType = owner;
    }

    @Override
    public final Object getOwnerType() {
        return ownerType;
    }

    @Override
    public Type copy() {
        return new OwnedNode(context, getBase(), ownerType, fallback);
    }
}
