/*
 * Empty marker type; ModelOptionsBuilder passes a null of it to the ModelOptions constructor.
 */
package mlkit.metrics;

final class ConfigPlaceholder {
}
