/*
 * Gives each visitor a readable and replaceable Context slot.
 */
package app.ast.visitor;

import app.ast.core.tree.Context;

public interface ContextHolder {
    public Context getContext();
    public void setContext(Context ctx);
}
