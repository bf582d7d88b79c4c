/*
 * Immutable value holding a progress title and a nullable integer progress.
 */
package progress

data class DownloadProgress(val progressTitle: String, val progress: Int?)
