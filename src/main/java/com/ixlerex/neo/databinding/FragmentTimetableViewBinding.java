/*
 * Binds the week-view layout: a frame root holding the view pager and the left and right today
 * buttons, which bind looks up by id. Callers use inflate with or without a parent; both paths end
 * in bind, which checks the three children in order and throws, naming the first one that is
 * absent.
 */
package com.ixlerex.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlerex.neo.R;

/**
 * View binding of layout fragment_timetable_view (the pager of the week view with the two
 * back-to-today buttons), written as the view-binding generator would write it.
 */
public final class FragmentTimetableViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FloatingActionButton floatingTodayArrowLeft;
    public final FloatingActionButton floatingTodayArrowRight;
    public final ViewPager viewpager;

    private FragmentTimetableViewBinding(FrameLayout rootView,
            FloatingActionButton floatingTodayArrowLeft, FloatingActionButton floatingTodayArrowRight,
            ViewPager viewpager) {
        this.rootView = rootView;
        this.floatingTodayArrowLeft = floatingTodayArrowLeft;
        this.floatingTodayArrowRight = floatingTodayArrowRight;
        this.viewpager = viewpager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTimetableViewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static FragmentTimetableViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Calling with attachToParent set and a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_timetable_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTimetableViewBinding bind(View rootView) {
        int id;
        // Every lookup that finds nothing breaks out here, leaving id set to that lookup's id for
        // the message below.
        missingId: {
            id = R.id.floating_today_arrow_left;
            // findChildViewById searches below rootView, not rootView itself, so the root's own id
            // is never matched.
            FloatingActionButton floatingTodayArrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (floatingTodayArrowLeft == null) {
                break missingId;
            }
            id = R.id.floating_today_arrow_right;
            FloatingActionButton floatingTodayArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (floatingTodayArrowRight == null) {
                break missingId;
            }
            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or the cast throws.
            return new FragmentTimetableViewBinding((FrameLayout) rootView, floatingTodayArrowLeft,
                    floatingTodayArrowRight, viewpager);
        }
        // For a missing pager the message ends in com.ixlerex.neo:id/viewpager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
