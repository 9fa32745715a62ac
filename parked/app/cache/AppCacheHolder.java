/*
 * Lazily creates one shared ActionModeController and returns that same instance on every later
 * call, whatever context is passed then.
 */
package app.cache;

import android.content.Context;

import app.actionmode.ActionModeController;

public final class AppCacheHolder {

   public static final AppCacheHolder instance = new AppCacheHolder();
   public ActionModeController cache = null;

   public static ActionModeController getCache(Context context) {
      ActionModeController result;
      // The check and the creation both happen under the singleton's lock, so racing first calls
      // build only one controller.
      synchronized (instance) {
         if (instance.cache == null) {
            Context effectiveContext = (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
            instance.cache = new ActionModeController(effectiveContext, 7);
         }
         result = instance.cache;
      }
      return result;
   }
}
