/*
 * JSON object element whose members are kept in a CategoryNoClickListener keyed by member name.
 * Equality and hash code follow that member map. Typed getters cast whatever value is stored under
 * a name.
 */
package mlkit.metrics;

import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement {
   private final CategoryNoClickListener<String, JsonElement> members = new CategoryNoClickListener();

   @Override
   public final boolean equals(Object other) {
      return other == this || other instanceof JsonObject && ((JsonObject)other).members.equals(this.members);
   }

   // Always reads the "authToken" member; the argument is not used.
   public final JsonObject getAuthToken(String memberName) {
      return (JsonObject)this.members.get("authToken");
   }

   public final JsonPrimitive getPrimitive(String memberName) {
      // Throws ClassCastException if the member exists but is not a JsonPrimitive.
      return (JsonPrimitive)this.members.get(memberName);
   }

   @Override
   public final int hashCode() {
      return this.members.hashCode();
   }

   public final Set<Map.Entry<String, JsonElement>> entries() {
      return this.members.entrySet();
   }

   /**
    * Stores under the given name with the map's own put, so replacement and null handling follow
    * CategoryNoClickListener.
    */
   public final void put(String memberName, JsonElement element) {
      this.members.put(memberName, element);
   }
}
