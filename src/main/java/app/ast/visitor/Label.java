/*
 * Type with no methods; LabelImpl is its empty implementation.
 */
package app.ast.visitor;

public interface Label {
    static class LabelImpl implements Label {
    }
}
