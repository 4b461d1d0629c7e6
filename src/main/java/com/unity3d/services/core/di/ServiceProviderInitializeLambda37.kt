/*
 * Builds an AlternativeFlowReader around the JsonStorage that the registry holds under the PUBLIC
 * storage type's name, which is resolved again on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.services.core.device.StorageManager
import com.unity3d.services.core.misc.JsonStorage

class ServiceProviderInitializeLambda37(private val registry: ServicesRegistry) : () -> AlternativeFlowReader {
    override fun invoke(): AlternativeFlowReader {
        return AlternativeFlowReader(
            registry.resolveService(ServiceKey(
                StorageManager.StorageType.PUBLIC.name, JsonStorage::class
            )) as JsonStorage
        )
    }
}
