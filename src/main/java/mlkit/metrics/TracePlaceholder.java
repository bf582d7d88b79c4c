package mlkit.metrics;

/**
 * Passed only as null to the LogContext constructor.
 */
final class TracePlaceholder {
}
