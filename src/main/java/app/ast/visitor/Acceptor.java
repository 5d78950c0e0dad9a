/*
 * Lets a tree element take a NodeVisitor and Source; may throw VisitException.
 */
package app.ast.visitor;

import app.ast.core.tree.Source;
import app.ast.core.tree.VisitException;

public interface Acceptor {
    void accept(NodeVisitor visitor, Source handler) throws VisitException;
}
