/*
 * Gives Gson the full List<String> type through a TypeToken subclass.
 */
package ru.ralvara.core.impl

import com.google.gson.reflect.TypeToken

class UsedCertificatesToken : TypeToken<List<String>>()
