// Stands in for the Unity Ads SDK type ServiceProvider: builds each service from its arguments, offline.
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignStateRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleAndroidInvocationsUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.device.StorageManager
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.lifecycle.LifecycleCache
import com.unity3d.services.core.misc.JsonStorage
import com.unity3d.services.core.network.core.HttpClient
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import gateway.v1.NativeConfigurationOuterClass.NativeConfiguration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import unnamed.`ByteStringStoreOuterClass$ByteStringStore` as ByteStringStore

@Suppress("UNUSED_PARAMETER") // the call sites fix every signature; a stand-in needs not every argument
object ServiceProvider {
    /** A migration with nothing to migrate: the stored data is kept as it is. */
    private fun noMigration() = object : DataMigration<ByteStringStore> {
        // Never asks to migrate and hands back the data unchanged, whereas the SDK's AUID
        // migration builds a real one from the context, which is ignored here.
        override suspend fun shouldMigrate(currentData: ByteStringStore) = false
        override suspend fun migrate(currentData: ByteStringStore) = currentData
        override suspend fun cleanUp() {}
    }

    fun provideAuidDataMigration(context: Context): DataMigration<ByteStringStore> = noMigration()

    fun provideDefaultDataMigration(): DataMigration<ByteStringStore> = noMigration()

    fun provideRefresh(
        dispatchers: ISDKDispatchers,
        getAdDataRefreshRequest: GetAdDataRefreshRequest,
        getRequestPolicy: GetRequestPolicy,
        gatewayClient: GatewayClient
    ) = Refresh(dispatchers, getAdDataRefreshRequest, getRequestPolicy, gatewayClient)

    fun provideLegacyLoadUseCase(
        dispatchers: ISDKDispatchers,
        load: Load,
        adRepository: AdRepository,
        sendDiagnosticEvent: SendDiagnosticEvent,
        sessionRepository: SessionRepository
    ) = LegacyLoadUseCase(dispatchers, load, adRepository, sendDiagnosticEvent, sessionRepository)

    fun provideGetAdRequest(
        getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
        sessionRepository: SessionRepository,
        deviceInfoRepository: DeviceInfoRepository,
        campaignStateRepository: CampaignStateRepository
    ) = GetAdRequest(getUniversalRequestForPayLoad, sessionRepository, deviceInfoRepository, campaignStateRepository)

    fun provideGetAdDataRefreshRequest(
        getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
        sessionRepository: SessionRepository,
        deviceInfoRepository: DeviceInfoRepository,
        campaignStateRepository: CampaignStateRepository
    ) = GetAdDataRefreshRequest(getUniversalRequestForPayLoad, sessionRepository, deviceInfoRepository, campaignStateRepository)

    fun provideHandleGatewayAdResponse(
        adRepository: AdRepository,
        getWebViewContainerUseCase: AndroidGetWebViewContainerUseCase,
        getWebViewBridge: GetWebViewBridgeUseCase,
        dispatchers: ISDKDispatchers,
        deviceInfoRepository: DeviceInfoRepository,
        handleAndroidInvocationsUseCase: HandleAndroidInvocationsUseCase,
        sessionRepository: SessionRepository,
        campaignStateRepository: CampaignStateRepository,
        executeAdViewerRequest: ExecuteAdViewerRequest,
        sendDiagnosticEvent: SendDiagnosticEvent,
        getOperativeEventApi: GetOperativeEventApi
    ) = HandleGatewayAdResponse(
        adRepository, getWebViewContainerUseCase, getWebViewBridge, dispatchers, deviceInfoRepository,
        handleAndroidInvocationsUseCase, sessionRepository, campaignStateRepository, executeAdViewerRequest,
        sendDiagnosticEvent, getOperativeEventApi
    )

    fun provideAdRepository() = AdRepository()

    fun provideCampaignStateRepository(getSharedDataTimestamps: GetSharedDataTimestamps) =
        CampaignStateRepository(getSharedDataTimestamps)

    fun provideOperativeEventObserver(
        getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
        dispatchers: ISDKDispatchers,
        operativeEventRepository: OperativeEventRepository,
        universalRequestDataSource: UniversalRequestDataSource,
        backgroundWorker: BackgroundWorker
    ) = OperativeEventObserver(
        getUniversalRequestForPayLoad, dispatchers, operativeEventRepository, universalRequestDataSource, backgroundWorker
    )

