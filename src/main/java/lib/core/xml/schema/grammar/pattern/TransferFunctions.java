package lib.core.xml.schema.grammar.pattern;

/**
 * Builds the states a FlowVisitor combines; supplied by the caller.
 */
public interface TransferFunctions {
    ResolvedType followedBy(ResolvedType first, ResolvedType then);
    ResolvedType union(ResolvedType a, ResolvedType b);
    ResolvedType combine(ResolvedType a, ResolvedType b);
    ResolvedType loop(ResolvedType state);
    ResolvedType merge(ResolvedType a, ResolvedType b);
    ResolvedType expand(ResolvedType repeated);
}
