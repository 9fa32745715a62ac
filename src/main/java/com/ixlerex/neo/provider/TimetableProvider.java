/*
 * A content provider whose only work happens in onCreate, where it initialises AppSettings with
 * the provider's context. Android creates content providers before it calls Application.onCreate,
 * so this initialisation runs early in process start. Every data operation is a placeholder:
 * query, insert and getType return null, and delete and update return -1.
 */
package com.ixlerex.neo.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import settings.AppSettings;

public final class TimetableProvider extends ContentProvider {
   @Override
   public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
      return -1;
   }

   @Nullable
   @Override
   public final String getType(@NonNull Uri uri) {
      return null;
   }

   @Nullable
   @Override
   public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
      return null;
   }

   @Override
   public final boolean onCreate() {
      // Returning true reports to the system that the provider loaded.
      AppSettings.init(this.getContext());
      return true;
   }

   @Nullable
   @Override
   public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
      return null;
   }

   @Override
   public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
      return -1;
   }
}
