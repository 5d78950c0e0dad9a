package app.ast.visitor;

/**
 * The import node passed to ClassVisitor.visitImport.
 */
public class ImportNode {
}
