/*
 * Adds nothing to BaseFragment; both constructors forward unchanged to its matching constructor.
 */
package ui.base

import androidx.annotation.LayoutRes

abstract class BaseScreenFragment : BaseFragment{

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

}
