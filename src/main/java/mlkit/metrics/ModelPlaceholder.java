/*
 * Empty marker type; EventBuilder passes a null of it to the DetectionEvent constructor.
 */
package mlkit.metrics;

final class ModelPlaceholder {
}
