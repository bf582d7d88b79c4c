package app.provider

import base.BaseProvider
import factory.Factory
import impl.DefaultImpl

/**
 * Provider whose factory is a new [DefaultImpl] on each access.
 */
open class DefaultProvider : BaseProvider() {
    /**
     * Callers that need one shared factory must keep the first read.
     */
    override val factory: Factory
        get() = DefaultImpl()
}
