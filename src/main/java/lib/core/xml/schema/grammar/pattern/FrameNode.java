package lib.core.xml.schema.grammar.pattern;

/**
 * A leaf node; accept calls visitFrame.
 */
public class FrameNode extends ResolvedType {

    @Override
    public void accept(FlowVisitor visitor) {
        visitor.visitFrame(this);
    }
}
