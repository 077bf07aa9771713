package delegates

// The certificate card's actions, as MyCertificatesFragment handles them.
interface CertificateCallback {
    fun onCancelSendClick(certificateId: Int)
    fun onDownloadClick(certificateId: Int)
    fun onGiveClick(certificateId: Int)
    fun onDesignClick(card: Int, cost: Int)
    fun onAcceptClick(certId: Int)
}
