package base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/** Activity whose content is inflated from contentLayoutId when one is given. */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId)
