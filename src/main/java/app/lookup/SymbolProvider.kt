/*
 * Interface exposing the SourceSymbol that identifies where a symbol lies.
 */
package app.lookup

interface SymbolProvider {
    val sourceSymbol: SourceSymbol
}
