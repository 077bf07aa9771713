package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/** Dialog fragment whose content is inflated from contentLayoutId. */
abstract class BaseDialogFragment(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId)
