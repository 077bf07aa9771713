package com.elvevan.android.push_lite.repo.push.remote.model.common

/*
 * Description: Native launcher info model
 */
data class LauncherInfo(
    val name: String?,
    val version: String?,
)
