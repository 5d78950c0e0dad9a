/*
 * Walks a pattern expression tree as a visitor and computes a pair of states for it. Every visit
 * method rewrites leftState and rightState, and branch, join, loop and call nodes combine them
 * through the TransferFunctions passed in. Along the way pushEntry records each distinct
 * StackEntry it reaches in a growable array whose used length is depth. analyzeBlock runs one walk
 * and returns both states, keeping the second only when exactly one entry was recorded.
 * computeState resets the stack first, and computeCached adds a per-root cache keyed by namespace
 * and local name.
 */
package app.flow.analysis;

import lib.core.xml.schema.grammar.naming.CacheKey;
import lib.core.xml.schema.grammar.naming.CacheKeyType;
import lib.core.xml.schema.grammar.pattern.BinaryExpr;
import lib.core.xml.schema.grammar.pattern.BranchExpr;
import lib.core.xml.schema.grammar.pattern.CheckExpr;
import lib.core.xml.schema.grammar.pattern.CombinedExpr;
import lib.core.xml.schema.grammar.pattern.DirectExpr;
import lib.core.xml.schema.grammar.pattern.EndNode;
import lib.core.xml.schema.grammar.pattern.FlowVisitor;
import lib.core.xml.schema.grammar.pattern.FrameNode;
import lib.core.xml.schema.grammar.pattern.LoadNode;
import lib.core.xml.schema.grammar.pattern.MarkerExpr;
import lib.core.xml.schema.grammar.pattern.MatchResult;
import lib.core.xml.schema.grammar.pattern.Operand;
import lib.core.xml.schema.grammar.pattern.ResolvedType;
import lib.core.xml.schema.grammar.pattern.StackEntry;
import lib.core.xml.schema.grammar.pattern.TestExpr;
import lib.core.xml.schema.grammar.pattern.TransferFunctions;
import lib.core.xml.schema.grammar.pattern.TypeRef;
import lib.core.xml.schema.grammar.util.config.Options;

public class StateTracker implements FlowVisitor {
  private int depth;
  /**
   * Name filter set by analyzeBlock; when useCache is true, pushEntry drops entries whose matcher
   * rejects cacheKey's namespace and local name.
   */
  private boolean useCache;
  private ResolvedType leftState;
  /**
   * Set by visitCall and cleared at the start of each analyzeBlock, so isPending reports whether
   * the last walk met a call node.
   */
  private boolean pending;
  /**
   * Stack of distinct entries seen in the current walk; it starts with room for four, doubles when
   * full, and only the first depth slots count.
   */
  private StackEntry[] entries = new StackEntry[4];
  private CacheKeyType cacheKey;
  private ResolvedType rightState;
  protected final TransferFunctions context;

  protected StateTracker(final TransferFunctions transferFunctions) {
    context = transferFunctions;
  }

  @Override
  public void resetToTop() {
    rightState = ResolvedType.NONE;
    leftState = rightState;
  }

  @Override
  public void visitBranch(final BinaryExpr expression) {
    expression.left.accept(this);
    // The right side always follows the left; if the left cannot match empty input, this sequence
    // is the whole result.
    rightState = context.followedBy(rightState, expression.right);
    if (!expression.left.isNullable()) {
      return;
    }
    final ResolvedType copyLeftState = leftState;
    final ResolvedType copyRightState = rightState;
    // A nullable left lets the right side begin the match, so the right is walked on its own too
    // and its states are merged with the saved ones.
    expression.right.accept(this);
    // If walking the right alone yields a NONE left state, the saved pair is put back. If instead
    // the saved left was NONE, the right's pair stands alone.
    if (leftState == ResolvedType.NONE) {
      leftState = copyLeftState;
      rightState = copyRightState;
      return;
    }
    if (copyLeftState == ResolvedType.NONE) {
      return;
    }
    leftState = context.union(leftState, copyLeftState);
    rightState = context.union(copyRightState, rightState);
  }

  @Override
  public void visitJoin(final Operand expression) {
    expression.left.accept(this);
    final ResolvedType copyLeftState = leftState;
    final ResolvedType copyRightState = rightState;
    expression.right.accept(this);
    // Either alternative may apply, so each state becomes the union of both sides.
    leftState = context.union(leftState, copyLeftState);
    rightState = context.union(rightState, copyRightState);
  }

  public StateTracker.StatePair computeState(
      ResolvedType root, final CacheKeyType cacheKey, final boolean useCache) {
    // With Options.clearOnReset the old slots are nulled; otherwise they stay until overwritten
    // and are ignored because depth restarts at zero.
    if (Options.clearOnReset) {
      for (int i = 0; i < entries.length; ++i) {
        entries[i] = null;
      }
    }
    depth = 0;
    return analyzeBlock(root, cacheKey, useCache);
  }

  @Override
  public void initFrom(final TestExpr expression) {
    rightState = ResolvedType.NONE;
    leftState = rightState;
  }

  public final int getDepth() {
    return depth;
  }

  @Override
  public void visitLoop(final CombinedExpr expression) {
    expression.left.accept(this);
    // When the left part yields NONE, the right's results are kept and its right state is combined
    // with the left expression.
    if (leftState == ResolvedType.NONE) {
      expression.right.accept(this);
      rightState = context.combine(rightState, expression.left);
      return;
    }
    final ResolvedType copyLeftState = leftState;
    final ResolvedType copyRightState = rightState;
    expression.right.accept(this);
    // A NONE right restores the saved left; either way the right state is the left's saved right
    // state combined with the right expression.
    if (leftState == ResolvedType.NONE) {
      leftState = copyLeftState;
      rightState = context.combine(copyRightState, expression.right);
    } else {
      leftState = context.union(leftState, copyLeftState);
      rightState = context.combine(copyRightState, expression.right);
    }
  }

