/*
 * Runs a suspending block and blocks the caller's thread until a result is ready, using the
 * interceptor of the scope it is invoked with. invoke builds a fresh copy bound to that scope and
 * runs it at once. invokeSuspend creates a deferred, starts a coroutine that runs CredentialEntry
 * with that deferred and the block, then waits through runBlockingCoroutine.
 */
package app.connection;

import app.neo.util.TimetableUtils;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import select.internal.SelectImpl;
import kotlinx.coroutines.CompletableDeferred;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.ContinuationInterceptor;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.widget.util.AppUtils;

import kotlin.jvm.functions.Function2;

public final class FlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final Function2 block;

    public FlowCollector(final Function2 block, final Continuation continuation2) {
        super(2, continuation2);
        this.block = block;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation2) {
        final FlowCollector flowCollector = new FlowCollector(this.block, continuation2);
        flowCollector.scope = scope;
        return flowCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument must be a CoroutineScope and the second a Continuation; the new copy,
        // not this instance, holds the scope.
        return ((FlowCollector)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {

        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(o);
        final CoroutineContext coroutineContext = ((CoroutineScope)this.scope).getCoroutineContext();
        final ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
        final CoroutineContext.Element element = coroutineContext.get(interceptorKey);
        // The scope's context must contain a ContinuationInterceptor, otherwise this check throws
        // before anything starts.
        TimetableUtils.checkNotNull(element);
        final ContinuationInterceptor contextElement = (ContinuationInterceptor)element;
        final CompletableDeferred request = AppUtils.createRequest();
        final CoroutineStart undispatched = CoroutineStart.UNDISPATCHED;
        final CredentialEntry credentialEntry = new CredentialEntry(request, this.block, null);
        final CoroutineContext mergeContexts = TimetableUtils.mergeContexts(EmptyCoroutineContext.INSTANCE, contextElement, true);
        final CoroutineDispatcher default1 = Dispatchers.getDefault();
        // Adds Dispatchers.Default only when the merged context is not already that dispatcher and
        // has no interceptor of its own.
        final CoroutineContext plus = (mergeContexts != default1 && mergeContexts.get(interceptorKey) == null) ? mergeContexts.plus(default1) : mergeContexts;
        final CoroutineStart default2 = CoroutineStart.DEFAULT;
        final AbstractCoroutine selectImpl = new SelectImpl(plus, true);
        // UNDISPATCHED runs the coroutine on the current thread up to its first suspension; if the
        // deferred is already complete when start returns, the loop is skipped.
        selectImpl.start(undispatched, selectImpl, credentialEntry);
        // Block the calling thread until the started coroutine has finished.
        while (!request.isCompleted()) {
            try {
                if (false) {
                    throw (InterruptedException) null;
                }
                // A normal return hands the waited result straight back; an InterruptedException
                // is swallowed and the loop tries again while the deferred is still incomplete.
                return TimetableUtils.runBlockingCoroutine(contextElement, new KeyedElement(request, null));
            }
            catch (InterruptedException ex) {
            }
        }
        // Reached only when the deferred was complete before any wait returned.
        return request.getCompleted();
    }
}
