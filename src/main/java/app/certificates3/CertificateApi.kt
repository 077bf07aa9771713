package app.certificates3

import apiresult.Result2

interface CertificateApi {
    suspend fun printCertificate(orderId: Int): Result2<Pair<String, ByteArray>>
}
