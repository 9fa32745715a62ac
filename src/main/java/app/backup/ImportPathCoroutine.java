/*
 * Loads calendars from a chosen path. A file whose getFileName value, lower-cased, is "zip" is
 * unpacked into a temp folder in the cache, and each top-level file there with an iCalendar
 * extension is parsed. Any other file is parsed directly. The calendars go to showImportDialog
 * with the callback. A failed unzip shows a toast, an archive with no calendar files shows a
 * message dialog, and the callback gets FALSE at the end unless an exception escapes.
 */
package app.backup;

import android.content.Context;

import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.calendar.io.CalendarFileManager;

import app.files.FileUtils;

import kotlin.collections.ArraysKt;

import app.adapters.ScheduleHelper;

import toast.ToastUtils;

import logging.ErrorLogger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

public final class ImportPathCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final CalendarFileManager importer;
    public final String path;

    public ImportPathCoroutine(CalendarFileManager calendarFileManager, String path, Continuation continuation, Function1 function1) {
        super(2, continuation);
        this.path = path;
        this.importer = calendarFileManager;
        this.callback = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CalendarFileManager calendarFileManager = this.importer;
        Function1 function1 = this.callback;
        return new ImportPathCoroutine(calendarFileManager, this.path, continuation, function1);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        String path = this.path;
        CalendarFileManager calendarFileManager = this.importer;
        Function1 function1 = this.callback;
        Unit unit = Unit.INSTANCE;
        new ImportPathCoroutine(calendarFileManager, path, continuation, function1).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ArrayList arrayList2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(obj);
        File file = new File(this.path);
        // Locale.ROOT keeps lower-casing the same on every device locale, so "ZIP" and "zip" both
        // match.
        String lowerCase = util.io.FileUtils.getFileName(file).toLowerCase(Locale.ROOT);
        TimetableUtils.requireNotNullNamed(lowerCase, "toLowerCase(...)");
        CalendarFileManager calendarFileManager = this.importer;
        if (TimetableUtils.areEqual(lowerCase, "zip")) {
            calendarFileManager.getClass();
            ArrayList arrayList3 = new ArrayList();
            File file2 = (File) calendarFileManager.calendarWriter;
            // The extraction folder is made once and kept on the importer. It is made again only
            // when missing, for example after the cache has been cleared.
            if (file2 == null || !file2.exists()) {
                String string = ((Context) calendarFileManager.context).getString(R.string.app_name_short);
                TimetableUtils.requireNotNullNamed(string, "getString(...)");
                calendarFileManager.calendarWriter = util.io.FileUtils.createTempDirectory(((Context) calendarFileManager.context).getCacheDir(), string);
            }
            try {
                // unzip reports a failed extraction as an IOException, handled below.
                if (false) {
                    throw (IOException) null;
                }
                FileUtils.unzip(file, (File) calendarFileManager.calendarWriter);
                File file3 = (File) calendarFileManager.calendarWriter;
                TimetableUtils.checkNotNull(file3);
                File[] listFiles = file3.listFiles();
                TimetableUtils.checkNotNull(listFiles);
                // Only the top level of the extraction folder is scanned, so files inside
                // subfolders are not picked up.
                for (File file4 : listFiles) {
                    String[] strArr = FileUtils.ICAL_EXTENSIONS;
                    TimetableUtils.checkNotNull(file4);
                    // A dot is put before the name value before lookup: a file giving "ics" is
                    // checked as ".ics" against ICAL_EXTENSIONS. Unlike the zip test, this match
                    // is case-sensitive.
                    if (ArraysKt.contains(strArr, "." + util.io.FileUtils.getFileName(file4))) {
                        arrayList3.add(file4);
                    }
                }
                arrayList2 = arrayList3;
            } catch (IOException e) {
                ErrorLogger.log(null, e);
                arrayList2 = null;
            }
            Function1 function1 = this.callback;
            // Null means extraction failed, and an empty list means no calendar files were found;
            // each case gets its own feedback.
            if (arrayList2 == null) {
                ToastUtils.showToast(R.string.error_occurred);
            } else if (arrayList2.isEmpty()) {
                ScheduleHelper.showMessageDialog((Context) calendarFileManager.context, R.string.no_calendar_data_found);
            } else {
                Iterator it = arrayList2.iterator();
                TimetableUtils.requireNotNullNamed(it, "iterator(...)");
                ArrayList arrayList4 = null;
                while (it.hasNext()) {
                    Object next = it.next();
                    TimetableUtils.requireNotNullNamed(next, "next(...)");
                    ArrayList parseCalendars = CalendarFileManager.parseCalendars((File) next);
                    // Files whose parse returns null are skipped. If every file does, arrayList4
                    // stays null and showImportDialog receives null.
                    if (!(parseCalendars == null)) {
                        if (arrayList4 == null) {
                            arrayList4 = new ArrayList();
                        }
                        arrayList4.addAll(parseCalendars);
                    }
                }
                calendarFileManager.showImportDialog(arrayList4, function1);
            }
        } else {
            calendarFileManager.getClass();
            // A file that is not a zip goes straight to the parser, and its result, which may be
            // null, is passed on unchanged.
            calendarFileManager.showImportDialog(CalendarFileManager.parseCalendars(file), this.callback);
        }
        // FALSE is sent on every path that finishes normally, including the toast and
        // empty-archive cases.
        this.callback.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
