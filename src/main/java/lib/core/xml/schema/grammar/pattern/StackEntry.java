package lib.core.xml.schema.grammar.pattern;

/**
 * A named entry: its matcher decides which names it accepts, left is its content.
 */
public class StackEntry extends ResolvedType {
    public final ResolvedType left;
    private final MatchResult matcher;

    public StackEntry(MatchResult matcher, ResolvedType left) {
        this.matcher = matcher;
        this.left = left;
    }

    public MatchResult getMatcher() {
        return matcher;
    }

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.pushEntry(this);
    }
}
