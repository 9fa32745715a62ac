/*
 * Binds the management tab's layout: a scroll view root holding a settings list container and
 * three frame-layout buttons, which bind finds by id and keeps as public fields. inflate creates
 * the layout without attaching, adds it to the parent when asked and then binds it. bind throws on
 * the first id it cannot find.
 */
package com.ixlerex.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerex.neo.R;

/**
 * View binding of layout fragment_management (the management tab), written as the view-binding
 * generator would write it.
 */
public final class FragmentManagementBinding implements ViewBinding {
    private final ScrollView rootView;
    public final LinearLayout containerSettingsList;
    public final FrameLayout flBtnExtensions;
    public final FrameLayout flBtnSettings;
    public final FrameLayout flBtnTimetables;

    /**
     * Public, unlike the constructors of the other bindings, so a binding can also be built from
     * views already at hand, with no id checks.
     */
    public FragmentManagementBinding(ScrollView rootView, LinearLayout containerSettingsList,
            FrameLayout flBtnExtensions, FrameLayout flBtnSettings, FrameLayout flBtnTimetables) {
        this.rootView = rootView;
        this.containerSettingsList = containerSettingsList;
        this.flBtnExtensions = flBtnExtensions;
        this.flBtnSettings = flBtnSettings;
        this.flBtnTimetables = flBtnTimetables;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentManagementBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false, so bind runs on the layout's own root; attachToParent
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentManagementBinding bind(View rootView) {
        int id;
        // The labelled block keeps id at the last one tried, so a break leaves it naming the
        // missing view.
        missingId: {
            id = R.id.container_settings_list;
            LinearLayout containerSettingsList = ViewBindings.findChildViewById(rootView, id);
            if (containerSettingsList == null) {
                break missingId;
            }
            id = R.id.fl_btn_extensions;
            FrameLayout flBtnExtensions = ViewBindings.findChildViewById(rootView, id);
            if (flBtnExtensions == null) {
                break missingId;
            }
            id = R.id.fl_btn_settings;
            FrameLayout flBtnSettings = ViewBindings.findChildViewById(rootView, id);
            if (flBtnSettings == null) {
                break missingId;
            }
            id = R.id.fl_btn_timetables;
            FrameLayout flBtnTimetables = ViewBindings.findChildViewById(rootView, id);
            if (flBtnTimetables == null) {
                break missingId;
            }
            // Throws ClassCastException if the root of fragment_management is not a ScrollView.
            return new FragmentManagementBinding((ScrollView) rootView, containerSettingsList,
                    flBtnExtensions, flBtnSettings, flBtnTimetables);
        }
        // The message reads like "Missing required view with ID:
        // com.ixlerex.neo:id/fl_btn_settings".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
