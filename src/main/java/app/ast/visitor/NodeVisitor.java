/*
 * Defines the top-level visitor: each visit method takes a Source and returns a narrower visitor
 * or listener for that node kind, such as a ClassVisitor for expressions or a BranchVisitor for
 * parameters, which the caller then drives. The nested default stores a Context and returns null
 * from every visit method, so code built on it must check each result before use.
 */
package app.ast.visitor;

import app.ast.core.tree.Context;
import app.ast.core.tree.Source;
import app.ast.core.tree.VisitException;

public interface NodeVisitor extends ContextHolder{

    /**
     * Pairs with ClassVisitor, so an expression visit yields class-body and import callbacks.
     */
    public ClassVisitor visitExpression(Source handler)throws VisitException;

    public Outcome visitStatement(Source handler)throws VisitException;

    public Label visitDeclaration(Source handler)throws VisitException;

    public SymbolHandler visitSymbol(Source handler)throws VisitException;

    public Visitor visitMethod(Source handler)throws VisitException;

    public FieldVisitor visitField(Source callback)throws VisitException;

    /**
     * A parameter visit yields a BranchVisitor with separate left and right callbacks.
     */
    public BranchVisitor visitParameter(Source callback)throws VisitException;

    public Tag visitAnnotation(Source handler)throws VisitException;

    public ModuleVisitor visitModuleRef(Source handler)throws VisitException;

    public static class DefaultNodeVisitor implements NodeVisitor{

        protected Context context;


        public DefaultNodeVisitor() {

		}

		@Override
		public Context getContext() {
			return this.context;
		}
		@Override
		public void setContext(Context ctx) {
			this.context = ctx;
		}

		public DefaultNodeVisitor(Context context) {
			super();
			this.context = context;
		}

		@Override
		public ClassVisitor visitExpression(Source handler) throws VisitException {
			// Null here means no nested visitor; every method in this default answers the same
			// way.
			return null;
		}

		@Override
		public Outcome visitStatement(Source handler) throws VisitException {
			return null;
		}

		@Override
		public Label visitDeclaration(Source handler) throws VisitException {
			return null;
		}

		@Override
		public SymbolHandler visitSymbol(Source handler) throws VisitException {
			return null;
		}

		@Override
		public Visitor visitMethod(Source handler) throws VisitException {
			return null;
		}

		@Override
		public FieldVisitor visitField(Source callback) throws VisitException {
			return null;
		}

		@Override
		public BranchVisitor visitParameter(Source callback) throws VisitException {
			return null;
		}

		@Override
		public Tag visitAnnotation(Source handler) throws VisitException {
			return null;
		}

		@Override
		public ModuleVisitor visitModuleRef(Source handler) throws VisitException {
			return null;
		}

    }


}
