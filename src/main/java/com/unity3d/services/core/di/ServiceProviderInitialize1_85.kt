/*
 * Constructs GetDiagnosticEventRequest directly from the registered GetSharedDataTimestamps.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

/** Registry factory that builds [GetDiagnosticEventRequest] from the registered services. */
private class ServiceProviderInitialize1_85(
    private val registry: ServicesRegistry
): Function0<GetDiagnosticEventRequest> {
    /**
     * GetSharedDataTimestamps is also the only dependency of the CampaignStateRepository factory,
     * so both read whatever the registry holds for that key.
     */
    override fun invoke() =
        GetDiagnosticEventRequest(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
        )
}
