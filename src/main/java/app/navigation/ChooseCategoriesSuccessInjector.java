/*
 * Static setters that write three dependencies straight into a ChooseCategoriesSuccessFragment's
 * fields, without checks. Despite the listener names, the stored values are an Analytics, an
 * AppPreferences and a SessionStorage object.
 */
package app.navigation;

import analytics.Analytics;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.categories.ChooseCategoriesSuccessFragment;

import app.ralvara.settings.SessionStorage;

public abstract class ChooseCategoriesSuccessInjector {
   public static void setCategoriesListener(ChooseCategoriesSuccessFragment instance,
       Analytics categoriesListener) {
      instance.categoriesListener = categoriesListener;
   }

   public static void setSubcategoriesListener(ChooseCategoriesSuccessFragment instance,
       AppPreferences subcategoriesListener) {
      instance.subcategoriesListener = subcategoriesListener;
   }

   /**
    * Each call overwrites the previous value, so the last call to a setter wins.
    */
   public static void setSuccessListener(ChooseCategoriesSuccessFragment instance,
       SessionStorage successListener) {
      instance.successListener = successListener;
   }
}
