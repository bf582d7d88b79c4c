package io.talvilia.android.Tools

import java.util.Locale

/**
 * Text shaping for labels.
 */
object StringFormatter {
    /** The text with its first letter upper-cased, e.g. "fruits" gives "Fruits". */
    @JvmStatic
    fun capitalize(text: String): String = text.replaceFirstChar { it.titlecase(Locale.getDefault()) }
}
