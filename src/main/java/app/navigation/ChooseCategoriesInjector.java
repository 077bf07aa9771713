/*
 * Static setters that write a ChooseCategoriesFragment's listener and view-model factory fields
 * directly, with no null check, so they must run before the fragment reads those fields.
 */
package app.navigation;

import androidx.lifecycle.U_2;

import analytics.Analytics;

import ru.ralvara.ui.fragments.categories.ChooseCategoriesFragment;

public abstract class ChooseCategoriesInjector {
   public static void setCategoriesListener(ChooseCategoriesFragment instance, Analytics categoriesListener) {
      instance.categoriesListener = categoriesListener;
   }

   public static void setViewModelFactory(ChooseCategoriesFragment instance,
       U_2.c_2 viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }
}
