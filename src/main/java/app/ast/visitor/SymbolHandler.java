/*
 * Adds a per-Element handle call to EventListener; the default ignores elements and events alike.
 */
package app.ast.visitor;

import app.ast.core.model.element.Element;

public interface SymbolHandler extends EventListener {
    public void handle(Element t);
    public static class DefaultHandler extends DefaultEventListener implements SymbolHandler{

        @Override
        public void handle(Element t) {
        }
        
    }

}
