// Stand-in for a merged helper of firebase-firestore and firebase-crashlytics (not served here).
// Kind 26: the collection parent index the version 8 schema step fills collection_parents from.
// Kind 21: the step after the user allowed sending the cached crash reports of the consent step
// (TimetableSyncManager.then, [owner] holding the report controller as its [second]): the crash
// report stand-in's destination is the local log, so each cached report is written there and
// removed, and the unsent-reports signal resolves.
package glue

import android.util.Log
import app.timetable.sync.TimetableSyncManager
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import docmodel.DocPath
import filestore.CrashReportController
import filestore.ReportPersistence
import filestore.listOrEmpty
import localstore.CollectionParentIndex
import java.io.File

class SharedCallback(private val owner: TimetableSyncManager?, private val kind: Int) :
    CollectionParentIndex, SuccessContinuation<Any?, Any?> {

    private val collections = HashMap<String, HashSet<DocPath>>()

    constructor(kind: Int) : this(null, kind)

    override fun add(collectionPath: DocPath): Boolean {
        require(kind == 26) { "kind $kind" }
        val segments = collectionPath.segments
        val collectionId = segments[segments.size - 1]
        val parent = DocPath(segments.dropLast(1))
        return collections.getOrPut(collectionId) { HashSet() }.add(parent)
    }

    override fun then(settings: Any?): Task<Any?> {
        require(kind == 21) { "kind $kind" }
        val controller = owner!!.second as CrashReportController
        val store = (controller.coordinator.persistence as ReportPersistence).fileStore
        val reports = ArrayList<File>()
        for (dir in listOf(store.openDir, store.priorityDir, store.nativeDir)) {
            reports.addAll(listOrEmpty(dir.listFiles()))
        }
        for (report in reports) {
            Log.e("FirebaseCrashlytics", "Cached crash report " + report.name + ": " + readReport(report))
        }
        ReportPersistence.deleteFiles(reports)
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    private fun readReport(report: File): String =
        if (report.isDirectory) listOrEmpty(report.listFiles()).joinToString { readReport(it) } else report.readText()
}
