/*
 * Adapts a platform View.AccessibilityDelegate to compat types: most callbacks forward unchanged,
 * node info is unwrapped from NodeInfoCompat, and a platform node provider is wrapped in
 * NodeProviderCompat. Action handling is layered. Custom actions kept in a view tag are tried
 * first, then the wrapped delegate. For the clickable-span action, a span recorded in another view
 * tag is clicked as a last step. The bridge is built in the constructor around this instance, so
 * it exists as soon as construction returns.
 */
package viewcompat;

import accessibility.ActionCompat;
import accessibility.NodeInfoCompat;
import accessibility.ViewCommand;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.activity.g_2;

import com.ixlerex.neo.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import nodeprovider.NodeProviderCompat;

public class AccessibilityDelegateCompat {
    /**
     * Shared plain platform delegate used by the no-argument constructor, so every forwarded call
     * gets the platform's default behaviour.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final AccessibilityDelegateBridge bridge;

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate accessibilityDelegate) {
        this.delegate = accessibilityDelegate;
        this.bridge = new AccessibilityDelegateBridge(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    public NodeProviderCompat getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider accessibilityNodeProvider = this.delegate.getAccessibilityNodeProvider(view);
        // When the delegate has no provider, null is returned rather than a wrapper around
        // nothing.
        if (accessibilityNodeProvider != null) {
            return new NodeProviderCompat(accessibilityNodeProvider);
        }
        return null;
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfo) {
        this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
    }

    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        ClickableSpan[] clickableSpanArr;
        // Custom actions live in a view tag; a view without that tag is treated as having no
        // actions at all.
        List list = (List) view.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.emptyList();
        }
        boolean z = false;
        // only the first action with a matching id is tried
        for (int i2 = 0; i2 < list.size(); i2++) {
            ActionCompat action = (ActionCompat) list.get(i2);
            if (action.getId() == i) {
                ViewCommand command = action.command;
                if (command != null) {
                    Class cls = action.argumentClass;
                    if (cls != null) {
                        try {
                            g_2.x(cls.getDeclaredConstructor().newInstance());
                            throw null;
                        } catch (Exception e2) {
                            Log.e("A11yActionCompat", "Failed to execute command with argument class ViewCommandArgument: ".concat(cls.getName()), e2);
                        }
                    }
                    // The action counts as handled only when its command returns true; otherwise
                    // the wrapped delegate still gets its turn below.
                    z = command.perform(view);
                }
                break;
            }
        }
        // The wrapped delegate runs only when no matching custom action handled this id.
        if (!z) {
            z = this.delegate.performAccessibilityAction(view, i, bundle);
        }
        // Clickable-span fallback needs the span action id and a bundle; the span key defaults to
        // -1 when absent. Once this branch is entered, its own result is returned, which is false
        // unless a span was actually clicked.
        if (!z && i == R.id.accessibility_action_clickable_span && bundle != null) {
            int i3 = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            boolean z2 = false;
            // Spans are held weakly in a SparseArray tag keyed by span id, so an unknown id or a
            // collected span ends in false.
            SparseArray sparseArray = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);
            if (sparseArray != null) {
                Reference weakReference = (WeakReference) sparseArray.get(i3);
                if (weakReference != null) {
                    ClickableSpan clickableSpan = (ClickableSpan) weakReference.get();
                    if (clickableSpan != null) {
                        // The span is clicked only if it is still among the ClickableSpans of the
                        // view's current accessibility text; after the text changes, a stale span
                        // left in the tag is not found and false is returned.
                        CharSequence charSequence = view.createAccessibilityNodeInfo().getText();
                        if (charSequence instanceof Spanned) {
                            clickableSpanArr = ((Spanned) charSequence).getSpans(0, charSequence.length(), ClickableSpan.class);
                        } else {
                            clickableSpanArr = null;
                        }
                        for (int i4 = 0; clickableSpanArr != null && i4 < clickableSpanArr.length; i4++) {
                            if (clickableSpan.equals(clickableSpanArr[i4])) {
                                clickableSpan.onClick(view);
                                z2 = true;
                                break;
                            }
                        }
                    }
                }
            }
            return z2;
        }
        return z;
    }

    public void sendAccessibilityEvent(View view, int i) {
        this.delegate.sendAccessibilityEvent(view, i);
    }

    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }
}
