/*
 * Declares the contract for a schema type: deriving new types, reporting its variety, and checking
 * string values, attributes and elements against it. Each check returns a boolean and is handed an
 * ErrorReporter for problems, along with a ValidationContext.
 */
package schema.types;

import app.schema.lib.app.schema.callbacks.AttributeCallback;
import app.schema.lib.app.schema.callbacks.ElementCallback;
import app.schema.lib.app.schema.validation.Derivation;
import app.schema.lib.app.schema.validation.ErrorReporter;
import app.schema.lib.app.schema.validation.ValidationContext;

public abstract interface SchemaType {
   /**
    * Codes for the variety that getVariety reports.
    */
   int NONE = 0;
   int ATOMIC = 1;
   int LIST = 2;

   /**
    * Pairs with derive, reporting whether the given derivation is allowed in this context.
    */
   boolean canDerive(Derivation derivation, ValidationContext context);

   SchemaType derive(Derivation derivation, ValidationContext context);

   int getVariety();

   boolean checkValue(String value, ElementCallback callback, ValidationContext context, ErrorReporter reporter);

   boolean checkAttribute(String first, String second, String third, String fourth, AttributeCallback callback, ValidationContext context, ErrorReporter reporter);

   boolean checkElement(String first, String second, String third, String fourth, ElementCallback callback, ValidationContext context, ErrorReporter reporter);

   boolean validateValue(String value, AttributeCallback callback, ValidationContext context, ErrorReporter reporter);

   boolean isSubtypeOf(SchemaType other, ValidationContext context);

   Object getOwnerType();

   SchemaType getBaseType();

   boolean accepts(ValidationContext context);
}
