package lib.core.xml.schema.grammar.pattern;

/**
 * A leaf node; accept calls visitNop.
 */
public class MarkerExpr extends ResolvedType {

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitNop(this);
    }
}
