/*
 * Defines an exception carrying a fixed locked-product modification message.
 */
package io.talvilia.android.Tools

class ModifyLockedException : Exception("Can't modify a locked product")
