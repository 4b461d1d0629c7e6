/*
 * Builds OperativeEventObserver from five dependencies resolved from ServicesRegistry: the payload
 * request builder, the dispatchers, the operative event repository, the universal request data
 * source and the background worker. They are passed to
 * ServiceProvider.provideOperativeEventObserver.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import com.unity3d.services.core.domain.ISDKDispatchers

/** Registry factory that builds [OperativeEventObserver] from the registered services. */
private class ServiceProviderInitialize1_84(
    private val registry: ServicesRegistry
): Function0<OperativeEventObserver> {
    /**
     * This list mirrors the DiagnosticEventObserver factory, except that the other factory also
     * takes a batch request builder and reads the diagnostic repository where this one reads the
     * operative event repository.
     */
    override fun invoke() =
        ServiceProvider.provideOperativeEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
            registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
            registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker,
        )
}
