/*
 * Static setters that write a ChooseSubcategoriesFragment's categoriesListener, which holds an
 * Analytics object, and its view-model factory directly. Each one overwrites the field without
 * checks and must run before the fragment reads it.
 */
package app.navigation;

import androidx.lifecycle.U_2;

import analytics.Analytics;

import ru.ralvara.ui.fragments.categories.ChooseSubcategoriesFragment;

public abstract class ChooseSubcategoriesInjector {
   public static void setCategoriesListener(ChooseSubcategoriesFragment instance,
       Analytics categoriesListener) {
      instance.categoriesListener = categoriesListener;
   }

   public static void setViewModelFactory(ChooseSubcategoriesFragment instance,
       U_2.c_2 viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }
}
