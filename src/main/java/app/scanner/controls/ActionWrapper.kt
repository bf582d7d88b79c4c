/*
 * Adapts a no-argument action to a Boolean callback that ignores its argument.
 */
package app.scanner.controls

internal class ActionWrapper(private val action: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(switched: Boolean) = action()
}
