// Stands in for the Unity Ads SDK types ServicesRegistry and ServiceKey.
package com.unity3d.services.core.di

import kotlin.reflect.KClass

data class ServiceKey(val name: String, val kclass: KClass<*>)

class ServicesRegistry {
    private val services = HashMap<ServiceKey, Any>()

    fun updateService(key: ServiceKey, instance: Any) {
        services[key] = instance
    }

    fun resolveService(key: ServiceKey): Any =
        services[key] ?: throw IllegalStateException("No service registered for $key")
}
