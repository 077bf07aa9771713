package com.elvevan.android.push_lite.repo.push.remote.model.common

/*
 * Description: Native system service info model
 */
data class SystemServiceInfo(
    val googlePlayVersion: String?,
    val huaweiApiVersion: String?,
    val rustoreVersion: String?,
)
