/*
 * State for the main screen's download indicator: percentage, title and visibility.
 */
package io.talvilia.android.Main

data class UiDownloadProgress(
    val progress: Int,
    val title: String,
    val show: Boolean,
)
