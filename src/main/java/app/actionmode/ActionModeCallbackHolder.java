/*
 * Bundles many unrelated callbacks into one class: kind picks the behaviour, the matching
 * constructor fills the four Object slots, and the callback for that kind reads them back with
 * casts. Kind 0 adapts framework ActionMode.Callback calls to the AppCompat action-mode interface
 * and caches wrappers in third and fourth. Kinds 14 and 15 chain reCAPTCHA token retries on Play
 * Services tasks. The ViewListener methods finish item animations. Other constructors set up
 * containers, a dependency graph, metadata code points and observance boundaries. A method called
 * on a holder of another kind would misread its slots, so each holder must be used only through
 * its own kind's entry points.
 */
package app.actionmode;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.n_2;
import androidx.emoji2.text.v_2;

import biweekly.ICalendar;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import com.google.android.gms.internal.firebase_auth_api.zzaei;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import app.tokens.FirebaseInstanceId;

import app.calendar.ical.AttachmentStore;
import app.calendar.ical.FieldFilter;
import app.calendar.ical.Operator;

import app.retry.RetryConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import app.calendar.io.ActionHandler;
import app.calendar.io.CalendarFileManager;

import app.animator.Disposable;
import app.animator.ViewListener;
import androidx.core.view.ViewCompat;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.flow.Dispatcher;
import app.flow.SourceObserver;
import app.flow.Sink;
import app.flow.Subscription;

import app.animation.ActionProvider;
import app.calendar.model.LabeledValue;
import app.calendar.parse.LineContext;
import app.calendar.reader.ExceptionReporter;
import app.calendar.warnings.ParseWarning;
import app.calendar.warnings.WarningList;
import app.channels.ChannelFactory;
import app.cluster.EventClusterData;
import androidx.collection.SimpleArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.ArrayMap;
import app.dates.Observance;
import app.emoji.MetadataList;
import app.itemanim.items.GroupItemAnimator;
import app.itemanim.items.TypedAnimator;
import app.itemanim.items.AddItem;
import app.itemanim.items.ChangeItem;
import app.itemanim.items.ListenerItem;
import app.itemanim.items.ListenerRegistry;
import app.itemanim.items.MoveItem;
import app.itemanim.items.RemoveItem;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;
import app.query.FilterValue;
import app.rules.Rule;
import settings.AppSettings;
import app.signal.ResultListener;
import app.solver.IntMap;
import enums.LayoutMode;
import app.solver.Slot;
import app.statelist.AnimatorListenerItem;
import app.timetable.sync.TimetableSyncManager;
import app.tokens.TokenFactory;
import app.tokens.TokenResult;
import app.tokens.TokenStore;

import time.duration.AppOptions;

/**
 * Holds four untyped slots whose meaning depends on {@code kind}; each callback reads the slots
 * of the kind it serves.
 */
