package app.ui.delegates

import android.graphics.drawable.Drawable
import app.ui.binding3.CertificateItemBinding
import coil.target.Target

/**
 * Target for loading certificate background image
 */
class CertificateBackgroundTarget(private val binding: CertificateItemBinding) : Target {
    
    /**
     * Only the loaded drawable is applied; the other two callbacks leave the current background as
     * it is.
     */
    override fun onSuccess(drawable: Drawable) {
        binding.background.background = drawable
    }
    
    override fun onStart(drawable: Drawable?) {
    }
    
    override fun onError(drawable: Drawable?) {
    }
}
