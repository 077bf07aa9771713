/*
 * Holds nullable version-check fields bound to ParamName keys, where the text property is bound to
 * the key "test".
 */
package ru.ralvara.core.domain

import json.ParamName

import androidx.annotation.Keep

@Keep
data class CheckVersionDTO(
    @ParamName("minVersion")
    val minVersion: String?,
    @ParamName("minText")
    val minText: String?,
    @ParamName("version")
    val version: String?,
    @ParamName("test")
    val text: String?
)
