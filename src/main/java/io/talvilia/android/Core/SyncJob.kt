package io.talvilia.android.Core

/**
 * One queued synchronisation job of [ProductManager]. Jobs form a chain through [next]; a job
 * appended while another runs waits at the end of the chain.
 */
class SyncJob private constructor(val type: JobType) {

    enum class JobType {
        SYNC_SCAN_LOG
    }

    var listener: ProductManager.ScanLogListener? = null
    var next: SyncJob? = null
        private set
    private var done = false

    /** Puts job at the end of the chain that starts here. */
    fun append(job: SyncJob) {
        var last = this
        while (last.next != null) last = last.next!!
        last.next = job
    }

    fun isDone(): Boolean = done

    companion object {
        @JvmStatic
        fun create(type: JobType): SyncJob = SyncJob(type)
    }
}
