/*
 * Produces the GetRequestPolicy that ServiceProvider.provideOperativeEventRequestPolicy derives
 * from the SessionRepository. It has the same shape as its three sibling policy factories and
 * differs only in the provider method it calls.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetRequestPolicy

class ServiceProviderInitializeLambda39(private val registry: ServicesRegistry) : () -> GetRequestPolicy {
    override fun invoke(): GetRequestPolicy {
        return ServiceProvider.provideOperativeEventRequestPolicy(
            registry.resolveService(ServiceKey(
                "", SessionRepository::class
            )) as SessionRepository
        )
    }
}
