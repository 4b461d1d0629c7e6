/*
 * Builds HandleGatewayAdResponse, the widest factory here, by resolving eleven dependencies from
 * ServicesRegistry and passing them straight to ServiceProvider.provideHandleGatewayAdResponse.
 * They are the ad, session, device info and campaign state repositories, the web view container
 * and bridge use cases, invocation handling, ad viewer request execution, diagnostic sending, the
 * operative event API and the dispatchers. Two of them, GetOperativeEventApi and
 * SendDiagnosticEvent, are produced by other factories in this package.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignStateRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleAndroidInvocationsUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.services.core.domain.ISDKDispatchers

/** Registry factory that builds [HandleGatewayAdResponse] from the registered services. */
private class ServiceProviderInitialize1_77(
    private val registry: ServicesRegistry
): Function0<HandleGatewayAdResponse> {
    /**
     * Arguments are positional and resolved left to right, so the lookups must stay in the
     * provider's parameter order. A mismatched registered type makes its cast throw before
     * construction starts.
     */
    override fun invoke() =
        ServiceProvider.provideHandleGatewayAdResponse(
            registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
            registry.resolveService(ServiceKey("", AndroidGetWebViewContainerUseCase::class)) as AndroidGetWebViewContainerUseCase,
            registry.resolveService(ServiceKey("", GetWebViewBridgeUseCase::class)) as GetWebViewBridgeUseCase,
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", HandleAndroidInvocationsUseCase::class)) as HandleAndroidInvocationsUseCase,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", CampaignStateRepository::class)) as CampaignStateRepository,
            registry.resolveService(ServiceKey("", ExecuteAdViewerRequest::class)) as ExecuteAdViewerRequest,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
        )
}
