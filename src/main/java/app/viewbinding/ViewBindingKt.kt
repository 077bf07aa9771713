package app.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding as fragmentViewBinding
import java.lang.reflect.Method
import kotlin.reflect.KClass

val bindMethodCache = mutableMapOf<Class<*>, Method>()

fun findBindMethod(c: Class<*>): Method {
    // Reflection lookup runs once per binding class; later binds reuse the cached Method.
    return bindMethodCache.getOrPut(c) { c.getDeclaredMethod("bind", View::class.java) }
}

@Suppress("UNCHECKED_CAST")
fun <T : ViewBinding> KClass<T>.bindView(rootView: View): T {
    return findBindMethod(java).invoke(null, rootView) as T
}

@JvmName("bindViewOf")
fun <T : ViewBinding> bindView(bindingClass: KClass<T>, rootView: View): T = bindingClass.bindView(rootView)

fun <T : ViewBinding> viewBinding(bindingClass: KClass<T>, rootView: View): T = bindingClass.bindView(rootView)

inline fun <reified T : ViewBinding> View.bindView(): T = T::class.bindView(this)

@Suppress("UNCHECKED_CAST")
fun <T : ViewBinding> KClass<T>.inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): T =
    java.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, attachToParent) as T

fun <T : ViewBinding> inflateBinding(bindingClass: KClass<T>, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): T =
    bindingClass.inflate(inflater, parent, attachToParent)

object ViewBindingInflater {
    fun <T : ViewBinding> inflate(bindingClass: KClass<T>, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): T =
        bindingClass.inflate(inflater, parent, attachToParent)
}

/** A custom view's binding: bound at once in the layout editor, else on first use. */
typealias ViewBindingDelegate<T> = ViewBindingProperty<ViewGroup, T>

/** The layout editor's case: the binding given, bound at once. */
typealias EagerViewBinding<T> = EagerViewBindingProperty<ViewGroup, T>

/** The running app's case: bound from the view on first use. */
typealias ViewBindingLazy<T> = LazyViewBindingProperty<ViewGroup, T>

/** A fragment's binding of the given class, bound to its view and cleared with it. */
fun <T : ViewBinding> ViewBindingDelegate(fragment: Fragment, bindingClass: KClass<T>): ViewBindingProperty<Fragment, T> =
    fragment.fragmentViewBinding { f: Fragment -> bindingClass.bindView(f.requireView()) }
