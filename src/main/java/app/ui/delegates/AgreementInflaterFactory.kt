/*
 * Supplies a LayoutInflater built from the parent's context for the agreement delegate.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

object AgreementInflaterFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
