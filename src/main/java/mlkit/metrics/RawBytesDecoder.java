/*
 * Singleton PayloadTransformer that returns its input cast to byte[]; any other non-null type
 * throws ClassCastException.
 */
package mlkit.metrics;

import transport.PayloadTransformer;

public final class RawBytesDecoder implements PayloadTransformer {
   public static final RawBytesDecoder INSTANCE = new RawBytesDecoder();

   private RawBytesDecoder() {
   }

   @Override
   public final Object apply(Object payload) {
      return (byte[])payload;
   }
}
