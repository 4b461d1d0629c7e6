/*
 * Constructs GetOperativeEventApi directly, without a ServiceProvider helper, from the registered
 * OperativeEventRepository and GetOperativeEventRequest.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

/** Registry factory that builds [GetOperativeEventApi] from the registered services. */
private class ServiceProviderInitialize1_80(
    private val registry: ServicesRegistry
): Function0<GetOperativeEventApi> {
    /**
     * Both dependencies have factories in this package. The repository comes from a no-argument
     * object, and the request is built from the device info, session and campaign state
     * repositories.
     */
    override fun invoke() =
        GetOperativeEventApi(
            registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
            registry.resolveService(ServiceKey("", GetOperativeEventRequest::class)) as GetOperativeEventRequest,
        )
}
