/*
 * Looks up the main screen's required views by id below an inflated activity_main root and holds
 * them as fields. inflate always inflates without attaching and then adds the root itself when
 * asked, so the root still gets the parent's layout params. bind does the lookups in a fixed order
 * and stops at the first missing view. The header child is wrapped by MainHeaderBinding.bind,
 * which checks that view's own children.
 */
package com.ixlerex.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlerex.neo.R;

/**
 * View binding of layout activity_main, written as the view-binding generator would write it.
 * The callers name the bottom navigation (id bottom_nav) bottomNavigation.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout container;
    public final FloatingActionButton fabList;
    /**
     * The included header's own binding, built in bind from the view with id header.
     */
    public final MainHeaderBinding header;
    public final Toolbar toolbar;

    private ActivityMainBinding(CoordinatorLayout rootView, BottomNavigationView bottomNavigation,
            FrameLayout container, FloatingActionButton fabList, MainHeaderBinding header,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        this.fabList = fabList;
        this.header = header;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a parent and is never
        // attached.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent lets the inflater build layout params for the root; when
        // attachToParent is set, parent must not be null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that failed, so
        // the exception below names exactly that view.
        missingId: {
            id = R.id.bottom_nav;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.fab_list;
            FloatingActionButton fabList = ViewBindings.findChildViewById(rootView, id);
            if (fabList == null) {
                break missingId;
            }
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // This throws its own exception if one of the header's children is missing, before the
            // toolbar is even looked up.
            MainHeaderBinding binding_header = MainHeaderBinding.bind(header);
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the layout's root is not a
            // CoordinatorLayout.
            return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavigation, container,
                    fabList, binding_header, toolbar);
        }
        // getResourceName gives the full package:type/entry form, for example
        // com.ixlerex.neo:id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
