/*
 * JSON null element. Every JsonNull instance compares equal and shares the class hash code, so
 * objects from the deprecated public constructor still equal INSTANCE.
 */
package mlkit.metrics;

public final class JsonNull extends JsonElement {
   public static final JsonNull INSTANCE = new JsonNull();

   @Deprecated
   public JsonNull() {
   }

   @Override
   public final boolean equals(Object other) {
      return this == other || other instanceof JsonNull;
   }

   @Override
   public final int hashCode() {
      return JsonNull.class.hashCode();
   }
}
