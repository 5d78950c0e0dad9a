/*
 * Defines the visitor that a method visit returns: named entries and functions arrive keyed by a
 * string with an Acceptor and Source, while blocks and modules arrive as Node values. The nested
 * default keeps only its Context and does nothing in all four callbacks.
 */
package app.ast.visitor;

import app.ast.core.tree.Context;
import app.ast.core.tree.Node;
import app.ast.core.tree.Source;
import app.ast.core.tree.VisitException;

public interface Visitor extends ContextHolder {
    public void visitNamed(String name, Acceptor acceptor, Source callback) throws VisitException;
    public void visitBlock(Node block) throws VisitException;
    public void visitFunction(String key, Acceptor acceptor, Source callback) throws VisitException;
    public void visitModule(Node node) throws VisitException;

    public static class DefaultVisitor implements Visitor {

        /**
         * Null when built with the no-argument constructor, until setContext stores a value.
         */
        protected Context context;


        public DefaultVisitor() {
        }

		@Override
		public Context getContext() {
			return this.context;
		}
		@Override
		public void setContext(Context ctx) {
			this.context = ctx;
		}

		public DefaultVisitor(Context context) {
			super();
			this.context = context;
		}

		/**
		 * Ignores name, acceptor and callback, so the acceptor is never called from here.
		 */
		@Override
		public void visitNamed(String name, Acceptor acceptor, Source callback) throws VisitException {
		}

		@Override
		public void visitBlock(Node block) throws VisitException {
		}

		@Override
		public void visitFunction(String key, Acceptor acceptor, Source callback) throws VisitException {
		}

		@Override
		public void visitModule(Node node) throws VisitException {
		}
    }

}
