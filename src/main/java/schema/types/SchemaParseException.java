/*
 * Wraps a SAX parse error so it also carries an ErrorInfo alongside the message and document
 * location.
 */
package schema.types;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class SchemaParseException extends SAXParseException {
   /**
    * Set only by the constructor and never checked for null.
    */
   private ErrorInfo context;

   public SchemaParseException(Locator locator, String message, ErrorInfo context) {
      super(message, locator);
      this.context = context;
   }

   public ErrorInfo getContext() {
      return this.context;
   }
}
