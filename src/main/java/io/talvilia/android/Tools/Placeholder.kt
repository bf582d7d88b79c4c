/*
 * Declares an empty class with no members, state or behavior.
 */
package io.talvilia.android.Tools

class Placeholder
