package schema.types;

/**
 * Extra detail a SchemaParseException carries about its error.
 */
public class ErrorInfo {
}
