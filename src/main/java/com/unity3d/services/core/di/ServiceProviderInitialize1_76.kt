/*
 * Assembles GetAdDataRefreshRequest from the registry's payload request builder and its session,
 * device info and campaign state repositories, which are passed to
 * ServiceProvider.provideGetAdDataRefreshRequest.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignStateRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

/** Registry factory that builds [GetAdDataRefreshRequest] from the registered services. */
private class ServiceProviderInitialize1_76(
    private val registry: ServicesRegistry
): Function0<GetAdDataRefreshRequest> {
    /**
     * The argument list matches the GetAdRequest factory, so both request builders draw on the
     * same registered keys. The arguments are positional, so a change to the provider's parameter
     * order needs these lookups reordered to match.
     */
    override fun invoke() =
        ServiceProvider.provideGetAdDataRefreshRequest(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", CampaignStateRepository::class)) as CampaignStateRepository,
        )
}
