// Stands in for the Unity Ads SDK use case types of com.unity3d.ads.core.domain.
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignStateRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.domain.ISDKDispatchers

class AndroidGetWebViewContainerUseCase

interface SendDiagnosticEvent

class AndroidSendDiagnosticEvent(
    val diagnosticEventRepository: DiagnosticEventRepository,
    val getDiagnosticEventRequest: GetDiagnosticEventRequest
) : SendDiagnosticEvent

class ExecuteAdViewerRequest

class GetAdDataRefreshRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val campaignStateRepository: CampaignStateRepository
)

class GetAdRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val campaignStateRepository: CampaignStateRepository
)

/** One request policy; [type] tells which request it is for ("init", "operative_event", "other", "ad"). */
class GetRequestPolicy(val type: String, val sessionRepository: SessionRepository)

class GetSharedDataTimestamps

class GetUniversalRequestForPayLoad

class GetWebViewBridgeUseCase

class HandleAndroidInvocationsUseCase

class HandleGatewayAdResponse(
    val adRepository: AdRepository,
    val getWebViewContainerUseCase: AndroidGetWebViewContainerUseCase,
    val getWebViewBridge: GetWebViewBridgeUseCase,
    val dispatchers: ISDKDispatchers,
    val deviceInfoRepository: DeviceInfoRepository,
    val handleAndroidInvocationsUseCase: HandleAndroidInvocationsUseCase,
    val sessionRepository: SessionRepository,
    val campaignStateRepository: CampaignStateRepository,
    val executeAdViewerRequest: ExecuteAdViewerRequest,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val getOperativeEventApi: GetOperativeEventApi
)

class HandleGatewayUniversalResponse

/**
 * Holds its dependencies but has no load operation, unlike the SDK use case, so nothing here ever
 * loads an ad.
 */
class LegacyLoadUseCase(
    val dispatchers: ISDKDispatchers,
    val load: Load,
    val adRepository: AdRepository,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val sessionRepository: SessionRepository
)

class Load

/**
 * Stores its four dependencies without performing any refresh; the SDK use case sends a refresh
 * request through the gateway client.
 */
class Refresh(
    val dispatchers: ISDKDispatchers,
    val getAdDataRefreshRequest: GetAdDataRefreshRequest,
    val getRequestPolicy: GetRequestPolicy,
    val gatewayClient: GatewayClient
)
