/*
 * JSON array element backed by an ArrayList. Equality and hash code follow that list, so two
 * arrays are equal when they hold equal elements in the same order. Iteration uses the list's own
 * iterator, which supports remove.
 */
package mlkit.metrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
   private final List<JsonElement> elements = new ArrayList();

   @Override
   public final boolean equals(Object other) {
      return other == this || other instanceof JsonArray && ((JsonArray)other).elements.equals(this.elements);
   }

   /**
    * Appends at the end, which keeps insertion order. ArrayList also accepts null.
    */
   public final void add(JsonElement element) {
      this.elements.add(element);
   }

   @Override
   public final int hashCode() {
      return this.elements.hashCode();
   }

   @Override
   public final Iterator<JsonElement> iterator() {
      return this.elements.iterator();
   }
}
