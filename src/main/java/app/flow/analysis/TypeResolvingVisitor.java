/*
 * Resolves a type tree against a match target by visiting each node. Leaf visits ask the current
 * target whether they match and yield MATCHED, ROOT or NONE; composite visits combine their
 * children's results through the transfer functions. The target sits in the shared field current,
 * so resolve or lookupCached must set it before the walk starts. Targets whose stack holds exactly
 * one entry reuse results cached on the root node.
 */
package app.flow.analysis;

import app.flow.core.engine.graph.tree.TypeRef;
import app.flow.core.engine.graph.tree.BinaryExpr;
import app.flow.core.engine.graph.tree.BranchExpr;
import app.flow.core.engine.graph.tree.CheckExpr;
import app.flow.core.engine.graph.tree.DirectExpr;
import app.flow.core.engine.graph.tree.EndNode;
import app.flow.core.engine.graph.tree.LoadNode;
import app.flow.core.engine.graph.tree.CombinedExpr;
import app.flow.core.engine.graph.tree.FrameNode;
import app.flow.core.engine.graph.tree.MarkerExpr;
import app.flow.core.engine.graph.tree.PairExpr;
import app.flow.core.engine.graph.tree.ResolveVisitor;
import app.flow.core.engine.graph.tree.ResolvedType;
import app.flow.core.engine.graph.tree.StackEntry;
import app.flow.core.engine.graph.tree.TestExpr;
import app.flow.core.engine.graph.tree.TransferFunctions;

public class TypeResolvingVisitor implements ResolveVisitor {
    protected final TransferFunctions resolver;
    /**
     * Every leaf visit reads this target; starting another resolve during a walk would replace it
     * for the rest of that walk.
     */
    protected MatchTarget current;

    public TypeResolvingVisitor(TransferFunctions transferFunctions) {
        this.resolver = transferFunctions;
    }

    @Override
    public ResolvedType visitNull() {
        return ResolvedType.NONE;
    }

    @Override
    public ResolvedType visitCondition(BinaryExpr condition) {
        ResolvedType cond = condition.first.accept(this);
        // The condition's result is paired with the second operand as an unvisited expression.
        ResolvedType result = resolver.pair(cond, condition.second);
        // The second operand is visited and merged in only when the first operand reports isTrue.
        if (condition.first.isTrue()) {
            ResolvedType next = condition.second.accept(this);
            result = resolver.merge(result, next);
        }
        return result;
    }

    @Override
    public ResolvedType visitPair(PairExpr operand) {
        ResolvedType first = operand.first.accept(this);
        ResolvedType second = operand.second.accept(this);
        return resolver.merge(first, second);
    }

    @Override
    public ResolvedType visitTest(TestExpr expr) {
        return current.matchesTest(expr) ? ResolvedType.MATCHED : ResolvedType.NONE;
    }

    @Override
    public ResolvedType visitCombined(CombinedExpr expr) {
        ResolvedType left = expr.first.accept(this);
        // Each side's resolved result is selected against the other side's unresolved expression,
        // and the two selections are then merged.
        ResolvedType selectedLeft = resolver.select(left, expr.second);
        ResolvedType right = expr.second.accept(this);
        ResolvedType selectedRight = resolver.select(expr.first, right);
        return resolver.merge(selectedLeft, selectedRight);
    }

    @Override
    public ResolvedType visitUnary(LoadNode expr) {
        ResolvedType first = expr.first.accept(this);
        // The lookup takes the unresolved child, while the pairing uses the child's visited
        // result.
        ResolvedType value = resolver.lookup(expr.first);
        return resolver.pair(first, value);
    }

    @Override
    public ResolvedType visitFlag(StackEntry expr) {
        return current.matchesFlag(expr) ? ResolvedType.MATCHED : ResolvedType.NONE;
    }

    @Override
    public ResolvedType visitEmpty() {
        return ResolvedType.NONE;
    }

    @Override
    public ResolvedType visitCheck(CheckExpr check) {
        return current.matchesCheck(check) ? ResolvedType.MATCHED : ResolvedType.NONE;
    }

    final ResolvedType lookupCached(ResolvedType root, StackTarget leaf) {
        StackEntry[] stack = leaf.stack;
        // A null stack, or one with zero or several entries, skips the cache and walks the tree
        // every time.
        if (stack == null || stack.length != 1) {
            this.current = leaf;
            return root.accept(this);
        }

        // With exactly one stack entry, that entry keys the result cached on the root node.
        CacheTable lookup;
        // The first single-entry lookup on a root creates its table; later lookups with any stack
        // entry share that table.
        if (root.cache == null) {
            lookup = new CacheTable();
            root.cache = lookup;

            this.current = leaf;
            ResolvedType type = root.accept(this);
            StackEntry flag = leaf.stack[0];
            lookup.entries.put(flag, type);
            return type;
        } else {
            lookup = (CacheTable) root.cache;
        }

        StackEntry flag = leaf.stack[0];
        ResolvedType type = lookup.entries.get(flag);
        // A null from the table counts as a miss, so a null result is computed again on the next
        // call.
        if (type != null) {
            return type;
        }

        this.current = leaf;
        type = root.accept(this);
        lookup.entries.put(flag, type);
        return type;
    }

    @Override
    public ResolvedType visitRoot() {
        // Only a target that reports isRoot turns the root marker into ROOT.
        return current.isRoot() ? ResolvedType.ROOT : ResolvedType.NONE;
    }

    @Override
    public ResolvedType visitDirect(DirectExpr expr) {
        return expr.first.accept(this);
    }

    @Override
    public ResolvedType visitMarker(MarkerExpr expr) {
        return current.matchesMarker(expr) ? ResolvedType.MATCHED : ResolvedType.NONE;
    }

    @Override
    public ResolvedType visitValue(FrameNode expr) {
        return current.matchesFrame(expr) ? ResolvedType.MATCHED : ResolvedType.NONE;
    }

    @Override
    public ResolvedType visitWrap(TypeRef wrapper) {
        // For a root target the wrapper itself is returned and its child is not visited; otherwise
        // the child's result is wrapped again.
        return current.isRoot() ? wrapper : resolver.wrap(wrapper.first.accept(this));
    }

    public final ResolvedType resolve(ResolvedType root, MatchTarget target) {
        // Targets carrying a stack go through the per-node cache.
        if (target instanceof StackTarget leaf) {
            return lookupCached(root, leaf);
        }

        current = target;
        ResolvedType result = root.accept(this);
        // For a merge target, the root node is merged into the visited result.
        return target.isMerge() ? resolver.merge(result, root) : result;
    }

    @Override
    public ResolvedType visitBranch(BranchExpr expr) {
        // Both branches are always visited before the transfer functions join them.
        ResolvedType top = expr.first.accept(this);
        ResolvedType bottom = expr.second.accept(this);
        return resolver.branch(top, bottom);
    }

    @Override
    public ResolvedType visitLeaf(EndNode expr) {
        return expr.first.accept(this);
    }
}
