package app.ast.visitor;

import app.ast.core.model.element.Element;

public interface Handler2 extends EventListener {
    public void handle(Element t);
    /**
     * No-op base: handle ignores every element, null included, and the listener callbacks stay
     * empty.
     */
    public static class DefaultHandler extends DefaultEventListener implements Handler2{

        @Override
        public void handle(Element t) {
        }
        
    }

}
