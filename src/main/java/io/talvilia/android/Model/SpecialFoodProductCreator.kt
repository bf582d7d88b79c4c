/*
 * A marker interface with no members, implemented by Salt's CREATOR companion.
 */
package io.talvilia.android.Model

interface SpecialFoodProductCreator
