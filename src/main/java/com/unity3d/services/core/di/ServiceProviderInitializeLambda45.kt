/*
 * Builds the static device info data source from five registry services, passed in order to
 * ServiceProvider.provideStaticDeviceInfoDataSource. These are a Context, three
 * ByteStringDataSource instances told apart only by their key names idfi.pb, auid.pb and
 * glinfo.pb, and an AnalyticsDataSource.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource

class ServiceProviderInitializeLambda45(private val registry: ServicesRegistry) : () -> StaticDeviceInfoDataSource {
    override fun invoke(): StaticDeviceInfoDataSource {
        return ServiceProvider.provideStaticDeviceInfoDataSource(
            registry.resolveService(ServiceKey(
                "", Context::class
            )) as Context,
            registry.resolveService(ServiceKey(
                    "idfi.pb", ByteStringDataSource::class
                )) as ByteStringDataSource,
            registry.resolveService(ServiceKey(
                    "auid.pb", ByteStringDataSource::class
                )) as ByteStringDataSource,
            registry.resolveService(ServiceKey(
                    "glinfo.pb", ByteStringDataSource::class
                )) as ByteStringDataSource,
            registry.resolveService(ServiceKey(
                "", AnalyticsDataSource::class
            )) as AnalyticsDataSource
        )
    }
}
