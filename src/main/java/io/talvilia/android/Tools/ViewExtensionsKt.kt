/*
 * Small visibility helpers for View, and a routine that turns known additive names in a
 * SpannableString into links.
 */
package io.talvilia.android.Tools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import io.talvilia.android.CountryConfig.Companion.AdditiveSource
import io.talvilia.android.CountryConfig.Companion.nitriteCodes

fun View.hideView() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.showView() {
    visibility = View.VISIBLE
}

/**
 * Skips dangerous sources unless countryCode is in nitriteCodes. For the rest, it marks every
 * whole-word, case-insensitive match of the localized name with a link to that source's url. Any
 * exception is printed and swallowed, and spans already added stay in place.
 */
fun SpannableString.linkifyMatches(activity: Activity, countryCode: String?) {
    try {
        for (additiveSource in AdditiveSource.values()) {
            if (!additiveSource.isDangerous || (additiveSource.isDangerous && nitriteCodes.contains(countryCode))
            ) {
                val additiveString = activity.getString(additiveSource.nameRes)
                "\\b($additiveString)\\b".toRegex(RegexOption.IGNORE_CASE)
                    .findAll(this).forEach {
                        addClickSpan(this, activity, it.range.first, additiveString, additiveSource.url)
                    }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The span covers the name's length from the match start and does not grow when text is typed at
 * either edge.
 */
private fun addClickSpan(string: SpannableString, activity: Activity, start: Int, text: String, url: String) =
    string.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Does not open the link if the activity is already destroyed.
            if(!activity.isDestroyed) {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                activity.startActivity(i)
            }
        }
    }, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
