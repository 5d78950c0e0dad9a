package app.flow.core.engine.graph.tree;

/**
 * Resolves a tree node by node; each node's accept calls the method that takes its own type.
 */
public interface ResolveVisitor {
    ResolvedType visitNull();
    ResolvedType visitEmpty();
    ResolvedType visitRoot();
    ResolvedType visitCondition(BinaryExpr expr);
    ResolvedType visitPair(PairExpr expr);
    ResolvedType visitTest(TestExpr expr);
    ResolvedType visitCombined(CombinedExpr expr);
    ResolvedType visitUnary(LoadNode expr);
    ResolvedType visitFlag(StackEntry expr);
    ResolvedType visitCheck(CheckExpr expr);
    ResolvedType visitDirect(DirectExpr expr);
    ResolvedType visitMarker(MarkerExpr expr);
    ResolvedType visitValue(FrameNode expr);
    ResolvedType visitWrap(TypeRef expr);
    ResolvedType visitBranch(BranchExpr expr);
    ResolvedType visitLeaf(EndNode expr);
}
