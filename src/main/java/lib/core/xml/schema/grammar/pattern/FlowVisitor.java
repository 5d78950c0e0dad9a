package lib.core.xml.schema.grammar.pattern;

/**
 * Visits a pattern tree; each node's accept calls the method that takes its own type.
 */
public interface FlowVisitor {
    void resetToTop();
    void clearState();
    void setTop();
    void visitBranch(BinaryExpr expression);
    void visitJoin(Operand expression);
    void initFrom(TestExpr expression);
    void visitLoop(CombinedExpr expression);
    void visitLoad(LoadNode expression);
    void pushEntry(StackEntry entry);
    void visitReturn(CheckExpr expression);
    void visitGoto(DirectExpr expression);
    void visitNop(MarkerExpr expression);
    void visitFrame(FrameNode expression);
    void visitUnary(TypeRef expression);
    void visitCall(BranchExpr expression);
    void visitEnd(EndNode expression);
}
