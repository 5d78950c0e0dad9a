package app.flow.analysis;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.flow.core.engine.graph.tree.BinaryExpr;
import app.flow.core.engine.graph.tree.CheckExpr;
import app.flow.core.engine.graph.tree.FrameNode;
import app.flow.core.engine.graph.tree.MarkerExpr;
import app.flow.core.engine.graph.tree.PairExpr;
import app.flow.core.engine.graph.tree.ResolvedType;
import app.flow.core.engine.graph.tree.StackEntry;
import app.flow.core.engine.graph.tree.TestExpr;
import app.flow.core.engine.graph.tree.TransferFunctions;

public class TypeResolvingVisitorTest {
    /** Sequence and choice that drop MATCHED and NONE; the rest is not reached. */
    private final TransferFunctions functions = new TransferFunctions() {
        public ResolvedType pair(ResolvedType a, ResolvedType b) {
            return a == ResolvedType.NONE ? a : a == ResolvedType.MATCHED ? b : new BinaryExpr(a, b);
        }
        public ResolvedType merge(ResolvedType a, ResolvedType b) {
            return a == ResolvedType.NONE ? b : b == ResolvedType.NONE ? a : new PairExpr(a, b);
        }
        public ResolvedType select(ResolvedType a, ResolvedType b) { throw new AssertionError(); }
        public ResolvedType lookup(ResolvedType a) { throw new AssertionError(); }
        public ResolvedType wrap(ResolvedType a) { throw new AssertionError(); }
        public ResolvedType branch(ResolvedType a, ResolvedType b) { throw new AssertionError(); }
    };

    @Test
    public void resolvesWhatIsLeftAfterTheTargetMatched() {
        StackEntry a = new StackEntry(false);
        StackEntry b = new StackEntry(false);
        // (a followed by b) or b
        ResolvedType root = new PairExpr(new BinaryExpr(a, b), b);

        // A merging target that matches b: b alone is matched, and the root is merged in.
        MatchTarget plain = new MatchTarget() {
            public boolean matchesTest(TestExpr expr) { return false; }
            public boolean matchesFlag(StackEntry entry) { return entry == b; }
            public boolean matchesCheck(CheckExpr expr) { return false; }
            public boolean matchesMarker(MarkerExpr expr) { return false; }
            public boolean matchesFrame(FrameNode expr) { return false; }
            public boolean isRoot() { return false; }
            public boolean isMerge() { return true; }
        };
        PairExpr merged = (PairExpr) new TypeResolvingVisitor(functions).resolve(root, plain);
        assertSame(ResolvedType.MATCHED, merged.first);
        assertSame(root, merged.second);
        assertNull(root.cache);

        // A stack target holding a: b is left, and the result is cached on the root by a.
        assertSame(b, new TypeResolvingVisitor(functions).resolve(root, new StackTarget(a)));
        assertSame(b, ((CacheTable) root.cache).entries.get(a));
    }
}
