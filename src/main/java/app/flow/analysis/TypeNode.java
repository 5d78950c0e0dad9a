package app.flow.analysis;

import app.flow.core.engine.graph.analysis.Type;
import app.flow.core.engine.graph.tree.ResolvedType;

/**
 * A type built on a base tree node, in a context; optional tells whether it may be absent.
 */
public abstract class TypeNode implements Type {
    protected final OwnerContext context;
    protected final boolean optional;
    private final ResolvedType base;

    protected TypeNode(OwnerContext context, ResolvedType base, boolean optional) {
        this.context = context;
        this.base = base;
        this.optional = optional;
    }

    public ResolvedType getBase() {
        return base;
    }

    public abstract Object getOwnerType();
}
