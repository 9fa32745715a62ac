package app.calendar

import android.content.Context
import subscription.AccountBinding
import app.files.FileUtils
import util.io.FileUtils as TempFiles
import logging.ErrorLogger
import com.ixlerex.neo.R
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Task for downloading an `.ics` file into the cache directory.
 * The downloaded file is handed on together with the callback. If there is an error
 * during download, the file will be null.
 */
private class IcsDownloadTask(
    val state: AccountBinding, val context: Context, val url: String,
    private val callback: (File?, Boolean) -> Unit
) {
    suspend fun run() {
        // Removes the previous run's directory, possibly null, before a new one replaces it.
        FileUtils.deleteRecursively(state.tempDir as File?)
        val prefix = context.getString(R.string.app_name_short)
        state.tempDir = TempFiles.createTempDirectory(context.cacheDir, prefix)
        val cacheFile = File(
            (state.tempDir as File?)!!
                .absolutePath, "download.ics"
        )
        try {
            val downloadUrl = URL(url)
            val conn = downloadUrl.openConnection() as HttpURLConnection
            val status = try { conn.responseCode } finally { conn.disconnect() }
            // Any status but 200, redirects included, ends with no file and the flag set.
            if (status != HttpURLConnection.HTTP_OK) {
                state.finishDownload(null, true, callback)
                return
            }
            DataInputStream(downloadUrl.openStream()).use { `in` ->
                val data = `in`.readBytes()
                DataOutputStream(
                    FileOutputStream(cacheFile)
                ).use { out ->
                    out.write(data)
                    out.flush()
                }
            }
            state.finishDownload(cacheFile, false, callback)
        } catch (pExc: FileNotFoundException) {
            ErrorLogger.log(null, pExc)
            state.finishDownload(null, true, callback)
        } catch (pExc: IOException) {
            ErrorLogger.log(null, pExc)
            state.finishDownload(null, false, callback)
        }
    }
}

/** Downloads the calendar file at [url] for [state] and hands it to [callback] (see [IcsDownloadTask]). */
internal suspend fun downloadIcs(state: AccountBinding, context: Context, url: String, callback: (File?, Boolean) -> Unit) {
    IcsDownloadTask(state, context, url, callback).run()
}
