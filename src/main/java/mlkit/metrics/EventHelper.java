/*
 * Empty class whose constructor accepts a SaltNoClickListener and does not store it.
 */
package mlkit.metrics;

final class EventHelper {
   EventHelper(SaltNoClickListener owner) {
   }
}
