/*
 * Package-private interface with no members, visible only within this package.
 */
package app.ast.visitor;

interface Marker {
}
