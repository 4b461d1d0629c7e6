/*
 * Builds the dynamic device info data source from the registry's Context and LifecycleCache. Both
 * are resolved on every invoke and passed in that order to
 * ServiceProvider.provideDynamicDeviceInfoDataSource.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.services.core.lifecycle.LifecycleCache

class ServiceProviderInitializeLambda47(private val registry: ServicesRegistry) : () -> DynamicDeviceInfoDataSource {
    override fun invoke(): DynamicDeviceInfoDataSource {
        return ServiceProvider.provideDynamicDeviceInfoDataSource(
            registry.resolveService(ServiceKey(
                "", Context::class
            )) as Context,
            registry.resolveService(ServiceKey(
                "", LifecycleCache::class
            )) as LifecycleCache
        )
    }
}
