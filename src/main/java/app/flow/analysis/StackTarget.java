package app.flow.analysis;

import app.flow.core.engine.graph.tree.CheckExpr;
import app.flow.core.engine.graph.tree.FrameNode;
import app.flow.core.engine.graph.tree.MarkerExpr;
import app.flow.core.engine.graph.tree.StackEntry;
import app.flow.core.engine.graph.tree.TestExpr;

/**
 * A target that matches exactly the entries on its stack and nothing else, so a result depends
 * only on the stack and can be cached by its entry.
 */
public class StackTarget implements MatchTarget {
    public final StackEntry[] stack;

    public StackTarget(StackEntry... stack) {
        this.stack = stack;
    }

    @Override
    public boolean matchesFlag(StackEntry entry) {
        if (stack != null) {
            for (StackEntry e : stack) {
                if (e == entry) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean matchesTest(TestExpr expr) {
        return false;
    }

    @Override
    public boolean matchesCheck(CheckExpr expr) {
        return false;
    }

    @Override
    public boolean matchesMarker(MarkerExpr expr) {
        return false;
    }

    @Override
    public boolean matchesFrame(FrameNode expr) {
        return false;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public boolean isMerge() {
        return false;
    }
}
