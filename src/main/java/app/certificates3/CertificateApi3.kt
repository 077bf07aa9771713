package app.certificates3

interface CertificateApi3 {
    suspend fun applyTemplate(templateId: Int, quantity: Int): ResultDomain3<Unit?>
}
