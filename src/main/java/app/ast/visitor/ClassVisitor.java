/*
 * Defines a ContextHolder visitor for a class body, reached through an Acceptor and Source, and
 * for ImportNode entries. The nested default ignores both calls and just keeps the Context it is
 * given.
 */
package app.ast.visitor;

import app.ast.core.tree.Context;
import app.ast.core.tree.Source;
import app.ast.core.tree.VisitException;

public interface ClassVisitor extends ContextHolder {

    public void visitClassBody(Acceptor acceptor, Source handler) throws VisitException;
    public void visitImport(ImportNode node) throws VisitException;

    public static class DefaultClassVisitor implements ClassVisitor {

        /**
         * Shared with subclasses; stays null when built with the no-argument constructor until
         * setContext runs.
         */
        protected Context context;


        public DefaultClassVisitor() {

		}

		@Override
		public Context getContext() {
			return this.context;
		}
		@Override
		public void setContext(Context ctx) {
			this.context = ctx;
		}

		public DefaultClassVisitor(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void visitClassBody(Acceptor acceptor, Source handler) throws VisitException {
		}

		@Override
		public void visitImport(ImportNode node) throws VisitException {
		}

    }

}
