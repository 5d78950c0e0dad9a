/*
 * EventListener subtype adding no methods; its default inherits the ignoring listener behaviour.
 */
package app.ast.visitor;

public interface ModuleVisitor extends EventListener {

    public static class DefaultModuleVisitor extends DefaultEventListener implements ModuleVisitor {

    }

}
