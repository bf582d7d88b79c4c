/*
 * Base JSON element that provides a checked downcast to JsonObject. Its toString serialises the
 * element with h2_2.v into a k2_2 writer wrapped around a StringWriter.
 */
package mlkit.metrics;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.h2_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.k2_2;

import java.io.IOException;
import java.io.StringWriter;

public class JsonElement {
   public final JsonObject getAsJsonObject() {
      if (!(this instanceof JsonObject)) {
         String description = String.valueOf(this);
         // The message ends with this element's own serialised toString, so a non-object element
         // appears in the exception text.
         throw new IllegalStateException((description.length() != 0 ? "Not a JSON Object: " : new String("Not a JSON Object: ")) + description);
      } else {
         return (JsonObject)this;
      }
   }

   @Override
   public final String toString() {
      try {
         StringWriter stringWriter = new StringWriter();
         k2_2 jsonWriter = new k2_2(stringWriter);
         jsonWriter.l(true);
         h2_2.v.b(jsonWriter, this);
         return stringWriter.toString();
      } catch (IOException e) {
         // A StringWriter does not throw IOException for its own writes, so a failure here is
         // treated as an error rather than declared.
         throw new AssertionError(e);
      }
   }
}
