package app.ast.visitor;

/**
 * The event source passed to EventListener.handleEvent; unrelated to com.om.sdtl.api's request
 * cache of the same name.
 */
public class UserInfoManager {
}
