package app.lookup

/**
 * Common interface for classes that identify a symbol in source code.
 */
interface SourceSymbol {

    /**
     * Path of the file containing the symbol.
     */
    val filePath: String

    /**
     * Position of the symbol within the file.
     */
    val position: Position
}
