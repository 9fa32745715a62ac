// Stand-in for the class the shrinker left as android.support.v4.media.b: here the view binding of
// the account screen's content (no support-library class; written from AccountActivity and
// AccountActivityCallback). a root scroll view, b the scroll view, c the sign-in button,
// d the account container, e the login teaser, f the timetables container, g "how to sync",
// h "logged in as".
package android.support.v4.media;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class b_2 implements ViewBinding {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;

    public b_2(View root, View btnLogin, View containerAccount, View containerLoginTeaser,
            View containerTimetables, View scrollView, View tvHowToSync, View tvLoggedInAs) {
        this.a = root;
        this.c = btnLogin;
        this.d = containerAccount;
        this.e = containerLoginTeaser;
        this.f = containerTimetables;
        this.b = scrollView;
        this.g = tvHowToSync;
        this.h = tvLoggedInAs;
    }

    @Override
    public View getRoot() {
        return a;
    }
}