  @Override
  public void visitLoad(final LoadNode expression) {
    expression.left.accept(this);
    rightState = context.followedBy(rightState,
        context.expand(expression.left));
  }

  @Override
  public void pushEntry(final StackEntry entry) {
    if (useCache) {
      final MatchResult checkResult = entry.getMatcher();
      // An entry whose matcher rejects the filter name leaves both states NONE and is not pushed.
      if (!checkResult.matches(cacheKey.namespace, cacheKey.localName)) {
        rightState = ResolvedType.NONE;
        leftState = rightState;
        return;
      }
    }
    // An entry that is already on the stack is not added twice.
    for (int i = 0; i < depth; ++i) {
      // Comparison is by identity; a repeated entry still sets the states but leaves depth
      // unchanged, so depth counts distinct entries.
      if (entries[i] == entry) {
        leftState = entry.left.apply(context);
        rightState = ResolvedType.EMPTY;
        return;
      }
    }
    // A full array is doubled, so a fifth entry grows it from 4 to 8 slots.
    if (depth == entries.length) {
      final StackEntry[] copyEntries = new StackEntry[entries.length * 2];
      System.arraycopy(entries, 0, copyEntries, 0, entries.length);
      entries = copyEntries;
    }
    entries[depth++] = entry;
    leftState = entry.left.apply(context);
    rightState = ResolvedType.EMPTY;
  }

  /**
   * Returns the live array, not a copy; only slots below getDepth() belong to the last walk.
   */
  public final StackEntry[] getEntries() {
    return entries;
  }

  @Override
  public void clearState() {
    rightState = ResolvedType.NONE;
    leftState = rightState;
  }

  @Override
  public void visitReturn(final CheckExpr checkType) {
    rightState = ResolvedType.NONE;
    leftState = rightState;
  }

  public StateTracker.StatePair analyzeBlock(final ResolvedType root,
      final CacheKeyType cacheKey, final boolean useCache) {
    pending = false;
    this.cacheKey = cacheKey;
    this.useCache = useCache;
    root.accept(this);
    // The second state is kept only when exactly one distinct entry was pushed; zero or several
    // entries give null.
    if (depth != 1) {
      rightState = null;
    }
    return new StateTracker.StatePair(leftState, rightState);
  }

  @Override
  public void setTop() {
    rightState = ResolvedType.NONE;
    leftState = rightState;
  }

  @Override
  public void visitGoto(final DirectExpr expression) {
    expression.left.accept(this);
  }

  @Override
  public void visitNop(final MarkerExpr expression) {
    rightState = ResolvedType.NONE;
    leftState = rightState;
  }

  @Override
  public void visitFrame(final FrameNode expression) {
    rightState = ResolvedType.NONE;
    leftState = rightState;
  }

  @Override
  public void visitUnary(final TypeRef expression) {
    expression.left.accept(this);
    rightState = context.loop(rightState);
  }

  // Results are cached on the root only when exactly one entry was found.
  public StateTracker.StatePair computeCached(final ResolvedType root, final CacheKeyType cacheKey) {
    CacheKey key = null;
    // A hit needs an existing table on the root and an entry stored under an equal namespace and
    // local-name key.
    if (root.cache != null) {
      final CacheTable table = (CacheTable) root.cache;
      key = new CacheKey(cacheKey.namespace, cacheKey.localName);
      final CacheTable.CacheEntry entry = table.map.get(key);
      if (entry != null) {
        // A hit sets depth to 1 and slot 0 as a walk would have, and rebuilds the first state from
        // the entry; only the second state comes from the table.
        depth = 1;
        final StackEntry stackEntry = entries[0] = entry.entry;
        return new StateTracker.StatePair(stackEntry.left
            .apply(context), entry.state);
      }
    }
    // On a miss the walk runs with name filtering on.
    final StateTracker.StatePair state = computeState(root, cacheKey, true);
    if (depth == 1) {
      CacheTable table = (CacheTable) root.cache;
      if (table == null) {
        table = new CacheTable();
        root.cache = table;
      }
      // key is still null here when the root had no table before the walk.
      if (key == null) {
        key = new CacheKey(cacheKey.namespace, cacheKey.localName);
      }
      table.map.put(key, new CacheTable.CacheEntry(entries[0], state.second));
    }
    return state;
  }

  @Override
  public void visitCall(final BranchExpr expression) {
    // Marks the walk as having met a call node; both sides are visited and their states merged
    // pairwise.
    pending = true;
    expression.left.accept(this);
    final ResolvedType copyLeftState = leftState;
    final ResolvedType copyRightState = rightState;
    expression.right.accept(this);
    leftState = context.merge(leftState, copyLeftState);
    rightState = context.merge(rightState, copyRightState);
  }

  @Override
  public void visitEnd(final EndNode expression) {
    expression.left.accept(this);
  }

  public final boolean isPending() {
    return pending;
  }

  /**
   * Result of one analysis: first is the final left state, and second is the final right state or
   * null.
   */
  public static class StatePair {
    public final ResolvedType first;
    public final ResolvedType second;

    public StatePair(final ResolvedType first, final ResolvedType second) {
      this.first = first;
      this.second = second;
    }
  }
}
