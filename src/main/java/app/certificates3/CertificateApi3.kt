package app.certificates3

import apiresult.Result2 as ResultDomain3

interface CertificateApi3 {
    suspend fun applyTemplate(templateId: Int, quantity: Int): ResultDomain3<Unit?>
}
