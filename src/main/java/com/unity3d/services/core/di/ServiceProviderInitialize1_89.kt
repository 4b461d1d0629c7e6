/*
 * Builds DiagnosticEventObserver from six dependencies resolved from ServicesRegistry: the payload
 * request builder, the batch request builder, the dispatchers, the diagnostic event repository,
 * the universal request data source and the background worker. They are passed to
 * ServiceProvider.provideDiagnosticEventObserver.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import com.unity3d.services.core.domain.ISDKDispatchers

/** Registry factory that builds [DiagnosticEventObserver] from the registered services. */
private class ServiceProviderInitialize1_89(
    private val registry: ServicesRegistry
): Function0<DiagnosticEventObserver> {
    /**
     * Compared with the OperativeEventObserver factory, this one adds
     * GetDiagnosticEventBatchRequest as the second argument and takes the diagnostic repository in
     * place of the operative one. The arguments are positional, so the lookup order must match the
     * provider's parameters.
     */
    override fun invoke() =
        ServiceProvider.provideDiagnosticEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService(ServiceKey("", GetDiagnosticEventBatchRequest::class)) as GetDiagnosticEventBatchRequest,
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
            registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker,
        )
}
