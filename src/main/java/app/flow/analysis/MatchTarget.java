/*
 * Implementations decide, per node kind, whether a tree node matches; StackTarget, for example,
 * matches only StackEntry objects held in its stack and answers false to every other check.
 */
package app.flow.analysis;

import app.flow.core.engine.graph.tree.CheckExpr;
import app.flow.core.engine.graph.tree.FrameNode;
import app.flow.core.engine.graph.tree.MarkerExpr;
import app.flow.core.engine.graph.tree.StackEntry;
import app.flow.core.engine.graph.tree.TestExpr;

/**
 * What TypeResolvingVisitor resolves a tree against; supplied by the caller.
 */
public interface MatchTarget {
    boolean matchesTest(TestExpr expr);
    /**
     * StackTarget compares by identity, so a distinct StackEntry with the same optional flag does
     * not match.
     */
    boolean matchesFlag(StackEntry entry);
    boolean matchesCheck(CheckExpr expr);
    boolean matchesMarker(MarkerExpr expr);
    boolean matchesFrame(FrameNode expr);
    boolean isRoot();
    boolean isMerge();
}
