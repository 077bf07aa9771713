package app.viewbinding

import android.view.View
import java.lang.reflect.Method
import kotlin.reflect.KClass
import p3.ViewBinding

val bindMethodCache = mutableMapOf<Class<*>, Method>()

fun findBindMethod(c: Class<*>): Method {
    // Reflection lookup runs once per binding class; later binds reuse the cached Method.
    return bindMethodCache.getOrPut(c) { c.getDeclaredMethod("bind", View::class.java) }
}

@Suppress("UNCHECKED_CAST")
fun <T : ViewBinding> KClass<T>.bindView(rootView: View): T {
    return findBindMethod(java).invoke(null, rootView) as T
}
