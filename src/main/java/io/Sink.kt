/*
 * Declares a closeable, flushable destination that is written to from a Buffer by byte count and
 * exposes a Timeout.
 */
package io

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface Sink : Closeable, Flushable {
    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)
    @Throws(IOException::class)
    override fun flush()
    @Throws(IOException::class)
    override fun close()
    fun timeout(): Timeout
}
