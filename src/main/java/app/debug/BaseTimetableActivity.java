/*
 * Base activity that applies the user's theme and settings when it is created, ties a toolbar
 * shadow to whichever scrolling view the layout holds, and switches whether the root layout takes
 * input. Disabling and enabling each launch a coroutine on the main dispatcher, so either may be
 * called from any thread. The two coroutine classes reach the root layout through getRootLayout,
 * which resolves it lazily once and then reuses it.
 */
package app.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import com.ixlerex.neo.R;

import androidx.appcompat.app.AppCompatActivity;

import settings.AppSettings;

public abstract class BaseTimetableActivity extends AppCompatActivity {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM;
    /**
     * Kotlin Lazy semantics: the initializer runs on the first getValue and its result is cached
     * for every later call from getRootLayout.
     */
    public final kotlin.Lazy rootLayout$delegate = kotlin.LazyKt.lazy(new androidx.activity.e_2(this, 4));

    static {
        MODE_NIGHT_FOLLOW_SYSTEM = 0;
    }

    public static final FrameLayout getRootLayout(BaseTimetableActivity baseTimetableActivity) {
        return (FrameLayout) baseTimetableActivity.rootLayout$delegate.getValue();
    }

    /**
     * z becomes the coroutine's fade flag. true hides the root at once, and false fades it out
     * over 150 ms. In both cases the root stops accepting clicks and focus.
     */
    public final void disableContent(boolean z) {
        GlobalScope globalScope = GlobalScope.INSTANCE;
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The coroutine is launched from GlobalScope rather than a scope tied to this activity.
        kotlinx.coroutines.BuildersKt.launch(globalScope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new FadeViewCoroutine(this, z, null));
    }

    public final void enableContent() {
        GlobalScope globalScope = GlobalScope.INSTANCE;
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        kotlinx.coroutines.BuildersKt.launch(globalScope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new EnableViewCoroutine(this, null));
    }

    /**
     * false goes to disableContent(false), so this path uses the 150 ms fade and not the instant
     * hide.
     */
    public final void updateContentState(boolean z) {
        if (z) {
            enableContent();
        } else {
            disableContent(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme resource comes from AppUtils for this context, and settings are initialised
        // with the application context rather than the activity.
        setTheme(AppUtils.getThemeResource(this, null));
        AppSettings.init(getApplication());
    }

    @Override
    public final void onStart() {
        super.onStart();
        ScrollView scrollView = (ScrollView) findViewById(R.id.sv_content);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        View shadowView = findViewById(R.id.toolbar_shadow);
        // Without a toolbar_shadow view no listener is attached. When both a ScrollView and a
        // RecyclerView exist, only the ScrollView drives the shadow.
        if (shadowView != null) {
            if (scrollView != null) {
                scrollView.setOnScrollChangeListener(new ShadowHideOnScrollListener(shadowView));
            } else if (recyclerView != null) {
                recyclerView.setOnScrollChangeListener(new ShadowRecyclerScrollListener(shadowView, recyclerView));
            }
        }
    }
}
