/*
 * Holds one referred person's name and whether they signed up by referral.
 */
package io.talvilia.android.account.referral

data class Referee(
    val name: String,
    val signedUpByReferral: Boolean,
)
