package app.ui.delegates

import android.graphics.drawable.Drawable
import app.ui.binding3.CertificateItemBinding
import coil.target.Target

/**
 * Target for loading certificate background image
 */
class CertificateBackgroundTarget(private val binding: CertificateItemBinding) : Target {
    
    /**
     * onStart replaces the current background with the placeholder, or clears it when there is none;
     * onError leaves the background as it is.
     */
    override fun onSuccess(drawable: Drawable) {
        binding.background.background = drawable
    }
    
    override fun onStart(drawable: Drawable?) {
        binding.background.background = drawable
    }
    
    override fun onError(drawable: Drawable?) {
    }
}
