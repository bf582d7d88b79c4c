package app.lookup

/**
 * A class which registers lookups.
 *
 * A lookup describes a place in source code for which a symbol with given name had to be found within given scope.
 */
interface LookupTracker {

    /**
     * If `true`, calls to [track] are not ignored.
     */
    val isEnabled: Boolean

    /**
     * Register a lookup for name [name] in file [filePath] at position [position]. During the lookup,
     * only symbols declared in [scopeKind] named [scopeFqName] were taken into account.
     */
    fun track(
        filePath: String,
        position: Position,
        scopeFqName: String,
        scopeKind: ScopeKind,
        name: String
    )

    /**
     * No-op lookup tracker implementation, ignoring all calls to [track].
     */
    object NoOpLookupTracker : LookupTracker {

        // Always false, so callers checking it can skip building track arguments.
        override val isEnabled: Boolean
            get() = false

        // The body is empty: lookups passed here are dropped and nothing is recorded.
        override fun track(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {
        }
    }
}
