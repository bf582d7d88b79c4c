/*
 * Wraps a region code so it can be passed between Android components as a Parcelable.
 */
package io.talvilia.android.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Region(val code: String) : Parcelable
