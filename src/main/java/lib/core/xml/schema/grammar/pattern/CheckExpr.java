package lib.core.xml.schema.grammar.pattern;

/**
 * A leaf node; accept calls visitReturn.
 */
public class CheckExpr extends ResolvedType {

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitReturn(this);
    }
}
