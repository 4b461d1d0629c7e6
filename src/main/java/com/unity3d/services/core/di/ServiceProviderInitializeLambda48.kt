/*
 * Builds the privacy device info data source by handing the registry's Context to
 * ServiceProvider.providePrivacyDeviceInfoDataSource. The lookup runs each time invoke is called.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource

class ServiceProviderInitializeLambda48(private val registry: ServicesRegistry) : () -> PrivacyDeviceInfoDataSource {
    override fun invoke(): PrivacyDeviceInfoDataSource {
        return ServiceProvider.providePrivacyDeviceInfoDataSource(
            registry.resolveService(ServiceKey(
                "", Context::class
            )) as Context
        )
    }
}
