/*
 * Builds the SendDiagnosticEvent implementation, AndroidSendDiagnosticEvent, from the registered
 * DiagnosticEventRepository and GetDiagnosticEventRequest.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

/** Registry factory that builds the Android [SendDiagnosticEvent] from the registered services. */
private class ServiceProviderInitialize1_87(
    private val registry: ServicesRegistry
): Function0<SendDiagnosticEvent> {
    /**
     * The repository comes from the no-argument Android factory, and the request builder comes
     * from the factory based on GetSharedDataTimestamps. The LegacyLoadUseCase and
     * HandleGatewayAdResponse factories both resolve the result.
     */
    override fun invoke() =
        AndroidSendDiagnosticEvent(
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            registry.resolveService(ServiceKey("", GetDiagnosticEventRequest::class)) as GetDiagnosticEventRequest,
        )
}