public final class ActionModeCallbackHolder
        implements androidx.appcompat.view.ActionMode.Callback, ResultListener, Continuation, SuccessContinuation, ViewListener
{

    /**
     * Selects which slot layout applies; then(Task) branches on 14 versus any other value, and
     * toString branches on 9. The animation callbacks branch on the TypedAnimator's kind instead.
     */
    public int kind;

    /**
     * The slot types differ per kind and onFinish resets all four to null, so every read casts to
     * whatever its constructor stored.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Success step after a token is fetched. It builds a cache entry from the current time, the
     * token and the id from firebaseInstanceId.c.a(). The entry is stored under a key made from
     * the app prefix, the subtype in second and the appName in third, and the method returns an
     * already completed task that wraps the token.
     */
    @Override
    public final Task then(Object obj) {
        FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) this.first;
        String subtype = (String) second;
        String appName = (String) this.third;
        String token = (String) obj;
        TokenStore tokenStore = FirebaseInstanceId.j;
        AppOptions app = firebaseInstanceId.b;
        app.ensureActive();
        // The app named "[DEFAULT]" gets an empty key prefix, while every other app prefixes its
        // keys with app.key(), which keeps entries of different apps apart.
        String keyPrefix = "[DEFAULT]".equals(app.name) ? "" : app.key();
        String id = firebaseInstanceId.c.a();
        // Writes to the shared static store happen under its lock, and commit completes before the
        // lock is released. When TokenFactory.create returns null the write is skipped, but the
        // token is still returned.
        synchronized (tokenStore) {
            String entry = TokenFactory.create(System.currentTimeMillis(), token, id);
            if (entry != null) {
                SharedPreferences.Editor editor = tokenStore.preferences.edit();
                editor.putString(TokenStore.cacheKey(keyPrefix, subtype, appName), entry);
                editor.commit();
            }
        }
        return Tasks.forResult(new TokenResult(token));
    }


    /**
     * Continuation around a reCAPTCHA-guarded call. Kind 14 re-wraps a success. On a failure
     * accepted by zzaei.zzd it requests a token, then runs the caller's continuation and a kind 15
     * holder. Any other kind passes successes and other failures through unchanged. On a failure
     * accepted by zzaei.zzc it requests a token again with the TRUE flag and reruns the
     * continuation, adding no further holder, so the kind 15 step retries at most once per chain.
     */
    @Override
    public final Object then(Task task) {
        Task result;
        switch (kind) {
            case 14:
                {
                    RecaptchaAction recaptchaAction = (RecaptchaAction) this.first;
                    FirebaseAuth firebaseAuth = (FirebaseAuth) this.second;
                    String tenant = (String) this.third;
                    Continuation continuation = (Continuation) this.fourth;
                    if (task.isSuccessful()) {
                        result = Tasks.forResult(task.getResult());
                    } else {
                        Exception exception = task.getException();
                        AppSettings.checkNotNull(exception);
                        if (zzaei.zzd(exception)) {
                            if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                                Log.i("RecaptchaCallWrapper", "Falling back to recaptcha enterprise flow for action ".concat(String.valueOf(recaptchaAction)));
                            }
                            // The client is created on first use and stored under the FirebaseAuth
                            // lock, and m() is read again afterwards so the stored instance is the
                            // one used.
                            if (firebaseAuth.m() == null) {
                                CalendarFileManager calendarFileManager = new CalendarFileManager(firebaseAuth.a, firebaseAuth);
                                synchronized (firebaseAuth) {
                                    firebaseAuth.l = calendarFileManager;
                                }
                            }
                            CalendarFileManager recaptchaClient = firebaseAuth.m();
                            Task requestRecaptchaToken = recaptchaClient.requestRecaptchaTokenWithAction(tenant, Boolean.FALSE, recaptchaAction);
                            // The argument order matches what the default branch reads: tenant in
                            // first, client in second, action in third and continuation in fourth.
                            ActionModeCallbackHolder actionModeCallbackHolder = new ActionModeCallbackHolder(tenant, recaptchaClient, recaptchaAction, continuation, 15);
                            result = requestRecaptchaToken.continueWithTask(continuation).continueWithTask(actionModeCallbackHolder);
                        } else {
                            Log.e("RecaptchaCallWrapper", "Initial task failed for action " + recaptchaAction + "with exception - " + exception.getMessage());
                            // Failures not accepted by zzaei.zzd come back as a new failed task
                            // that carries the same exception.
                            return Tasks.forException(exception);
                        }
                    }
                }
                break;
            default:
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    AppSettings.checkNotNull(exception);
                    if (zzaei.zzc(exception)) {
                        if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                            Log.i("RecaptchaCallWrapper", "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + ((String) this.first));
                        }
                        result = ((CalendarFileManager) this.second).requestRecaptchaTokenWithAction((String) this.first, Boolean.TRUE, (RecaptchaAction) this.third).continueWithTask((Continuation) this.fourth);
                    } else {
                        return task;
                    }
                } else {
                    return task;
                }
                break;
        }
        return result;
    }

    /**
     * Forwards to the framework callback in first with the cached wrapper for this mode, plus a
     * MenuItemWrapperICS that is built fresh on each click from the context in second.
     */
    @Override
    public final boolean onActionItemClicked(androidx.appcompat.view.ActionMode actionMode, MenuItem item) {
        return ((ActionMode.Callback) this.first).onActionItemClicked(getActionModeWrapper(actionMode), new MenuItemWrapperICS((Context) this.second, (SupportMenuItem) item));
    }

    /**
     * Runs when an item animation starts. Kind 0 makes the view fully opaque. Kind 2 resets
     * translation only on axes that moved, both targeting zero on the view's animator and setting
     * it to zero at once. Example: a move from (10, 0) to (10, 40) has deltaX 0 and deltaY 40, so
     * only Y is reset. Other kinds change nothing here.
     */
    @Override
    public final void onStart() {
        ListenerRegistry registry = (ListenerRegistry) this.first;
        ListenerItem item = (ListenerItem) this.second;
        ViewHolder holder = (ViewHolder) this.third;
        int kind = ((TypedAnimator) registry).kind;
        switch (kind) {
            case 0:
                AddItem addItem = (AddItem) item;
                holder.itemView.setAlpha(1.0f);
                return;
            case 1:
                RemoveItem removeItem = (RemoveItem) item;
                return;
            case 2:
                MoveItem moveItem = (MoveItem) item;
                View view = holder.itemView;
                int deltaX = moveItem.toX - moveItem.fromX;
                int deltaY = moveItem.toY - moveItem.fromY;
                if (deltaX != 0) {
                    ViewCompat.animate(view).translationX(0.0f);
                }
                if (deltaY != 0) {
                    ViewCompat.animate(view).translationY(0.0f);
                }
                if (deltaX != 0) {
                    view.setTranslationX(0.0f);
                }
                if (deltaY != 0) {
                    view.setTranslationY(0.0f);
                }
                return;
            default:
                ChangeItem changeItem = (ChangeItem) item;
        }
    }

    /**
     * The menu goes through the cache in fourth, so the callback sees the same wrapper object for
     * the same menu on every prepare.
     */
    @Override
    public final boolean onPrepareActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        return ((ActionMode.Callback) this.first).onPrepareActionMode(getActionModeWrapper(actionMode), getMenuWrapper(menu));
    }

    /**
     * For every animator kind this only calls begin on the TypedAnimator held in first.
     */
    @Override
    public final void onEnd() {
        ListenerRegistry registry = (ListenerRegistry) this.first;
        ListenerItem item = (ListenerItem) this.second;
        TypedAnimator typedAnimator = (TypedAnimator) registry;
        int kind = typedAnimator.kind;
        GroupItemAnimator animatorGroup = typedAnimator.group;
        switch (kind) {
            case 0:
                {
                    AddItem addItem = (AddItem) item;
                    typedAnimator.begin();
                    animatorGroup.getClass();
                    return;
                }
            case 1:
                {
                    RemoveItem removeItem = (RemoveItem) item;
                    typedAnimator.begin();
                    ViewHolder holder = removeItem.holder;
                    animatorGroup.getClass();
                    return;
                }
            case 2:
                {
                    MoveItem moveItem = (MoveItem) item;
                    typedAnimator.begin();
                    animatorGroup.getClass();
                    return;
                }
            default:
                {
                    ChangeItem changeItem = (ChangeItem) item;
                    typedAnimator.begin();
                    animatorGroup.getClass();
                    return;
                }
        }
    }

    /**
     * The wrapper for this mode is looked up as in the other callbacks; this class does not remove
     * it from the list in third.
     */
    @Override
    public final void onDestroyActionMode(androidx.appcompat.view.ActionMode actionMode) {
        ((ActionMode.Callback) this.first).onDestroyActionMode(getActionModeWrapper(actionMode));
    }

    /**
     * Entry point of the kind 0 adapter: each AppCompat mode maps to one framework wrapper through
     * getActionModeWrapper, and each menu maps to one MenuWrapperICS through getMenuWrapper,
     * before the framework callback in first runs.
     */
    @Override
    public final boolean onCreateActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        return ((ActionMode.Callback) this.first).onCreateActionMode(getActionModeWrapper(actionMode), getMenuWrapper(menu));
    }

    /**
     * Kind 6 cancel path: stops the animation on the view in first, ends that view's pending
     * transition in the container in second, then calls c() on the object in third.
     */
    @Override
    public final void onCancel() {
        ((View) this.first).clearAnimation();
        ((ViewGroup) this.second).endViewTransition((View) this.first);
        ((androidx.fragment.app.f_2) this.third).c();
    }

    /**
     * Completion of an item animation. The disposable in fourth is released and all four slots are
     * nulled before any dispatch; locals keep the values, and a second call would find the slots
     * empty. Alpha and translation are reset for remove, and alpha for change. The group is then
     * told that the add, move or change has finished, while restoreChange handles a remove.
     * Finally the item is notified and the holder leaves the registry's pending set. If the group
     * is no longer running, the all-finished callback fires.
     */
    @Override
    public final void onFinish(View animatedView) {
        ListenerRegistry registry = (ListenerRegistry) this.first;
        ListenerItem item = (ListenerItem) this.second;
        ViewHolder holder = (ViewHolder) this.third;
        ((Disposable) this.fourth).dispose(null);
        this.first = null;
        this.second = null;
        this.third = null;
        this.fourth = null;
        TypedAnimator typedAnimator = (TypedAnimator) registry;
        int animationKind = typedAnimator.kind;
        switch (animationKind) {
            case 0:
                AddItem addItem = (AddItem) item;
                break;
            case 1:
                RemoveItem removeItem = (RemoveItem) item;
                View view = holder.itemView;
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                break;
            case 2:
                MoveItem moveItem = (MoveItem) item;
                break;
            default:
                ChangeItem changeItem = (ChangeItem) item;
                holder.itemView.setAlpha(1.0f);
        }
        int kind = typedAnimator.kind;
        GroupItemAnimator animatorGroup = typedAnimator.group;
        switch (kind) {
            case 0:
                AddItem addItem = (AddItem) item;
                typedAnimator.begin();
                animatorGroup.dispatchAddFinished(holder);
                break;
            case 1:
                typedAnimator.restoreChange((RemoveItem) item, holder);
                break;
            case 2:
                MoveItem moveItem = (MoveItem) item;
                typedAnimator.begin();
                animatorGroup.dispatchMoveFinished(holder);
                break;
            default:
                ChangeItem changeItem = (ChangeItem) item;
                typedAnimator.begin();
                animatorGroup.dispatchFinishedWhenDone();
                animatorGroup.dispatchChangeFinished(holder);
        }
        item.onFinished(holder);
        registry.pending.remove(holder);
        GroupItemAnimator registryGroup = registry.group;
        if (!registryGroup.isRunning()) {
            registryGroup.dispatchAnimationsFinished();
        }
    }


    /**
     * Attaches the listener kept in fourth to the animation and appends the state set and animator
     * pair to the list in third, which must already exist.
     */
    public final void addAnimatorListener(int[] stateSet, ValueAnimator animation) {
        AnimatorListenerItem item = new AnimatorListenerItem(stateSet, animation);
        animation.addListener((Animator.AnimatorListener) this.fourth);
        ((ArrayList) this.third).add(item);
    }

    /**
     * Depth-first visit that appends a node to {@code order} after everything it depends on.
     * Throws when the node is met again while still being visited.
     */
    public final void visitDependency(Object v, ArrayList order, HashSet visited) {
        // A node already placed in order is skipped, so shared dependencies appear only once;
        // contains scans the list linearly.
        if (order.contains(v)) return;
        // visited holds only the nodes on the current recursion path, because each is removed once
        // its dependencies are done. Example: if a depends on b and b on a, visiting a marks a,
        // visiting b marks b, and reaching a again throws.
        if (!visited.contains(v)) {
            visited.add(v);
            // Dependencies come from the SimpleArrayMap in fourth, keyed by node. A node with no
            // entry has no dependencies and is appended at once.
            ArrayList<Object> nodes = (ArrayList) ((SimpleArrayMap) this.fourth).get(v);
            if (nodes != null) {
                int count = nodes.size();

                for(int i = 0; i < count; i++) {
                    this.visitDependency(nodes.get(i), order, visited);
                }
            }

            visited.remove(v);
            order.add(v);
        } else {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
    }

    /**
     * Stores the slots as given; the caller picks kind and must pass the types that kind's methods
     * cast to, as then(Task) does when it builds its kind 15 continuation.
     */
    public ActionModeCallbackHolder(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Pre-fills slots for kinds that start from empty containers. Kind 2 gets an IntMap, a set, a
     * list and the SimpleArrayMap that visitDependency reads from fourth. Kind 8 gets four lookup
     * maps. Kind 12 gets a list in second and a string in fourth. Kind 13 gets a list in third and
     * an ActionHandler bound to this holder. Any other value gets three IntMap instances and a
     * 32-entry Slot array.
     */
    public ActionModeCallbackHolder(int variant) {
        this.kind = variant;
        switch (variant) {
            case 2:
                this.first = new IntMap(10, 1);
                this.fourth = new SimpleArrayMap();
                this.third = new ArrayList();
                this.second = new HashSet();
                return;
            case 8:
                this.first = new ArrayMap();
                this.second = new SparseArray();
                this.third = new LongSparseArray();
                this.fourth = new ArrayMap();
                return;
            case 12:
                this.first = null;
                this.second = new ArrayList();
                this.third = null;
                this.fourth = "";
                return;
            case 13:
                this.third = new ArrayList();
                this.first = null;
                this.second = null;
                this.fourth = new ActionHandler(this, 6);
                return;
            default:
                this.first = new IntMap(256, 0);
                this.second = new IntMap(256, 0);
                this.third = new IntMap(256, 0);
                this.fourth = new Slot[32];
        }
    }

    /**
     * The framework callback goes in first and the context in second, with an empty wrapper list
     * in third and an empty menu cache in fourth for getActionModeWrapper and getMenuWrapper to
     * fill.
     */
    public ActionModeCallbackHolder(Context context, ActionMode.Callback callback) {
        this.kind = 0;
        this.second = context;
        this.first = callback;
        this.third = new ArrayList();
        this.fourth = new SimpleArrayMap();
    }

    /**
     * Kind 3 keeps the scope and subscription and creates a channel and a RetryConfig. When the
     * scope's context carries a Job, it registers a Dispatcher on the Job's completion with the
     * observer, this holder and the default sink. A scope without a Job registers nothing.
     */
    public ActionModeCallbackHolder(CoroutineScope scope, SourceObserver observer, Subscription subscription) {
        Sink sink = Sink.DEFAULT;
        this.kind = 3;
        this.first = scope;
        this.second = subscription;
        this.third = ChannelFactory.create(Integer.MAX_VALUE, null, 6);
        this.fourth = new RetryConfig(0, 14);
        Job job = (Job) ((CoroutineScope) this.first).getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.invokeOnCompletion(new Dispatcher(observer, this, sink, 0));
        }
    }

    /**
     * Kind 21 stores the provider, sync manager and executor, plus a set in fourth backed by a
     * ConcurrentHashMap.
     */
    public ActionModeCallbackHolder(ActionProvider actionProvider, TimetableSyncManager timetableSyncManager, ScheduledExecutorService scheduledExecutorService) {
        this.kind = 21;
        this.fourth = Collections.newSetFromMap(new ConcurrentHashMap());
        this.first = actionProvider;
        this.second = timetableSyncManager;
        this.third = scheduledExecutorService;
    }


    /**
     * Kind 5 assigns first before sizing the char array in second from it. Each entry's c() value
     * is written as a code point into a two-char slot at index * 2, since Character.toChars emits
     * one or two chars. The entry is then passed to v_2.a in third with 0 and b() - 1. Example:
     * three entries give a six-char array with slots starting at 0, 2 and 4.
     */
    public ActionModeCallbackHolder(Typeface typeface, MetadataList metadataList) {
        this.kind = 5;
        this.fourth = typeface;
        this.first = metadataList;
        this.third = new v_2(1024);
        this.second = new char[((MetadataList)this.first).size() * 2];
        int count = ((MetadataList)this.first).size();

        for(int index = 0; index < count; ++index) {
            n_2 metadata = new n_2(this, index);
            Character.toChars(metadata.c(), (char[]) this.second, index * 2);
            com.bumptech.glide.d_2.c("invalid metadata codepoint length", metadata.b() > 0);
            ((v_2) this.third).a(metadata, 0, metadata.b() - 1);
        }
    }


    /**
     * Kind 6 holds the view, the container and the f_2 object that onCancel uses, with the h_2
     * source in fourth.
     */
    public ActionModeCallbackHolder(View view, ViewGroup container, androidx.fragment.app.f_2 completion, androidx.fragment.app.h_2 source) {
        this.kind = 6;
        this.fourth = source;
        this.first = view;
        this.second = container;
        this.third = completion;
    }


    /**
     * The two observances go in first and second and the two rules in third and fourth, the order
     * toString prints them in.
     */
    public ActionModeCallbackHolder(Observance fromInclusive, Rule first, Observance upToExclusive, Rule second) {
        this.kind = 9;
        this.first = fromInclusive;
        this.second = upToExclusive;
        this.third = first;
        this.fourth = second;
    }

    /**
     * Kind 10 keeps the reporter in fourth and its zone in second. It starts first as null, so
     * addWarning records nothing until something is stored there, and it creates fresh cluster
     * data in third.
     */
    public ActionModeCallbackHolder(ExceptionReporter reporter) {
        this.kind = 10;
        this.fourth = reporter;
        this.first = null;
        this.second = reporter.zone;
        this.third = new EventClusterData();
    }

    public ActionModeCallbackHolder(ExceptionReporter reporter, int ignored) {
        this(reporter);
    }

    /**
     * Kind 11 stores the two strings in first and third, leaving second and fourth null.
     */
    public ActionModeCallbackHolder(String primary, String secondary) {
        this.kind = 11;
        this.first = primary;
        this.third = secondary;
    }

    /**
     * Scans the list in third for the wrapper whose wrapped mode is actionMode by identity,
     * skipping null entries. If none matches, it creates one with the context in second and
     * appends it, so later callbacks for the same mode reuse it.
     */
    public final androidx.appcompat.view.SupportActionModeWrapper getActionModeWrapper(androidx.appcompat.view.ActionMode actionMode) {
        int size = ((ArrayList) this.third).size();

        for(int index = 0; index < size; ++index) {
            androidx.appcompat.view.SupportActionModeWrapper wrapper = (androidx.appcompat.view.SupportActionModeWrapper)((ArrayList) this.third).get(index);
            if (wrapper != null && androidx.appcompat.view.ActionModeWrappers.wrappedOf(wrapper) == actionMode) {
                return wrapper;
            }
        }

        androidx.appcompat.view.SupportActionModeWrapper created = new androidx.appcompat.view.SupportActionModeWrapper((Context) this.second, actionMode);
        ((ArrayList) this.third).add(created);
        return created;
    }

    /**
     * Returns false for a null filter or for a field that differs from the segment's path.
     * Otherwise it returns true exactly when "operator is ARRAY_CONTAINS or ARRAY_CONTAINS_ANY"
     * agrees with "segment.mask matches mode 3". Example: an ARRAY_CONTAINS filter matches only
     * masks that match mode 3, and any other operator matches only masks that don't.
     */
    public static boolean matchesFilter(FieldFilter filter, FilterValue segment) {
        return filter == null
                ? false
                : filter.field.equals(segment.path)
                ? (filter.operator.equals(Operator.ARRAY_CONTAINS) || filter.operator.equals(Operator.ARRAY_CONTAINS_ANY)) == LayoutMode.matchesMode(segment.mask, 3)
                : false;
    }

    /**
     * Requires equal paths, then accepts when the segment mask and store flags both match mode 1,
     * or failing that both match mode 2. Unlike matchesFilter, it does not allow a null store.
     */
    public static boolean matchesOperator(AttachmentStore store, FilterValue segment) {
        if (!store.path.equals(segment.path)) {
            return false;
        } else if (!LayoutMode.matchesMode(segment.mask, 1) || !LayoutMode.matchesMode(store.flags, 1)) {
            return LayoutMode.matchesMode(segment.mask, 2) && LayoutMode.matchesMode(store.flags, 2);
        } else {
            return true;
        }
    }

    /**
     * Returns one MenuWrapperICS per menu builder, cached in the map in fourth under the builder
     * itself, so create and prepare hand the callback the same wrapper.
     */
    public final Menu getMenuWrapper(Menu builder) {
        Menu menu = (Menu)((SimpleArrayMap) this.fourth).get(builder);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) this.second, (SupportMenu) builder);
            ((SimpleArrayMap) this.fourth).put(builder, menu);
        }

        return (Menu)menu;
    }

    /**
     * Adds a warning to the reporter's list in fourth. It carries the context's line, the
     * component's label (null when there is no component) and the string g_2.f returns for code;
     * its remaining fields are null and 0.
     */
    public final void addWarning(int code, LabeledValue component, LineContext context) {
        // Nothing is recorded while first is null, which is its value right after the kind 10
        // constructor.
        if ((ICalendar) this.first == null) {
            return;
        }
        WarningList reporter = (ExceptionReporter) this.fourth;
        String label = ExceptionReporter.LABEL;
        ArrayList warnings = reporter.warnings;
        Integer line = context.line;
        String name = component == null ? null : component.label;
        String message = androidx.activity.g_2.f(code);
        warnings.add(new ParseWarning(line, name, null, message, 0));
    }

    /**
     * Only kind 9 gets a descriptive form, listing both observances and both rules; every other
     * kind falls back to Object's default.
     */
    @Override
    public final String toString() {
        switch(kind){
            case 9:
                return "Boundary [observanceInStart=" + (Observance) first + ", observanceAfterStart=" + (Observance) second + ", observanceIn=" + (Rule) third + ", observanceAfter=" + (Rule) fourth + "]";

        }
        return super.toString();
    }

}
