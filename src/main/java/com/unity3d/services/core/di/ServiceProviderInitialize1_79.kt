/*
 * Builds CampaignStateRepository from the registered GetSharedDataTimestamps through
 * ServiceProvider.provideCampaignStateRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignStateRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

/** Registry factory that builds [CampaignStateRepository] from the registered services. */
private class ServiceProviderInitialize1_79(
    private val registry: ServicesRegistry
): Function0<CampaignStateRepository> {
    /**
     * Four other factories here resolve the resulting repository: the ad request, refresh request,
     * operative event request and gateway ad response factories.
     */
    override fun invoke() =
        ServiceProvider.provideCampaignStateRepository(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
        )
}
