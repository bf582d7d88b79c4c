/*
 * Singleton PayloadTransformer that passes a byte[] payload through unchanged and throws
 * ClassCastException for other non-null types; TransportSupplier uses it.
 */
package mlkit.metrics;

import transport.PayloadTransformer;

public final class RawBytesTransformer implements PayloadTransformer {
   public static final RawBytesTransformer INSTANCE = new RawBytesTransformer();

   private RawBytesTransformer() {
   }

   @Override
   public final Object apply(Object payload) {
      return (byte[])payload;
   }
}
