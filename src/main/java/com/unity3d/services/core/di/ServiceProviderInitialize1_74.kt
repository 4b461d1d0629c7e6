/*
 * Creates the LegacyLoadUseCase whenever the registry runs this factory. It takes the dispatchers,
 * Load, the ad and session repositories and the diagnostic sender from ServicesRegistry and
 * forwards them to ServiceProvider.provideLegacyLoadUseCase.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.domain.ISDKDispatchers

/** Registry factory that builds [LegacyLoadUseCase] from the registered services. */
private class ServiceProviderInitialize1_74(
    private val registry: ServicesRegistry
): Function0<LegacyLoadUseCase> {
    /**
     * Kotlin evaluates these arguments left to right, so dependencies resolve in parameter order.
     * A failed cast stops construction before the provider runs.
     */
    override fun invoke() =
        ServiceProvider.provideLegacyLoadUseCase(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", Load::class)) as Load,
            registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        )
}
