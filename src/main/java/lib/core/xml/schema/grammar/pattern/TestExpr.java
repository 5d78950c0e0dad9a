package lib.core.xml.schema.grammar.pattern;

/**
 * A leaf node; accept calls initFrom.
 */
public class TestExpr extends ResolvedType {

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.initFrom(this);
    }
}
