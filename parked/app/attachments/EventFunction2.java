package app.attachments;

import com.ixlerex.neo.database.Event;

/**
 * Two-argument functions chosen by kind. Kinds 0 and 1 take two Event objects, 2 joins text, and
 * any other kind combines le values.
 */
public final class EventFunction2 implements ue.p_2 {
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
            // The attachment date is used when present. The last-modified time is used only when
            // it is null.
            long lastModified = attachmentDate != null ? attachmentDate.longValue() : event.getLastModified();
            Long attachmentDate2 = event2.getAttachmentDate();
            // The arguments are passed in swapped order (second event first), as in kind 1.
            return ba.t_2.x(attachmentDate2 != null ? attachmentDate2.longValue() : event2.getLastModified(), lastModified);
        } else if (i != 1) {
            if (i != 2) {
                le.i_2 acc = (le.i_2) obj;
                le.g_2 element = (le.g_2) obj2;
                le.i_2 result = element;
                ba.t_2.q(acc, "acc");
                ba.t_2.q(result, "element");
                le.i_2 minusKey = acc.minusKey(element.getKey());
                le.j_2 empty = le.j_2.a;
                // When removing the element's key leaves le.j_2.a, the element is returned alone.
                if (minusKey != empty) {
                    le.e_2 interceptorKey = le.e_2.a;
                    le.f_2 interceptor = (le.f_2) minusKey.get(interceptorKey);
                    if (interceptor == null) {
                        result = new le.c_2(element, minusKey);
                    } else {
                        le.i_2 minusKey2 = minusKey.minusKey(interceptorKey);
                        if (minusKey2 == empty) {
                            result = new le.c_2(interceptor, result);
                        } else {
                            result = new le.c_2(interceptor, new le.c_2(element, minusKey2));
                        }
                    }
                }
                return result;
            }
            String str = (String) obj;
            le.g_2 element2 = (le.g_2) obj2;
            ba.t_2.q(str, "acc");
            ba.t_2.q(element2, "element");
            // Joins with ", ": "" and a give "a", then "a" and b give "a, b".
            if (str.length() == 0) {
                return element2.toString();
            }
            return str + ", " + element2;
        } else {
            Event event3 = (Event) obj;
            return ba.t_2.x(((Event) obj2).getLastModified(), event3.getLastModified());
        }
    }
}
