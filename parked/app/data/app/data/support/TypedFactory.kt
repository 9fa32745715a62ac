package app.data.support

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log

import builders.MutableMapBuilder
import builders.MutableSetBuilder

import bytes.ByteBufferFiles

import callbacks.IndexedCallback

import clocks.TimeSource

import closing.Closeables

import collect.EmptyMap

import com.bumptech.glide.manager.j_2
import com.bumptech.glide.manager.k_2
import com.google.android.gms.internal.play_billing.zzlk

import common.SetBuilders
import common.ThrowableHandler

import select.internal.CursorUtils

import session.DatabaseConnection

import decoders.ByteBufferDataSource
import decoders.MediaSourceSetter
import decoders.ResourceEncodeStrategy

import diskcache.DiskCacheStore

import encoders.CacheKey
import encoders.DataEncoder
import encoders.EncodeOptions
import encoders.EncodeStrategyProvider

import encoding.AbsoluteTimeEncoder

import executors.ExecutorWrapper

import gif.GifImageDrawable

import gifcodec.GifFrameDecoder

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.TimeZone
import java.util.concurrent.Executors

import loaders.CallbackLoader
import loaders.FileHandleOpener
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.UriLoader
import loaders.UrlModel
import loaders.WrappingLoader

import mapping.ValueMapper

import pool.BitmapStore

import resources.CacheWriter
import resources.ResourceEntry
import resources.ResourceHolder

import savedstate.StateController
import savedstate.StateOwner

import schema.ForeignKeyColumn
import schema.TableColumn
import schema.TableForeignKey
import schema.TableSchema

import supply.ValueSupplier

import transport.SharedInstance
import transport.StoreConfig

/**
 * Multi-purpose implementation whose behaviour is selected by [kind].
 */
