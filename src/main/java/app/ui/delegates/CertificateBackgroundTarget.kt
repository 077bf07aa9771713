package app.ui.delegates

import android.graphics.drawable.Drawable
import app.ui.binding3.CertificateItemBinding

/**
 * Target for loading certificate background image
 */
class CertificateBackgroundTarget(private val binding: CertificateItemBinding) : K4.a_2 {
    
    /**
     * Only the loaded drawable is applied; the other two callbacks leave the current background as
     * it is.
     */
    override fun a(drawable: Drawable) {
        binding.background.background = drawable
    }
    
    override fun b(drawable: Drawable?) {
    }
    
    override fun c(drawable: Drawable?) {
    }
}
