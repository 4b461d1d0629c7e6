/*
 * Builds the SessionRepository that the request policy factories consume. It uses three
 * ByteStringDataSource instances keyed gateway_cache.pb, privacy.pb and privacy_fsm.pb, plus the
 * registry's NativeConfiguration.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.SessionRepository

import gateway.v1.NativeConfigurationOuterClass.NativeConfiguration

class ServiceProviderInitializeLambda52(private val registry: ServicesRegistry) : () -> SessionRepository {
    override fun invoke(): SessionRepository {
        // These key names match the DataStore-backed ByteStringDataSource factories in this
        // package. Because all three arguments share one type, only their order ties each store to
        // its parameter of ServiceProvider.provideSessionRepository.
        return ServiceProvider.provideSessionRepository(
            registry.resolveService(ServiceKey(
                    "gateway_cache.pb", ByteStringDataSource::class
                )) as ByteStringDataSource,
            registry.resolveService(ServiceKey(
                    "privacy.pb", ByteStringDataSource::class
                )) as ByteStringDataSource,
            registry.resolveService(ServiceKey(
                    "privacy_fsm.pb", ByteStringDataSource::class
                )) as ByteStringDataSource,
            registry.resolveService(ServiceKey(
                "", NativeConfiguration::class
            )) as NativeConfiguration
        )
    }
}
