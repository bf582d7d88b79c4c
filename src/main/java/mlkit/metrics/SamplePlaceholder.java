package mlkit.metrics;

final class SamplePlaceholder {
}
