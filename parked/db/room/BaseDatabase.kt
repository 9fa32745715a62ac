package db.room

import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.support.AutoClosingOpenHelper
import app.support.PrePackagedOpenHelper
import db.concurrent.CloseBarrier
import db.executor.TransactionExecutor
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.asExecutor

/**
 * All lateinit state is set in init. Reading it before init throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseDatabase
{
    /**
     * Coroutine scope of this database.
     */
    lateinit var coroutineScope: CoroutineScope

    /**
     * The Executor in use by this database for async queries.
     */
    lateinit var internalQueryExecutor: Executor

    /**
     * The Executor in use by this database for async transactions.
     */
    lateinit var internalTransactionExecutor : TransactionExecutor

    /**
     * The coroutine context in use by this database for transactions.
     */
    lateinit var transactionContext: CoroutineContext

    lateinit var connectionManager : EventId

    lateinit var internalTracker : ChildClickHandler

    val closeBarrier = CloseBarrier(CloseAction(this, 1))

    var mWriteAheadLoggingEnabled = false

    val mTransactionThreadLocal = ThreadLocal<Any?>()

    /**
     * Type converters from the configuration, keyed by their class.
     */
    val mTypeConverters = LinkedHashMap<KClass<*>, Any>()

    var mAllowMainThreadQueries = true

    /**
     * Returns the auto migrations for the given specs. By default this method returns an empty
     * list.
     *
     * @param autoMigrationSpecs A Map, keyed by the migrationSpec class, to instances of
     * migration specs.
     */
    open fun collectAutoMigrationSpecs(
        autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>
    ): List<Any> {
        autoMigrationSpecs.mapKeys { it.key.java }
        return emptyList()
    }

    /**
     * Creates the invalidation tracker to keep track of changed tables.
     *
     * This method is called in [init].
     */
    abstract fun createInvalidationTracker(): ChildClickHandler

    /**
     * Creates the open delegate. By default there is none and [NotImplementedError] is thrown.
     */
    open fun createOpenDelegate(): OpenDelegate {
        throw NotImplementedError()
    }

    /**
     * Gets the invalidation tracker for this database.
     *
     * @return The invalidation tracker for the database.
     */
    val invalidationTracker: ChildClickHandler
        get() { return internalTracker }

    /**
     * Returns the set of required auto migration spec classes. By default it is empty.
     */
    open fun getRequiredAutoMigrationSpecs(): Set<KClass<*>> {
        return emptySet<Class<*>>().map { it.kotlin }.toSet()
    }

    /**
     * Creates the map of required type converter classes. The key is the type the converters
     * are needed for and the value is the list of converter classes. By default it is empty.
     */
    open fun createTypeConvertersMap(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        return LinkedHashMap(16)
    }

    /**
     * Returns `true` if the connection manager has a [SupportSQLiteOpenHelper].
     */
    fun hasOpenHelper(): Boolean {
        // The helper is null when the connection manager was built from a connection factory
        // instead of an open delegate.
        return connectionManager.getHelper() != null
    }

    /**
     * Returns `true` if the database is open and its writable database is in a transaction.
     */
    fun inTransaction(): Boolean {
        // A closed database reports false without consulting the helper. An open database with no
        // helper throws.
        if (isOpen()) {
            val helper = connectionManager.getHelper()
                ?: throw IllegalStateException(
                    "Cannot return a SupportSQLiteOpenHelper since no SupportSQLiteOpenHelper.Factory was configured with Room.")
            if (helper.writableDatabase.inTransaction()) {
                return true
            }
        }
        return false
    }

    /**
     * Initializes the database with the given configuration.
     */
    fun init(CONFIGURATION : DatabaseConfiguration) {
        mAllowMainThreadQueries = CONFIGURATION.allowMainThreadQueries
        var delegate : RoomOpenDelegate? = null
        try {
            // Only NotImplementedError means there is no delegate. A delegate of another type
            // fails the cast with an uncaught ClassCastException.
            delegate = createOpenDelegate() as RoomOpenDelegate
        } catch (e: NotImplementedError) {
            // No open delegate; the connection manager is created with a factory instead.
        }
        connectionManager = if (delegate == null)
            EventId(
                CONFIGURATION,
                ConnectionFactory(this, 1)
            )
        else
            EventId(CONFIGURATION, delegate)
        internalTracker = createInvalidationTracker()

        // Configure AutoMigrationSpec
        val autoMigrationSpecs = LinkedHashMap<KClass<*>, Any>()
        val requiredSpecs = getRequiredAutoMigrationSpecs()
        val providedSpecs = CONFIGURATION.autoMigrationSpecs
        val usedIndices = BooleanArray(providedSpecs.size)
        for (required in requiredSpecs) {
            var providedIndex = -1
            // The provided specs are searched from the end, so the last matching instance wins.
            // With two instances of the same class, the later one is used and the earlier one
            // stays unmarked, which fails the check below.
            for (i in providedSpecs.indices.reversed()) {
                val provided = providedSpecs[i]
                if (required.isInstance(provided)) {
                    providedIndex = i
                    usedIndices[i] = true
                    break
                }
            }
            if (providedIndex < 0) {
                throw IllegalArgumentException(
                    "A required auto migration spec (" +
                            "${required.simpleName}) is missing in the database configuration.")
            }
            autoMigrationSpecs[required] = providedSpecs[providedIndex]
        }
        // Every provided spec must satisfy some required class. Any extra spec is rejected.
        for (i in providedSpecs.indices.reversed()) {
            if (!usedIndices[i]) {
                // This auto-migration spec wasn't used then throw error, since everything
                // needs to be passed.
                throw IllegalArgumentException(
                    "Unexpected auto migration specs found. " +
                            "Annotate AutoMigrationSpec implementation with " +
                            "@ProvidedAutoMigrationSpec annotation or remove this spec from the " +
                            "builder.")
            }
        }
        val autoMigrations = collectAutoMigrationSpecs(autoMigrationSpecs).iterator()
        // Any returned auto migration aborts init.
        if (autoMigrations.hasNext()) {
            // No migration type is available here, so a returned auto migration cannot be applied.
            throw ClassCastException(autoMigrations.next().javaClass.name)
        }

        val converters = createTypeConvertersMap()
        val providedConverters = CONFIGURATION.typeConverters
        val usedTypeConverters = BooleanArray(providedConverters.size)
        for ((key, value) in converters) {
            for (converter in value) {
                var typeConverterIndex = -1
                // Searched from the end, as for the specs. One provided converter can satisfy
                // several required entries and is marked as used once.
                for (i in providedConverters.indices.reversed()) {
                    val typeConverter = providedConverters[i]
                    if (converter.isInstance(typeConverter)) {
                        typeConverterIndex = i
                        usedTypeConverters[i] = true
                        break
                    }
                }
                if (typeConverterIndex < 0) {
                    throw IllegalArgumentException(
                        "A required type converter (${converter.simpleName}) for " +
                                "${key.simpleName} is missing in the database configuration."
                    )
                }
                // Keyed by converter class, not by the type it converts. A converter needed for
                // two types is stored once.
                mTypeConverters[converter] = providedConverters[typeConverterIndex]
            }
        }
        for (i in providedConverters.indices.reversed()) {
            if (!usedTypeConverters[i]) {
                // This type converter wasn't used then throw error, since everything
                // needs to be passed.
                throw IllegalArgumentException(
                    "Unexpected type converter "
                            + providedConverters[i] + ". Annotate TypeConverter class with "
                            + "@ProvidedTypeConverter annotation "
                            + "or remove this converter from the builder."
                )
            }
        }
        val CONTEXT = CONFIGURATION.coroutineContext
        if (CONTEXT != null) {
            // Assumes the context's interceptor is a CoroutineDispatcher. A missing interceptor,
            // or one of another kind, throws here.
            val dispatcher = CONTEXT[ContinuationInterceptor] as CoroutineDispatcher
            val executor = dispatcher.asExecutor()
            internalQueryExecutor = executor
            // Queries and transactions share the executor backed by this one dispatcher.
            internalTransactionExecutor = TransactionExecutor(1, executor)
            // The SupervisorJob is parented to the context's Job. Cancelling that job cancels this
            // scope, while a failing child leaves its siblings running.
            coroutineScope = CoroutineScope(CONTEXT + SupervisorJob(CONTEXT[Job]))
            transactionContext = if (hasOpenHelper()) {
                // A separate, limited dispatcher of size 1 for transaction related coroutines.
                coroutineScope.coroutineContext + dispatcher.limitedParallelism(1)
            } else {
                coroutineScope.coroutineContext
            }
        }
        else {
            internalQueryExecutor = CONFIGURATION.queryExecutor
            internalTransactionExecutor = TransactionExecutor(1, CONFIGURATION.transactionExecutor)
            // Without a coroutine context the scope has no parent job and runs on the query
            // executor.
            coroutineScope = CoroutineScope(internalQueryExecutor.asCoroutineDispatcher() + SupervisorJob(null))
            transactionContext = coroutineScope.coroutineContext + internalTransactionExecutor.asCoroutineDispatcher()
        }
        mWriteAheadLoggingEnabled = CONFIGURATION.wal

        // Unwrap delegating helpers to find the auto-closing and pre-packaged helpers, if any.
        var autoClosingHelper: SupportSQLiteOpenHelper? = connectionManager.getHelper()
        // Walks the delegate chain until it finds an AutoClosingOpenHelper or reaches a helper
        // that is not delegating. The result is null if there is none.
        while (autoClosingHelper != null && autoClosingHelper !is AutoClosingOpenHelper) {
            autoClosingHelper = if (autoClosingHelper is DelegatingOpenHelper) autoClosingHelper.delegate else null
        }
        val autoClosingOpenHelper = autoClosingHelper as AutoClosingOpenHelper?
        var prePackagedHelper: SupportSQLiteOpenHelper? = connectionManager.getHelper()
        while (prePackagedHelper != null && prePackagedHelper !is PrePackagedOpenHelper) {
            prePackagedHelper = if (prePackagedHelper is DelegatingOpenHelper) prePackagedHelper.delegate else null
        }
        val prePackagedOpenHelper = prePackagedHelper as PrePackagedOpenHelper?

        val multiInstanceIntent = CONFIGURATION.multiInstanceInvalidationServiceIntent
        if (multiInstanceIntent != null) {
            // Multi-instance invalidation needs a database name. A null name throws
            // IllegalArgumentException.
            val name = requireNotNull(CONFIGURATION.name)
            val tracker = invalidationTracker
            val context = CONFIGURATION.context
            tracker.multiInstanceInvalidationIntent = multiInstanceIntent
            tracker.multiInstanceInvalidationClient = InvalidationClient(context, name, tracker)
        }
    }

    /**
     * Returns whether the connection manager's database is open.
     */
    fun isOpen(): Boolean {
        // A missing support database counts as closed.
        val database = connectionManager.supportDatabase
        return database?.isOpen ?: false
    }
}
