/*
 * Memberless type returned by annotation visits; TagImpl adds nothing further.
 */
package app.ast.visitor;

public interface Tag {

    public static class TagImpl implements Tag {

    }

}
