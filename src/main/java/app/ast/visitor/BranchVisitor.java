/*
 * Defines a ContextHolder visitor with separate left and right callbacks, each given an Acceptor
 * and a Source. The nested default does nothing in either callback and only stores the Context
 * handed to it.
 */
package app.ast.visitor;

import app.ast.core.tree.Context;
import app.ast.core.tree.Source;
import app.ast.core.tree.VisitException;

public interface BranchVisitor extends ContextHolder {
    public void visitLeft(Acceptor acceptor, Source callback) throws VisitException;
    public void visitRight(Acceptor acceptor, Source callback) throws VisitException;

    public static class DefaultBranchVisitor implements BranchVisitor {

        /**
         * Null until set through the one-argument constructor or setContext; getContext returns
         * whatever was stored last.
         */
        protected Context context;


        public DefaultBranchVisitor() {
        }

		@Override
		public Context getContext() {
			return this.context;
		}
		@Override
		public void setContext(Context ctx) {
			this.context = ctx;
		}

		public DefaultBranchVisitor(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void visitLeft(Acceptor acceptor, Source callback) throws VisitException {

		}

		@Override
		public void visitRight(Acceptor acceptor, Source callback) throws VisitException {
		}

    }

}
