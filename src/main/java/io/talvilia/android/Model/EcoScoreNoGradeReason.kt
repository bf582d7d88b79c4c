/*
 * Lists the reasons an eco-score grade can be missing; an unsupported category also holds that
 * category.
 */
package io.talvilia.android.Model

sealed class EcoScoreNoGradeReason {

    object Soda: EcoScoreNoGradeReason()
    object Water: EcoScoreNoGradeReason()
    object UnsupportedProduct: EcoScoreNoGradeReason()

    class UnsupportedCategory (private val category: Category): EcoScoreNoGradeReason()
}
