/*
 * Mutable set of timetable display settings that can be cloned and sent through a Parcel. copy
 * returns a shallow clone and falls back to the baseline from createDefault when cloning fails.
 * equals and hashCode compare every field. writeToParcel defines the parcel layout field by field
 * in a fixed order; font is the one field it leaves out.
 */
package app.eventform;

import android.os.Parcel;
import android.os.Parcelable;

import logging.ErrorLogger;
import app.parcel.BooleanOptionData;
import biweekly.component.VEvent;
import ic.CalendarDate;
import time.TimeOfDay;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SettingsModel implements Cloneable, Parcelable {
    /**
     * Android rebuilds instances through this factory, which has to read values in the exact order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<app.eventform.SettingsModel> CREATOR = new BooleanOptionData(20);

    /**
     * Written with writeList, so each element must be a type that Parcel can write as a value.
     */
    public List periods;

    /**
     * Written with writeStringList, so it has to hold Strings.
     */
    public List dayNames;

    /**
     * writeToParcel casts this field and the other TimeOfDay and CalendarDate fields to
     * Parcelable, so their runtime values must implement it.
     */
    public TimeOfDay startTime;

    public TimeOfDay endTime;

    public boolean showWeekend;

    public int firstDay;

    public boolean showTimes;

    public int viewMode;

    public int columnCount;

    public CalendarDate defaultColor;

    /**
     * Written with writeTypedList, so each element must be Parcelable; no class names go into the
     * parcel, so the reader has to supply the element creator.
     */
    public List events;

    public int timeFormat;

    public int startHour;

    public CalendarDate lineColor;

    public int gridSize;

    public CalendarDate textColor;

    public String title;

    public String subtitle;

    public boolean showLabels;

    public boolean showGrid;

    public boolean showTimeline;

    public boolean showNames;

    public boolean showRoom;

    public CalendarDate headerColor;

    public CalendarDate todayColor;

    public String dateFormat;

    public String timeZone;

    public String locale;

    public List hiddenPeriods;

    public boolean showDates;

    /**
     * Compared and hashed like the other fields, but not written by writeToParcel.
     */
    public VEvent font;

    public static app.eventform.SettingsModel createDefault() {
        // One CalendarDate object is shared by all five CalendarDate fields, so in a new model
        // those fields start as the same instance.
        CalendarDate color = CalendarDate.defaultValue();
        TimeOfDay start = new TimeOfDay(8, 0);
        TimeOfDay end = new TimeOfDay(9, 0);
        // Each list field gets its own ArrayList, so separate default models never share a list.
        List events = new ArrayList();
        List hiddenPeriods = new ArrayList();
        List periods = new ArrayList();
        List dayNames = new ArrayList();
        app.eventform.SettingsModel model = new app.eventform.SettingsModel();
        model.periods = periods;
        model.dayNames = dayNames;
        model.startTime = start;
        model.endTime = end;
        model.showWeekend = false;
        // firstDay 1, columnCount 1, timeFormat 1 and gridSize 2 are the non-zero int defaults;
        // the other ints start at 0.
        model.firstDay = 1;
        model.showTimes = false;
        model.viewMode = 0;
        model.columnCount = 1;
        model.defaultColor = color;
        model.events = events;
        model.timeFormat = 1;
        model.startHour = 0;
        model.lineColor = color;
        model.gridSize = 2;
        model.textColor = color;
        model.title = "";
        model.subtitle = "";
        model.showLabels = false;
        model.showGrid = false;
        model.showTimeline = false;
        model.showNames = false;
        model.showRoom = false;
        model.headerColor = color;
        model.todayColor = color;
        model.dateFormat = "";
        model.timeZone = "";
        model.locale = "";
        model.hiddenPeriods = hiddenPeriods;
        model.showDates = false;
        // font is the only reference field left null; the string fields start as empty text.
        model.font = null;
        return model;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, so lists and other referenced objects stay shared
        // with the original.
        return super.clone();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null, or any object of another class, is unequal.
        if (other != null && app.eventform.SettingsModel.class == other.getClass()) {
            app.eventform.SettingsModel that = (app.eventform.SettingsModel)other;

            // Primitive fields are compared first, then the reference fields through
            // Objects.equals, which treats two nulls as equal.
            if (this.showWeekend == that.showWeekend
                && this.firstDay == that.firstDay
                && this.showTimes == that.showTimes
                && this.viewMode == that.viewMode
                && this.columnCount == that.columnCount
                && this.timeFormat == that.timeFormat
                && this.startHour == that.startHour
                && this.gridSize == that.gridSize
                && this.showLabels == that.showLabels
                && this.showGrid == that.showGrid
                && this.showTimeline == that.showTimeline
                && this.showNames == that.showNames
                && this.showRoom == that.showRoom
                && this.showDates == that.showDates
                && Objects.equals(this.periods, that.periods)
                && Objects.equals(this.dayNames, that.dayNames)
                && Objects.equals(this.startTime, that.startTime)
                && Objects.equals(this.endTime, that.endTime)
                && Objects.equals(this.defaultColor, that.defaultColor)
                && Objects.equals(this.events, that.events)
                && Objects.equals(this.lineColor, that.lineColor)
                && Objects.equals(this.textColor, that.textColor)
                && Objects.equals(this.title, that.title)
                && Objects.equals(this.subtitle, that.subtitle)
                && Objects.equals(this.headerColor, that.headerColor)
                && Objects.equals(this.todayColor, that.todayColor)
                && Objects.equals(this.dateFormat, that.dateFormat)
                && Objects.equals(this.timeZone, that.timeZone)
                && Objects.equals(this.locale, that.locale)
                && Objects.equals(this.hiddenPeriods, that.hiddenPeriods)
                && Objects.equals(this.font, that.font)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        List periods = this.periods;
        List dayNames = this.dayNames;
        TimeOfDay startTime = this.startTime;
        TimeOfDay endTime = this.endTime;
        // Primitives are boxed so Objects.hash can combine all fields; it uses the same fields as
        // equals, so equal models get equal hashes.
        Boolean showWeekend = this.showWeekend;
        Integer firstDay = this.firstDay;
        Boolean showTimes = this.showTimes;
        Integer viewMode = this.viewMode;
        Integer columnCount = this.columnCount;
        CalendarDate defaultColor = this.defaultColor;
        List events = this.events;
        Integer timeFormat = this.timeFormat;
        Integer startHour = this.startHour;
        CalendarDate lineColor = this.lineColor;
        Integer gridSize = this.gridSize;
        CalendarDate textColor = this.textColor;
        String title = this.title;
        String subtitle = this.subtitle;
        Boolean showLabels = this.showLabels;
        Boolean showGrid = this.showGrid;
        Boolean showTimeline = this.showTimeline;
        Boolean showNames = this.showNames;
        Boolean showRoom = this.showRoom;
        CalendarDate headerColor = this.headerColor;
        CalendarDate todayColor = this.todayColor;
        String dateFormat = this.dateFormat;
        String timeZone = this.timeZone;
        String locale = this.locale;
        List hiddenPeriods = this.hiddenPeriods;
        Boolean showDates = this.showDates;
        VEvent font = this.font;

        return Objects.hash(periods, dayNames, startTime, endTime, showWeekend, firstDay, showTimes, viewMode, columnCount, defaultColor, events, timeFormat, startHour, lineColor, gridSize, textColor, title, subtitle, showLabels, showGrid, showTimeline, showNames, showRoom, headerColor, todayColor, dateFormat, timeZone, locale, hiddenPeriods, showDates, font);
    }

    public final app.eventform.SettingsModel copy() {
        app.eventform.SettingsModel result;
        try {
            // Shallow like clone: changing a list in the copy also changes it in the original.
            Object cloned = super.clone();
            result = (app.eventform.SettingsModel)cloned;
        } catch (CloneNotSupportedException exception) {
            // If cloning fails, the error is logged and a fresh default model stands in for the
            // copy, so callers never get null.
            ErrorLogger.log((String)null, exception);
            result = createDefault();
        }

        return result;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order below is the parcel format; moving, adding or removing a line needs the
        // same change in CREATOR.
        parcel.writeList(this.periods);
        parcel.writeStringList(this.dayNames);
        // writeParcelable records the object's class name before its contents, so the reader can
        // rebuild it without knowing the type.
        parcel.writeParcelable((Parcelable)this.startTime, flags);
        parcel.writeParcelable((Parcelable)this.endTime, flags);
        // Booleans go out as one byte, 1 for true and 0 for false.
        parcel.writeByte(this.showWeekend ? (byte)1 : (byte)0);
        parcel.writeInt(this.firstDay);
        parcel.writeByte(this.showTimes ? (byte)1 : (byte)0);
        parcel.writeInt(this.viewMode);
        parcel.writeInt(this.columnCount);
        parcel.writeParcelable((Parcelable)this.defaultColor, flags);
        parcel.writeTypedList(this.events);
        parcel.writeInt(this.timeFormat);
        parcel.writeInt(this.startHour);
        parcel.writeParcelable((Parcelable)this.lineColor, flags);
        parcel.writeInt(this.gridSize);
        parcel.writeParcelable((Parcelable)this.textColor, flags);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeByte(this.showLabels ? (byte)1 : (byte)0);
        parcel.writeByte(this.showGrid ? (byte)1 : (byte)0);
        parcel.writeByte(this.showTimeline ? (byte)1 : (byte)0);
        parcel.writeByte(this.showNames ? (byte)1 : (byte)0);
        parcel.writeByte(this.showRoom ? (byte)1 : (byte)0);
        parcel.writeParcelable((Parcelable)this.headerColor, flags);
        parcel.writeParcelable((Parcelable)this.todayColor, flags);
        parcel.writeString(this.dateFormat);
        parcel.writeString(this.timeZone);
        parcel.writeString(this.locale);
        parcel.writeList(this.hiddenPeriods);
        parcel.writeByte(this.showDates ? (byte)1 : (byte)0);
    }
}
