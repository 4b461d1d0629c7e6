/*
 * Constructs GetOperativeEventRequest directly from the device info, session and campaign state
 * repositories resolved out of ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignStateRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

/** Registry factory that builds [GetOperativeEventRequest] from the registered services. */
private class ServiceProviderInitialize1_81(
    private val registry: ServicesRegistry
): Function0<GetOperativeEventRequest> {
    /**
     * Constructor arguments are positional, so the lookups follow the constructor's parameter
     * order: device info, then session, then campaign state. These are the same registry keys the
     * GetAdRequest factory resolves.
     */
    override fun invoke() =
        GetOperativeEventRequest(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", CampaignStateRepository::class)) as CampaignStateRepository,
        )
}
