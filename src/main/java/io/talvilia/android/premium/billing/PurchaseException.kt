package io.talvilia.android.premium.billing

/**
 * Exceptions representing errors occurred during the
 * purchase process
 */
sealed class PurchaseException private constructor(
    errorCode: Int,
    message: String
) : Exception(message) {

    /**
     * Cancellation always carries error code 1.
     */
    class PurchaseCancelledException : PurchaseException(1, "Purchase was cancelled")

    /**
     * errorCode survives only inside the message text.
     */
    class PurchaseError(errorCode: Int) : PurchaseException(errorCode, "Unknown error: $errorCode")

}
