/*
 * Steps NewAttachmentActivity's dateRange backwards (kind 0) or forwards (any other kind) through
 * an AttachmentIterator of date pairs. It then asks the activity to rebind the two text views and
 * the two bindings from that iterator. The iterator position is the state that carries over
 * between clicks, and rebinding runs even when no step was possible, so the views are refreshed at
 * either end too.
 */
package app.attachments;

import android.view.View;
import android.widget.TextView;

import com.ixlerex.neo.attachments.NewAttachmentActivity;

import java.util.List;

import app.holders.AccountBinding;
import app.clusters.AttachmentIterator;

public final class AttachmentNavListener implements View.OnClickListener {
    public final int kind;
    public final NewAttachmentActivity activity;
    public final AccountBinding firstBinding;
    public final TextView startText;
    public final TextView endText;
    public final AttachmentIterator iterator;
    public final AccountBinding secondBinding;

    /**
     * Argument order differs from field order: the parameter named view becomes firstBinding, and
     * the last AccountBinding becomes secondBinding.
     */
    public AttachmentNavListener(AttachmentIterator attachmentIterator, NewAttachmentActivity newAttachmentActivity, TextView textView, TextView textView2, AccountBinding view, AccountBinding accountBinding, int i) {
        this.kind = i;
        this.iterator = attachmentIterator;
        this.activity = newAttachmentActivity;
        this.startText = textView;
        this.endText = textView2;
        this.firstBinding = view;
        this.secondBinding = accountBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AttachmentIterator attachmentIterator = this.iterator;
                NewAttachmentActivity newAttachmentActivity = this.activity;
                TextView textView = this.startText;
                TextView textView2 = this.endText;
                if (attachmentIterator.hasPrevious()) {
                    androidx.core.util.Pair previous;
                    // previous is null only if this second hasPrevious test fails.
                    if (!attachmentIterator.hasPrevious()) {
                        previous = null;
                    } else {
                        // Pre-decrement: the index moves first and the item at the new index is
                        // read, so from index 3 the range at position 2 becomes current.
                        int index = --attachmentIterator.index;
                        previous = (androidx.core.util.Pair) ((List) attachmentIterator.items).get(index);
                    }
                    newAttachmentActivity.dateRange = previous;
                }
                // Null views throw NullPointerException here, before any rebinding.
                kotlin.jvm.internal.Intrinsics.checkNotNull(textView);
                kotlin.jvm.internal.Intrinsics.checkNotNull(textView2);
                newAttachmentActivity.bindDateRange(attachmentIterator, textView, textView2, this.firstBinding, this.secondBinding);
                return;
            default:
                NewAttachmentActivity newAttachmentActivity2 = this.activity;
                TextView textView3 = this.startText;
                TextView textView4 = this.endText;
                AttachmentIterator attachmentIterator2 = this.iterator;
                if (attachmentIterator2.hasNext()) {
                    // At the end of the iterator, dateRange keeps its current value.
                    newAttachmentActivity2.dateRange = attachmentIterator2.next();
                }
                kotlin.jvm.internal.Intrinsics.checkNotNull(textView3);
                kotlin.jvm.internal.Intrinsics.checkNotNull(textView4);
                // The same iterator is passed on, so bindDateRange sees the position after the
                // step.
                newAttachmentActivity2.bindDateRange(attachmentIterator2, textView3, textView4, this.firstBinding, this.secondBinding);
                return;
        }
    }
}
