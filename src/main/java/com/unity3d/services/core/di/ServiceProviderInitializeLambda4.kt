/*
 * Assembles the SDK's CoroutineExceptionHandler from four services taken from the registry:
 * dispatchers, an AlternativeFlowReader, a SendDiagnosticEvent and an SDKMetricsSender. They are
 * passed in that order to ServiceProvider.provideSDKErrorHandler.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.request.metrics.SDKMetricsSender

import kotlinx.coroutines.CoroutineExceptionHandler

class ServiceProviderInitializeLambda4(private val registry: ServicesRegistry) : () -> CoroutineExceptionHandler {
    override fun invoke(): CoroutineExceptionHandler {
        // Nothing is resolved when the factory is constructed. All four lookups run in argument
        // order each time invoke is called, and each cast throws ClassCastException if its key is
        // bound to another type.
        return ServiceProvider.provideSDKErrorHandler(
            registry.resolveService(ServiceKey(
                "", ISDKDispatchers::class
            )) as ISDKDispatchers,
            registry.resolveService(ServiceKey(
                "", AlternativeFlowReader::class
            )) as AlternativeFlowReader,
            registry.resolveService(ServiceKey(
                "", SendDiagnosticEvent::class
            )) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey(
                "", SDKMetricsSender::class
            )) as SDKMetricsSender
        )
    }
}
