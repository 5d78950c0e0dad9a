package app.flow.core.engine.graph.tree;

/**
 * Builds the results a ResolveVisitor combines; supplied by the caller.
 */
public interface TransferFunctions {
    ResolvedType pair(ResolvedType first, ResolvedType second);
    ResolvedType merge(ResolvedType a, ResolvedType b);
    ResolvedType select(ResolvedType first, ResolvedType second);
    ResolvedType lookup(ResolvedType repeated);
    ResolvedType wrap(ResolvedType inner);
    ResolvedType branch(ResolvedType top, ResolvedType bottom);
}