    fun provideDiagnosticEventObserver(
        getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
        getDiagnosticEventBatchRequest: GetDiagnosticEventBatchRequest,
        dispatchers: ISDKDispatchers,
        diagnosticEventRepository: DiagnosticEventRepository,
        universalRequestDataSource: UniversalRequestDataSource,
        backgroundWorker: BackgroundWorker
    ) = DiagnosticEventObserver(
        getUniversalRequestForPayLoad, getDiagnosticEventBatchRequest, dispatchers, diagnosticEventRepository,
        universalRequestDataSource, backgroundWorker
    )

    /** Handles an uncaught SDK coroutine failure by printing it; nothing is sent anywhere. */
    fun provideSDKErrorHandler(
        dispatchers: ISDKDispatchers,
        alternativeFlowReader: AlternativeFlowReader,
        sendDiagnosticEvent: SendDiagnosticEvent,
        sdkMetricsSender: SDKMetricsSender
    ) = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

    /**
     * The dispatchers argument is ignored, so the scope's context is only the SupervisorJob and
     * the error handler, and coroutines launched in it without a dispatcher run on
     * Dispatchers.Default; the SupervisorJob means one failed child does not cancel its siblings.
     */
    fun provideSDKScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler) =
        CoroutineScope(SupervisorJob() + errorHandler)

    fun provideJsonStorage(storageType: StorageManager.StorageType) = JsonStorage(storageType)

    /**
     * A policy here records only its kind string and the repository, with no retry or timeout
     * values, whereas the SDK derives each request policy from the session's native configuration.
     */
    fun provideInitRequestPolicy(sessionRepository: SessionRepository) = GetRequestPolicy("init", sessionRepository)

    fun provideOperativeEventRequestPolicy(sessionRepository: SessionRepository) =
        GetRequestPolicy("operative_event", sessionRepository)

    fun provideOtherRequestPolicy(sessionRepository: SessionRepository) = GetRequestPolicy("other", sessionRepository)

    fun provideAdRequestPolicy(sessionRepository: SessionRepository) = GetRequestPolicy("ad", sessionRepository)

    /**
     * An empty configuration with no default values set, unlike the SDK's default native
     * configuration.
     */
    fun provideDefaultNativeConfiguration() = NativeConfiguration()

    fun provideLifeCycleCache() = LifecycleCache()

    fun provideStaticDeviceInfoDataSource(
        context: Context,
        idfiStore: ByteStringDataSource,
        auidStore: ByteStringDataSource,
        glInfoStore: ByteStringDataSource,
        analyticsDataSource: AnalyticsDataSource
    ) = StaticDeviceInfoDataSource(context, idfiStore, auidStore, glInfoStore, analyticsDataSource)

    fun provideDynamicDeviceInfoDataSource(context: Context, lifecycleCache: LifecycleCache) =
        DynamicDeviceInfoDataSource(context, lifecycleCache)

    fun providePrivacyDeviceInfoDataSource(context: Context) = PrivacyDeviceInfoDataSource(context)

    fun provideMediationDataSource(jsonStorage: JsonStorage) = MediationDataSource(jsonStorage)

    fun provideGatewayClient(
        httpClient: HttpClient,
        handleGatewayUniversalResponse: HandleGatewayUniversalResponse,
        sendDiagnosticEvent: SendDiagnosticEvent
    ) = GatewayClient(httpClient, handleGatewayUniversalResponse, sendDiagnosticEvent)

    fun provideAndroidWebViewClient() = AndroidWebViewClient()

    fun provideSessionRepository(
        gatewayCacheStore: ByteStringDataSource,
        privacyStore: ByteStringDataSource,
        privacyFsmStore: ByteStringDataSource,
        defaultNativeConfiguration: NativeConfiguration
    ) = SessionRepository(gatewayCacheStore, privacyStore, privacyFsmStore, defaultNativeConfiguration)

    fun provideByteStringDataSource(dataStore: DataStore<ByteStringStore>) = ByteStringDataSource(dataStore)
}
