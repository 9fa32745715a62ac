/*
 * Binds the date header: a LinearLayout root holding the date-picking button and two text views.
 * ActivityMainBinding.bind calls bind with the header view it found, so the lookups run beneath
 * that view. The inflate methods create the header on its own.
 */
package com.ixlerex.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerex.neo.R;

/**
 * View binding of layout main_header (the date header of the main screen), written as the
 * view-binding generator would write it.
 */
public final class MainHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout btnPickDate;
    public final TextView tvMonth;
    public final TextView txtPickDate;

    private MainHeaderBinding(LinearLayout rootView, LinearLayout btnPickDate, TextView tvMonth,
            TextView txtPickDate) {
        this.rootView = rootView;
        this.btnPickDate = btnPickDate;
        this.tvMonth = tvMonth;
        this.txtPickDate = txtPickDate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainHeaderBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static MainHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainHeaderBinding bind(View rootView) {
        int id;
        // A break leaves id on the view that was missing, and the exception names that view.
        missingId: {
            id = R.id.btn_pick_date;
            LinearLayout btnPickDate = ViewBindings.findChildViewById(rootView, id);
            if (btnPickDate == null) {
                break missingId;
            }
            id = R.id.tv_month;
            TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvMonth == null) {
                break missingId;
            }
            id = R.id.txt_pick_date;
            TextView txtPickDate = ViewBindings.findChildViewById(rootView, id);
            if (txtPickDate == null) {
                break missingId;
            }
            // The header root must be a LinearLayout, or the cast throws.
            return new MainHeaderBinding((LinearLayout) rootView, btnPickDate, tvMonth, txtPickDate);
        }
        // For example, a missing month text gives com.ixlerex.neo:id/tv_month.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
