/*
 * Builds the Refresh use case on demand by resolving four dependencies from the shared
 * ServicesRegistry and passing them to ServiceProvider.provideRefresh.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.domain.ISDKDispatchers

/** Registry factory that builds [Refresh] from the registered services. */
private class ServiceProviderInitialize1_73(
    private val registry: ServicesRegistry
): Function0<Refresh> {
    /**
     * Only GetRequestPolicy is looked up under the "ad_req" name, so a policy registered under
     * another name is not found here. Each cast throws ClassCastException if the registry holds a
     * different type for that key.
     */
    override fun invoke() =
        ServiceProvider.provideRefresh(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", GetAdDataRefreshRequest::class)) as GetAdDataRefreshRequest,
            registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
        )
}
