/*
 * Produces the GetRequestPolicy that ServiceProvider.provideInitRequestPolicy derives from the
 * SessionRepository, which is resolved from the registry on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetRequestPolicy

class ServiceProviderInitializeLambda38(private val registry: ServicesRegistry) : () -> GetRequestPolicy {
    override fun invoke(): GetRequestPolicy {
        return ServiceProvider.provideInitRequestPolicy(
            registry.resolveService(ServiceKey(
                "", SessionRepository::class
            )) as SessionRepository
        )
    }
}
