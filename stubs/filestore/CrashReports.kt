// Stand-ins for the report storage of firebase-crashlytics (not served here) that the crash-report
// consent step merged into TimetableSyncManager (then()) and its marker writer (createMarker) use:
// the report directories, the persistence that deletes reports, and the controller that holds
// them with its consent and worker state.
package filestore

import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.FilenameFilter
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The directories below [root] that crash data is kept in. */
class FileStore(root: File) {
    @JvmField
    val dir: File = File(root, "common")

    @JvmField
    val openDir: File = File(root, "open-sessions")

    @JvmField
    val priorityDir: File = File(root, "priority-reports")

    @JvmField
    val nativeDir: File = File(root, "native-reports")
}

/** The files of [array], none when the directory could not be listed. */
fun listOrEmpty(array: Array<File>?): List<File> = array?.asList() ?: emptyList()

class ReportPersistence(@JvmField val fileStore: FileStore) {
    companion object {
        /** Deletes [files], directories with their contents. */
        @JvmStatic
        fun deleteFiles(files: List<File>) {
            for (file in files) {
                file.deleteRecursively()
            }
        }
    }
}

/** Accepts the marker files of app exceptions (names starting with ".ae"). */
class ReportFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean = name.startsWith(".ae")
}

class ReportCoordinator(@JvmField val persistence: Any)

/** The gate reports wait behind until the user allows sending them. */
class DataCollectionGate {
    @JvmField
    val enabledTask: Any = TaskCompletionSource<Any?>()
}

class ReportWorker {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()
}

class CrashReportController(@JvmField val fileStore: FileStore) {
    @JvmField
    val coordinator = ReportCoordinator(ReportPersistence(fileStore))

    /** Resolves once the cached reports were sent or deleted. */
    @JvmField
    val unsentReportsHandled = TaskCompletionSource<Any?>()

    @JvmField
    val dataCollection = DataCollectionGate()

    @JvmField
    val worker = ReportWorker()

    companion object {
        @JvmField
        val REPORT_FILTER = ReportFileFilter()
    }
}
