package app.connection;

import androidx.sqlite.SQLiteDriver;
import androidx.sqlite.SQLiteConnection;

import com.google.firebase.auth.FirebaseUser;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import app.neo.util.TimetableUtils;

import com.firebase.ui.auth.KickoffActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.account.AccountActivity;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import authui.AuthFlowState;
import n4.AuthProvider;
import n4.AuthProviderBuilder;

import o4.SignInParams;

import q4.IntentBuilders;

import androidx.sqlite.SQLite;

import com.google.firebase.FirebaseApp;

import app.widget.util.AppUtils;

import kotlin.jvm.functions.Function0;

public final class AccountOrThemeTask implements Function0 {

    public final int kind;
    public final Object argument;
    public final Object receiver;

    public AccountOrThemeTask(
        final int kind,
        final Object receiver,
        final Object argument) {

        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final Object argument = this.argument;
        final Object receiver = this.receiver;
        switch (kind) {
            default: {

                final AccountActivity accountActivity = (AccountActivity) receiver;
                final FirebaseUser preferenceStore = (FirebaseUser) argument;
                final int default_index = AccountActivity.DEFAULT_INDEX;
                // Throws NullPointerException on a null receiver before any other work is done.
                accountActivity.getClass();
                // The provider list starts with exactly one provider, built by
                // AuthProviderBuilder(2).
                final List asSingletonList = TimetableUtils.asSingletonList(new AuthProviderBuilder(2).build());

                // Anonymous-user upgrade applies only when the user is non-null and anonymous and
                // at least one visible timetable exists.
                final int n_enabled = ((preferenceStore != null && preferenceStore.isAnonymous()) && (!AccountActivity.getVisibleTimetables(accountActivity).isEmpty())) ? 1 : 0;

                final Set all = AuthFlowState.ALL;
                final AuthFlowState fromOptions = AuthFlowState.fromOptions(FirebaseApp.getInstance());
                final ArrayList<AuthProvider> list = new ArrayList<AuthProvider>();

                // Rejects a list whose only provider has the id anonymous; this runs before the
                // duplicate check.
                if (asSingletonList.size() == 1 &&
                    ((AuthProvider) asSingletonList.get(0)).providerId.equals("anonymous")) {

                    throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
                }

                list.clear();

                // Copies providers in order and rejects a repeat, where equality comes from
                // AuthProvider.equals.
                for (final AuthProvider authProvider : (List<AuthProvider>) asSingletonList) {
                    if (list.contains(authProvider)) {
                        StringBuilder s = new StringBuilder();
                        s.append("Each provider can only be set once. ");
                        s.append(authProvider.providerId);
                        s.append(" was set twice.");
                        throw new IllegalArgumentException(s.toString());
                    }
                    list.add(authProvider);
                }

                int themeId = AppUtils.getThemeResource(accountActivity, null);
                FirebaseApp appOptions = fromOptions.options;
                appOptions.getName(); // FirebaseApp's not-deleted check (checkNotDeleted is private)
                Context appContext = appOptions.getApplicationContext();

                try {
                    // The theme must resolve to a resource of type style in the app's resources;
                    // an unknown id and a non-style id both end in the same
                    // IllegalArgumentException.
                    if (!"style".equals(appContext.getResources().getResourceTypeName(themeId))) {
                        String s2 = String.format("theme identifier is unknown or not a style definition", new Object[0]);
                        throw new IllegalArgumentException(s2);
                    }
                } catch (Resources.NotFoundException ex) {
                    String s3 = String.format("theme identifier is unknown or not a style definition", new Object[0]);
                    throw new IllegalArgumentException(s3);
                }

                boolean b2;
                // With the upgrade on, every emailLink provider must keep force_same_device true,
                // and a provider that leaves it unset counts as true. Example: an anonymous user
                // with two visible timetables gives n_enabled 1, so b2 is true.
                if (n_enabled != 0) {
                    for (int i = 0; i < list.size(); ++i) {
                        final AuthProvider authProvider2 = (AuthProvider) list.get(i);
                        if (authProvider2.providerId.equals("emailLink") && !authProvider2.getParams().getBoolean("force_same_device", true)) {
                            throw new IllegalStateException("You must force the same device flow when using email link sign in with anonymous user upgrade");
                        }
                    }
                    b2 = true;
                } else {
                    b2 = false;
                }

                // An empty list gets a default provider from AuthProviderBuilder(0), so the
                // sign-in screen always has at least one method.
                if (list.isEmpty()) {
                    list.add(new AuthProviderBuilder(0).build());
                }

                appOptions.getName(); // FirebaseApp's not-deleted check (checkNotDeleted is private)

                appOptions.getName(); // FirebaseApp's not-deleted check (checkNotDeleted is private)
                String s4 = appOptions.getName();
                // Passes the app name, providers, checked theme and launcher icon, with b2 as the
                // anonymous-upgrade flag; the other arguments are fixed values.
                SignInParams signInParams = new SignInParams(s4, list, null, themeId, R.mipmap.ic_launcher, null, null, true, true, b2, false, false, null, null, null);

                Intent intent = IntentBuilders.createIntent(appContext, KickoffActivity.class, signInParams);

                // Request code 5 for a normal sign-in and 6 when the anonymous upgrade is on, so
                // the two cases return with different codes.
                int n2 = 5;
                if (n_enabled != 0) {
                    n2 = 6;
                }

                accountActivity.startActivityForResult(intent, n2);

                return Unit.INSTANCE;
            }

            case 2: {
                // Kinds 1 and 2 open the connection named by argument with no extra setup.
                return ((SQLiteDriver) receiver).open((String) argument);
            }

            case 1: {
                return ((SQLiteDriver) receiver).open((String) argument);
            }

            case 0: {
                final SQLiteDriver connectionFactory = (SQLiteDriver) receiver;
                SQLiteConnection connect = connectionFactory.open((String) argument);
                // query_only makes SQLite reject writes on this connection, so kind 0 yields
                // connections that can only read.
                SQLite.execSQL(connect, "PRAGMA query_only = 1");
                return connect;
            }
        }
    }
}
