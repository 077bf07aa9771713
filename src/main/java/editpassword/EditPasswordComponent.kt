package editpassword

import app.di9.AppComponent
import app.di6.LayoutComponent
import kotlin.LazyThreadSafetyMode
import ru.ralvara.feature.edit.password.ui.fragments.EditPasswordDialog
import ru.ralvara.feature.edit.password.ui.fragments.EditPasswordFragment

internal interface EditPasswordComponent {

    fun injectFragment(fragment: EditPasswordFragment)
    fun injectDialog(dialog: EditPasswordDialog)

    interface ComponentBuilder : PlainItemStateTwo

    companion object ComponentHolder {

        /**
         * With PUBLICATION, concurrent first reads may each run createComponent, but all callers
         * get the one stored instance.
         */
        val component: EditPasswordComponent by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createComponent()
        }

        private fun createComponent(): EditPasswordComponent {
            // The same AppComponent instance fills every dependency role except layout, which
            // comes from LayoutComponent.
            return DaggerEditPasswordComponent.builder()
                .dependencies(
                    RetailClientBuilder.builder()
                        .appDependencies(AppComponent.holder.component)
                        .coreDependencies(AppComponent.holder.component)
                        .dataDependencies(AppComponent.holder.component)
                        .networkDependencies(AppComponent.holder.component)
                        .layoutComponent(LayoutComponent.component)
                        .uiDependencies(AppComponent.holder.component)
                        .build()
                )
                .build()
        }
    }
}
