/*
 * Both equals and hashCode throw NullPointerException, so instances cannot act as map keys.
 */
package mlkit.metrics;

public final class NullIdentity {
   @Override
   public final boolean equals(Object other) {
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
