/*
 * InstanceProvider whose get asks its TransportProvider for a FIREBASE_ML_SDK transport of byte[]
 * payloads with json encoding, using RawBytesTransformer as the transformer.
 */
package mlkit.metrics;

import inject.InstanceProvider;
import transport.PayloadEncoding;
import transport.TransportProvider;

public final class TransportSupplier implements InstanceProvider {
   public final TransportProvider client;

   public TransportSupplier(TransportProvider client) {
      this.client = client;
   }

   @Override
   public final Object get() {
      return this.client.getTransport("FIREBASE_ML_SDK", byte[].class, PayloadEncoding.of("json"), RawBytesTransformer.INSTANCE);
   }
}
