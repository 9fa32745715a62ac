/*
 * Runs one of six actions on an AccountActivity, picked by variant, and returns Unit each time.
 * Variant 0 takes the list of AccountSession timetables, stores it on the activity, rebuilds the
 * timetable container with one inflated row per session, then hides the loading indicator.
 * Variants 1 and 2 sign out, 3 starts a deletion, 4 forwards a Boolean to onResult, and any other
 * value refreshes the account view.
 */
package app.account.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.ui.click.ActionClickListener;

import dialogs.AlertDialogBuilder;

import com.ixlerex.neo.R;
import com.ixlerex.neo.account.AccountActivity;

import databinding.AccountBinding;

import kotlin.Unit;

import java.util.List;

import app.ui.listeners.DispatchingClickListener;

import app.publish.AccountSession;

import kotlin.jvm.functions.Function1;

import views.ViewUtils;

public final class AccountActivityCallback implements Function1 {
    /**
     * Fixed at construction; 0 to 4 each pick their own branch and any other value falls to
     * default.
     */
    public final int variant;
    public final AccountActivity activity;

    public AccountActivityCallback(AccountActivity accountActivity, int i) {
        this.variant = i;
        this.activity = accountActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AccountActivity accountActivity = this.activity;
        switch (this.variant) {
            case 0:
                // Unchecked cast: a non-List throws here, but a list holding other element types
                // only fails when the loop reads an element.
                List<AccountSession> list = (List) obj;
                int i = AccountActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(list, "timetables");
                AccountBinding binding = accountActivity.binding;
                if (binding == null) {
                    // If Intrinsics.throwUninitializedPropertyAccessException returns, throw null still ends the branch with a
                    // NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                TextView tvHowToSync = (TextView) ((android.support.v4.media.b_2) binding.content).g;
                Intrinsics.checkNotNullExpressionValue(tvHowToSync, "tvHowToSync");
                // The hint shows only for an empty list; with no sessions the loop never runs,
                // view stays null, and loading is still hidden at the end.
                ViewUtils.setVisible(tvHowToSync, list.isEmpty());
                accountActivity.timetables = list;
                // Old rows are removed before new ones are inflated, so a second call with a fresh
                // list replaces the rows instead of appending to them.
                AccountBinding binding2 = accountActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                ((LinearLayout) ((android.support.v4.media.b_2) binding2.content).f).removeAllViews();
                AccountBinding binding3 = accountActivity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                LinearLayout containerTimetables = (LinearLayout) ((android.support.v4.media.b_2) binding3.content).f;
                Intrinsics.checkNotNullExpressionValue(containerTimetables, "containerTimetables");
                // 0 is View.VISIBLE, so the container is shown even when it ends up with no rows.
                containerTimetables.setVisibility(0);
                // Tracks the most recently inflated row so the code after the loop can reach the
                // last one.
                View view = null;
                for (AccountSession accountSession : list) {
                    // Each session gets its own row; with a null root the row is not attached at
                    // inflation and is added to the container at the end of the pass.
                    view = LayoutInflater.from(accountActivity).inflate(R.layout.firestore_timetable_row, null);
                    ((TextView) view.findViewById(R.id.tv_title_private)).setText(accountSession.titlePrivate);
                    ((TextView) view.findViewById(R.id.tv_title_public)).setText(accountSession.titlePublic);
                    View publicTitle = view.findViewById(R.id.tv_title_public);
                    Intrinsics.checkNotNullExpressionValue(publicTitle, "findViewById(...)");
                    // The public title is hidden for sessions whose isPublic returns false.
                    ViewUtils.setVisible(publicTitle, accountSession.isPublic());
                    // Both listeners capture this row's session, so taps on a row act on the
                    // matching entry.
                    view.findViewById(R.id.iv_card_overflow_menu).setOnClickListener(new ActionClickListener(3, accountActivity, accountSession));
                    view.findViewById(R.id.click_container).setOnClickListener(new DispatchingClickListener(accountActivity, view, accountSession, 1));
                    AccountBinding binding4 = accountActivity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                    ((LinearLayout) ((android.support.v4.media.b_2) binding4.content).f).addView(view);
                }
                // 8 is View.GONE: only the last row's divider is hidden, and only if that row has
                // one.
                if (view != null) {
                    View findViewById = view.findViewById(R.id.divider);
                    if (findViewById != null) {
                        findViewById.setVisibility(8);
                    }
                }
                // Loading is hidden only after every row has been added.
                accountActivity.showLoading(false);
                return unit;
            case 1:
                // Variants 1 and 2 behave the same: the dialog argument is only null-checked, then
                // the activity signs out.
                AlertDialogBuilder it = (AlertDialogBuilder) obj;
                int i3 = AccountActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                accountActivity.signOut();
                return unit;
            case 2:
                AlertDialogBuilder it2 = (AlertDialogBuilder) obj;
                int i4 = AccountActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(it2, "it");
                accountActivity.signOut();
                return unit;
            case 3:
                AlertDialogBuilder it3 = (AlertDialogBuilder) obj;
                int i5 = AccountActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(it3, "it");
                // beginDeletion runs before deleteTimetableOrAccount(0) and setResult(230); this
                // path passes 0, while EventQueryCallback passes eventId + 1.
                accountActivity.beginDeletion();
                accountActivity.deleteTimetableOrAccount(0);
                accountActivity.setResult(230);
                return unit;
            case 4:
                // Unboxing throws NullPointerException if obj is null.
                boolean value = ((Boolean) obj).booleanValue();
                int i6 = AccountActivity.defaultIndex;
                accountActivity.onResult(value);
                return unit;
            // Reached by any variant outside 0 to 4; the Boolean is unboxed and discarded, so a
            // null or non-Boolean argument still throws before the view is refreshed.
            default:
                ((Boolean) obj).booleanValue();
                int i7 = AccountActivity.defaultIndex;
                accountActivity.updateAccountView();
                return unit;
        }
    }
}
