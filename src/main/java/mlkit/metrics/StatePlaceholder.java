package mlkit.metrics;

final class StatePlaceholder {
}
