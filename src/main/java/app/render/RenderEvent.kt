package app.render

/**
 * Sealed, so every render event type is declared in this module.
 */
sealed class RenderEvent {
    init {
        // The clock is read on creation; the value is not kept.
        System.currentTimeMillis()
    }
}
