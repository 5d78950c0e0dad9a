package app.ast.visitor;

import app.ast.core.model.element.Element;

public interface FieldVisitor extends EventListener  {

	public void handle(Element t);

    /**
     * handle ignores every element, null included, and matches SymbolHandler.handle's signature.
     */
    public static class DefaultFieldVisitor extends DefaultEventListener implements FieldVisitor {

		@Override
		public void handle(Element t) {
		}

    }
}
