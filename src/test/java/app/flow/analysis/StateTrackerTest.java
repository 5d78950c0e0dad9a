/*
 * Checks StateTracker.computeCached on the pattern (a | b) followed by c with the name "a". The
 * expected pair is a's content and then c, with a recorded as the single entry. A second call with
 * a new key of the same names must return the same objects without calling the transfer functions.
 */
package app.flow.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import lib.core.xml.schema.grammar.naming.CacheKeyType;
import lib.core.xml.schema.grammar.pattern.BinaryExpr;
import lib.core.xml.schema.grammar.pattern.Operand;
import lib.core.xml.schema.grammar.pattern.ResolvedType;
import lib.core.xml.schema.grammar.pattern.StackEntry;
import lib.core.xml.schema.grammar.pattern.TestExpr;
import lib.core.xml.schema.grammar.pattern.TransferFunctions;

public class StateTrackerTest {
    /**
     * Counts every followedBy and union call, so the second lookup can be shown to do no work.
     */
    private int calls;

    /** Sequence and union that drop EMPTY and NONE; the rest is not reached. */
    private final TransferFunctions functions = new TransferFunctions() {
        public ResolvedType followedBy(ResolvedType a, ResolvedType b) {
            calls++;
            // An EMPTY first part yields b itself, not a new node, so EMPTY followed by c stays
            // identical to c.
            return a == ResolvedType.EMPTY ? b : new BinaryExpr(a, b);
        }
        public ResolvedType union(ResolvedType a, ResolvedType b) {
            calls++;
            // NONE on either side yields the other unchanged, e.g. union(NONE, x) returns x.
            return a == ResolvedType.NONE ? b : b == ResolvedType.NONE ? a : new Operand(a, b);
        }
        // The remaining functions throw, so any use of them fails the test.
        public ResolvedType combine(ResolvedType a, ResolvedType b) { throw new AssertionError(); }
        public ResolvedType loop(ResolvedType a) { throw new AssertionError(); }
        public ResolvedType merge(ResolvedType a, ResolvedType b) { throw new AssertionError(); }
        public ResolvedType expand(ResolvedType a) { throw new AssertionError(); }
    };

    @Test
    public void computesTheStatesAfterTheMatchingEntryAndCachesThem() {
        ResolvedType content = new TestExpr();
        // Matches on local name only; the namespace is ignored.
        StackEntry a = new StackEntry((ns, name) -> name.equals("a"), content);
        StackEntry b = new StackEntry((ns, name) -> name.equals("b"), new TestExpr());
        // c accepts every name.
        StackEntry c = new StackEntry((ns, name) -> true, new TestExpr());
        // (a | b) followed by c: after entering a, its content is left and c comes next
        ResolvedType root = new BinaryExpr(new Operand(a, b), c);
        StateTracker tracker = new StateTracker(functions);

        // A new CacheKeyType, namespace "" and local name "a"; of a and b only a accepts it.
        StateTracker.StatePair run = tracker.computeCached(root, new CacheKeyType("", "a"));
        assertSame(content, run.first);
        assertSame(c, run.second);
        assertEquals(1, tracker.getDepth());
        assertSame(a, tracker.getEntries()[0]);

        // Snapshot of the count before the repeated lookup.
        int before = calls;
        // A separate key object with the same names as the first.
        StateTracker.StatePair hit = tracker.computeCached(root, new CacheKeyType("", "a"));
        assertEquals("a hit walks nothing", before, calls);
        assertSame(content, hit.first);
        assertSame(run.second, hit.second);
    }
}
