/*
 * Holds pure two-argument functions selected by an int kind set in the constructor. invoke
 * branches on the kind and casts both arguments to the types that branch expects, so a wrong pair
 * throws ClassCastException. The Event kinds return an Int comparison result, which is how
 * FunctionComparator uses them.
 */
package app.attachments;

import com.ixlerex.neo.database.Event;

/**
 * Two-argument functions chosen by kind. Kinds 0 and 1 take two Event objects, 2 joins text, and
 * any other kind combines CoroutineContext values.
 */
public final class EventFunction2 implements kotlin.jvm.functions.Function2 {
    public final int kind;

    public EventFunction2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        if (i == 0) {
            Event event = (Event) obj;
            Event event2 = (Event) obj2;
            Long attachmentDate = event.getAttachmentDate();
            // The effective date is attachmentDate when present, otherwise lastModified.
            long lastModified = attachmentDate != null ? attachmentDate.longValue() : event.getLastModified();
            Long attachmentDate2 = event2.getAttachmentDate();
            // The arguments are swapped so that newer dates sort first: a at 100 and b at 200 give
            // compare(200, 100) = 1, which places a after b.
            return kotlin.jvm.internal.Intrinsics.compare(attachmentDate2 != null ? attachmentDate2.longValue() : event2.getLastModified(), lastModified);
        } else if (i != 1) {
            if (i != 2) {
                // Appends element to the accumulated context; any entry with the same key is
                // removed first, so element replaces it.
                kotlin.coroutines.CoroutineContext acc = (kotlin.coroutines.CoroutineContext) obj;
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj2;
                kotlin.coroutines.CoroutineContext result = element;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "acc");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "element");
                kotlin.coroutines.CoroutineContext minusKey = acc.minusKey(element.getKey());
                kotlin.coroutines.EmptyCoroutineContext empty = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
                // When removing the element's key leaves kotlin.coroutines.EmptyCoroutineContext.INSTANCE, the element is returned alone.
                if (minusKey != empty) {
                    // A ContinuationInterceptor found in the rest is pulled out and added back
                    // last, so it stays at the end of the CombinedContext chain.
                    kotlin.coroutines.ContinuationInterceptor.Key interceptorKey = kotlin.coroutines.ContinuationInterceptor.Key;
                    kotlin.coroutines.ContinuationInterceptor interceptor = (kotlin.coroutines.ContinuationInterceptor) minusKey.get(interceptorKey);
                    if (interceptor == null) {
                        result = new kotlin.coroutines.CombinedContext(minusKey, element);
                    } else {
                        kotlin.coroutines.CoroutineContext minusKey2 = minusKey.minusKey(interceptorKey);
                        if (minusKey2 == empty) {
                            result = new kotlin.coroutines.CombinedContext(result, interceptor);
                        } else {
                            // For example, acc holding a name N and an interceptor D plus element
                            // E gives CombinedContext(CombinedContext(N, E), D).
                            result = new kotlin.coroutines.CombinedContext(new kotlin.coroutines.CombinedContext(minusKey2, element), interceptor);
                        }
                    }
                }
                return result;
            }
            String str = (String) obj;
            kotlin.coroutines.CoroutineContext.Element element2 = (kotlin.coroutines.CoroutineContext.Element) obj2;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "acc");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element2, "element");
            // An empty accumulator yields the element text alone, so folding A then B gives "A"
            // and then "A, B", with no leading separator.
            if (str.length() == 0) {
                return element2.toString();
            }
            return str + ", " + element2;
        } else {
            Event event3 = (Event) obj;
            // Sorts descending by lastModified only, using the same swapped order as kind 0.
            return kotlin.jvm.internal.Intrinsics.compare(((Event) obj2).getLastModified(), event3.getLastModified());
        }
    }
}
