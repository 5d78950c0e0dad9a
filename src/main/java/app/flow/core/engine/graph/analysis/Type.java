package app.flow.core.engine.graph.analysis;

/**
 * A type that can be copied.
 */
public interface Type {
    Type copy();
}
