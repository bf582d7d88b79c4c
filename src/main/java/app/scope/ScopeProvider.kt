/*
 * Extends m0_2 and requires a scopeContext property of type l_2.
 */
package app.scope

import hl.m0_2
import xl.l_2

internal interface ScopeProvider: m0_2 {
    val scopeContext: l_2
}
