/*
 * b_2 implementation whose a method always throws EncodingException naming the object's canonical
 * class name, so any value routed to it fails encoding.
 */
package mlkit.metrics;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.s0_2;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.b_2;
import com.google.firebase.encoders.c_2;

public final class UnknownTypeEncoder implements b_2 {
   public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

   private UnknownTypeEncoder() {
   }

   @Override
   public final void a(Object obj, Object context) {
      c_2 encoderContext = (c_2)context;
      int ignored = s0_2.e;
      String typeName;
      // getCanonicalName returns null for anonymous and local classes, and String.valueOf then
      // turns it into "null". A null obj throws NullPointerException before the message is built.
      throw new EncodingException((typeName = String.valueOf(obj.getClass().getCanonicalName())).length() != 0 ? "Couldn't find encoder for type ".concat(typeName) : new String("Couldn't find encoder for type "));
   }
}
