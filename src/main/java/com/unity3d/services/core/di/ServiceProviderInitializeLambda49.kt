/*
 * Builds the MediationDataSource through ServiceProvider.provideMediationDataSource. It uses the
 * JsonStorage keyed by the PUBLIC storage type's name, the same key that the GameServerIdReader
 * and AlternativeFlowReader factories read.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.services.core.device.StorageManager
import com.unity3d.services.core.misc.JsonStorage

class ServiceProviderInitializeLambda49(private val registry: ServicesRegistry) : () -> MediationDataSource {
    override fun invoke(): MediationDataSource {
        return ServiceProvider.provideMediationDataSource(
            registry.resolveService(ServiceKey(
                StorageManager.StorageType.PUBLIC.name, JsonStorage::class
            )) as JsonStorage
        )
    }
}
