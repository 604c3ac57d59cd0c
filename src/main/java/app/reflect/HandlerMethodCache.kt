/*
 * Holds a shared array with the Bundle parameter type and a map from NavArgs classes to reflected
 * methods, which getMethodCache exposes.
 */
package app.reflect

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.navigation.NavArgs
import java.lang.reflect.Method
import kotlin.reflect.KClass

object HandlerMethodCache {
    @JvmField
    val bundleParams: Array<Class<Bundle>> = arrayOf(Bundle::class.java)
    private val methodCache = ArrayMap<KClass<out NavArgs>, Method>()

    fun getMethodCache(): ArrayMap<KClass<out NavArgs>, Method> {
        return methodCache
    }
}
