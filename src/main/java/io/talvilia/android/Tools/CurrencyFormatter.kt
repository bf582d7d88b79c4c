/*
 * Formats a price as currency text for a locale using the given currency code, and shows no
 * fraction digits when the amount is whole.
 */
package io.talvilia.android.Tools

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object CurrencyFormatter {

    fun formatCurrency(
        price: Double,
        currencyCode: String,
        locale: Locale = Locale.getDefault()
    ): String {
        val fmt = NumberFormat.getCurrencyInstance(locale)
        fmt.setCurrency(Currency.getInstance(currencyCode))
        // Whole amounts are shown without decimals
        fmt.setMaximumFractionDigits(if (price * 10 % 10 == 0.0) 0 else 2)
        // For example, 12.0 formats with no decimals, while 12.5 keeps two digits.
        return fmt.format(price)
    }
}
