/*
 * Assembles GetAdRequest by resolving the payload request builder and the session, device info and
 * campaign state repositories from ServicesRegistry. Construction is left to
 * ServiceProvider.provideGetAdRequest.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignStateRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

/** Registry factory that builds [GetAdRequest] from the registered services. */
private class ServiceProviderInitialize1_75(
    private val registry: ServicesRegistry
): Function0<GetAdRequest> {
    /**
     * The dependencies and their order match the GetAdDataRefreshRequest factory. Each key is
     * resolved and cast on every invoke, and the cast throws ClassCastException if the stored type
     * differs.
     */
    override fun invoke() =
        ServiceProvider.provideGetAdRequest(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", CampaignStateRepository::class)) as CampaignStateRepository,
        )
}