class TypedFactory(
        @JvmField var kind: Int
) : AbsoluteTimeEncoder, ValueSupplier, ValueMapper, DiskCacheStore, ThrowableHandler, LoaderFactory, DataEncoder,
        FileHandleOpener, ResourceEncodeStrategy, MediaSourceSetter, EncodeStrategyProvider, j_2 {

    companion object {

        @JvmStatic
        fun createHelper(owner: StateOwner): StateController {
            return StateController(owner)
        }

        /**
         * Builds the schema in three passes: columns, then foreign keys, then indices. Each cursor
         * is closed on both the success and the failure path before the next query is prepared, so
         * a throw never leaves a statement open.
         */
        @JvmStatic
        fun readTableSchema(connection: DatabaseConnection, tableName: String): TableSchema {
            val columnCursor = connection.prepare("PRAGMA table_info(`$tableName`)")
            val columns: Map<*, *> = try {
                // A table with no column rows, such as a name that does not exist, yields the
                // shared empty map instead of a builder.
                if (!columnCursor.step()) {
                    EmptyMap.INSTANCE
                } else {
                    val nameIndex = CursorUtils.columnIndex(columnCursor, "name")
                    val typeIndex = CursorUtils.columnIndex(columnCursor, "type")
                    val notNullIndex = CursorUtils.columnIndex(columnCursor, "notnull")
                    val primaryKeyIndex = CursorUtils.columnIndex(columnCursor, "pk")
                    val defaultValueIndex = CursorUtils.columnIndex(columnCursor, "dflt_value")
                    val builder = MutableMapBuilder<String, TableColumn>()
                    do {
                        val name = columnCursor.getText(nameIndex)
                        val type = columnCursor.getText(typeIndex)
                        val notNull = columnCursor.getLong(notNullIndex) != 0L
                        // SQLite reports pk as 0 for columns outside the primary key, and
                        // otherwise as the column's 1-based position within the key.
                        val primaryKeyPosition = columnCursor.getLong(primaryKeyIndex).toInt()
                        val defaultValue =
                                if (columnCursor.isNull(defaultValueIndex)) null else columnCursor.getText(defaultValueIndex)
                        // The builder is keyed by column name, so a repeated name would replace
                        // the earlier entry.
                        builder.put(name, TableColumn(name, type, notNull, primaryKeyPosition, defaultValue, 2))
                    } while (columnCursor.step())
                    builder.checkMutable()
                    // The map is marked read-only before it is returned, so callers cannot change
                    // the column set afterwards.
                    builder.readOnly = true
                    if (builder.length > 0) builder else MutableMapBuilder.EMPTY
                }
            } catch (e: Throwable) {
                // The cursor is closed with the pending exception attached, and that exception is
                // then rethrown unchanged; the two later queries use the same pattern.
                Closeables.closeFinally(columnCursor, e)
                throw e
            }
            Closeables.closeFinally(columnCursor, null)

            val foreignKeyCursor = connection.prepare("PRAGMA foreign_key_list(`$tableName`)")
            val foreignKeys = try {
                val idIndex = CursorUtils.columnIndex(foreignKeyCursor, "id")
                val seqIndex = CursorUtils.columnIndex(foreignKeyCursor, "seq")
                val referencedTableIndex = CursorUtils.columnIndex(foreignKeyCursor, "table")
                val onDeleteIndex = CursorUtils.columnIndex(foreignKeyCursor, "on_delete")
                val onUpdateIndex = CursorUtils.columnIndex(foreignKeyCursor, "on_update")
                // The mappings come from c_2.h0 and are cast to ForeignKeyColumn below. The cursor
                // is then reset so the loop restarts at the first row, whatever position that call
                // left it in.
                val columnMappings: Iterable<*> = com.bumptech.glide.c_2.h0(foreignKeyCursor)
                foreignKeyCursor.reset()
                val builder = MutableSetBuilder<TableForeignKey>()
                while (foreignKeyCursor.step()) {
                    // Only the first row of each foreign key describes it
                    if (foreignKeyCursor.getLong(seqIndex) != 0L) {
                        continue
                    }
                    val id = foreignKeyCursor.getLong(idIndex).toInt()
                    val fromColumns = ArrayList<String>()
                    val toColumns = ArrayList<String>()
                    val matching = ArrayList<ForeignKeyColumn>()
                    // Gathers every mapping with this id, so a key with id 3 and rows seq 0 and 1
                    // yields fromColumns and toColumns of length two, kept in the order the
                    // mappings were read.
                    for (mapping in columnMappings) {
                        if ((mapping as ForeignKeyColumn).id == id) {
                            matching.add(mapping)
                        }
                    }
                    for (mapping in matching) {
                        fromColumns.add(mapping.from)
                        toColumns.add(mapping.to)
                    }
                    builder.add(
                            TableForeignKey(
                                    foreignKeyCursor.getText(referencedTableIndex),
                                    foreignKeyCursor.getText(onDeleteIndex),
                                    foreignKeyCursor.getText(onUpdateIndex),
                                    fromColumns,
                                    toColumns
                            )
                    )
                }
                SetBuilders.build(builder)
            } catch (e: Throwable) {
                Closeables.closeFinally(foreignKeyCursor, e)
                throw e
            }
            Closeables.closeFinally(foreignKeyCursor, null)

            val indexCursor = connection.prepare("PRAGMA index_list(`$tableName`)")
            val indices = try {
                val nameIndex = CursorUtils.columnIndex(indexCursor, "name")
                val originIndex = CursorUtils.columnIndex(indexCursor, "origin")
                val uniqueIndex = CursorUtils.columnIndex(indexCursor, "unique")
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    null
                } else {
                    val builder = MutableSetBuilder<schema.TableIndex>()
                    var complete = true
                    while (indexCursor.step()) {
                        // Only indices created by CREATE INDEX statements
                        if ("c" != indexCursor.getText(originIndex)) {
                            continue
                        }
                        val index = com.bumptech.glide.c_2.i0(
                                connection,
                                indexCursor.getText(nameIndex),
                                indexCursor.getLong(uniqueIndex) == 1L
                        )
                        // If c_2.i0 gives null for a single index, the whole index set becomes
                        // null, so callers see unknown instead of a partial list.
                        if (index == null) {
                            complete = false
                            break
                        }
                        builder.add(index)
                    }
                    if (complete) SetBuilders.build(builder) else null
                }
            } catch (e: Throwable) {
                Closeables.closeFinally(indexCursor, e)
                throw e
            }
            Closeables.closeFinally(indexCursor, null)

            return TableSchema(tableName, columns, foreignKeys, indices)
        }

        @JvmStatic
        fun parseTimeZone(id: String): TimeZone? {
            var zoneId = id
            // The fixed prefix checked here is 23 characters long, so an id carrying it resolves
            // the same as the bare id.
            if (zoneId.startsWith("mozilla.org/20050126_1/")) {
                zoneId = zoneId.substring(23)
            }
            // For example, an unknown id such as Foo/Bar comes back as GMT and is reported as
            // null, while the id gmt in any letter case still returns the GMT zone.
            val timeZone = TimeZone.getTimeZone(zoneId)
            // Unknown ids fall back to GMT; report those as not found
            return if ("GMT" == timeZone.id && !"GMT".equals(zoneId, ignoreCase = true)) null else timeZone
        }
    }

    /**
     * Keeps indices 1 to 9, 11 and 12 as the kind and maps every other value to 0. So
     * TypedFactory(7, x) gets kind 7, while TypedFactory(10, x) or TypedFactory(20, x) gets kind
     * 0; the second argument is ignored.
     */
    constructor(index: Int, unused: Int) : this(
            when (index) {
                1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12 -> index
                else -> 0
            }
    )

    @Throws(FileNotFoundException::class)
    override fun open(file: File): ParcelFileDescriptor {
        // Descriptors are opened read-only, and the caller releases them through close below.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun h(k: k_2) = k.j()

    override fun n(k: k_2) {}

    override fun onBitmapDecoded(bitmap: Bitmap, pool: BitmapStore) {}

    override fun apply(taskSnapshot: Any): Any? {
        return (taskSnapshot as zzlk).zzh()
    }

    /**
     * Writes the data to file and returns true on success. An IOException becomes false, with a
     * log line written only when that tag's logging level is enabled.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        var result = false
        when (kind) {
            // Kind 20 expects the data itself to be a ByteBuffer.
            20 -> {
                val ebuff = data as ByteBuffer
                try {
                    ByteBufferFiles.write(ebuff, file)
                    result = true
                } catch (e: IOException) {
                    if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e)
                    }
                }
                return result
            }
            else -> {
                // Every other kind expects a ResourceHolder wrapping a GifImageDrawable, and
                // writes the raw bytes held by its frame decoder.
                val buffer = (data as ResourceHolder<*>).get() as GifImageDrawable
                val bufferImpl = buffer.state
                val frameLoader = bufferImpl.frameLoader
                val frameState = (frameLoader.decoder as GifFrameDecoder)

                try {
                    // asReadOnlyBuffer has its own position and limit, so writing the file does
                    // not move the position of the decoder's buffer.
                    ByteBufferFiles.write(frameState.rawData.asReadOnlyBuffer(), file)
                    result = true
                } catch (e: IOException) {
                    if (Log.isLoggable("GifEncoder", Log.WARN)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
                    }
                }
                return result
            }
        }
    }

    override fun dataClass(): Class<ParcelFileDescriptor> {
        return ParcelFileDescriptor::class.java
    }

    /**
     * Kind 26 takes the data as a ByteBuffer wrapped in a ByteBufferDataSource. Other kinds take
     * an open ParcelFileDescriptor, and data of another type fails the cast.
     */
    override fun initRetriever(mmr: MediaMetadataRetriever, data: Any?) {
        when (kind) {
            26 -> {
                val buffer = data as ByteBuffer
                val fd = ByteBufferDataSource(buffer)
                mmr.setDataSource(fd)
            }
            else -> mmr.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun clear() {}

    @Throws(IOException::class)
    override fun initExtractor(extractor: MediaExtractor, data: Any?) {
        // Mirrors initRetriever: kind 26 reads from a ByteBuffer, and any other kind reads from a
        // ParcelFileDescriptor's descriptor.
        when (kind) {
            26 -> {
                val buffer = data as ByteBuffer
                val fd = ByteBufferDataSource(buffer)
                extractor.setDataSource(fd)
            }
            else -> {
                extractor.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
            }
        }
    }

    override fun handle(t: Throwable?) {
        // Uncaught throwables are only logged, and only when error logging is enabled for the tag;
        // nothing is rethrown.
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", t)
        }
    }

    @Throws(IOException::class)
    override fun close(data: Any) {
        val fd = data as ParcelFileDescriptor
        fd.close()
    }

    /**
     * No file is ever returned, and put below discards writes, so this store never holds anything.
     */
    override fun cachedFile(source: CacheKey): File? = null
    override fun create() = ResourceEntry()

    /**
     * Kind 23 builds a Uri-to-descriptor loader from the registry. Kind 19 wraps a callback that
     * refers back to this instance. Every other kind wraps the registry's UrlModel-to-InputStream
     * loader.
     */
    override fun build(registry: LoaderRegistry): Loader<*> {
        return when (kind) {
            23 -> {
                UriLoader(registry.build(Uri::class.java, ParcelFileDescriptor::class.java), 0)
            }
            19 -> {
                CallbackLoader(IndexedCallback(this, 28), 0)
            }
            else -> {
                WrappingLoader(registry.build(UrlModel::class.java, InputStream::class.java))
            }
        }
    }

    override fun get(): Any? {
        // Kind 0 creates a new single-thread executor on every call, and any kind above 4 gets
        // TimeSource(0).
        return when (kind) {
            0 -> ExecutorWrapper(Executors.newSingleThreadExecutor())
            1 -> "com.google.android.datatransport.events"
            2 -> StoreConfig.DEFAULT
            // A missing shared instance throws here instead of returning null.
            3 -> SharedInstance.instance
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            4 -> TimeSource(1)
            else -> TimeSource(0)
        }
    }

    /**
     * Returns the same strategy value for every options set and every kind.
     */
    override fun encodeStrategy(options: EncodeOptions): Int {
        return 1
    }

    override fun put(key: CacheKey, writer: CacheWriter) = Unit

}
