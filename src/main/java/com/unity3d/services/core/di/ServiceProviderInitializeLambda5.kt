/*
 * Builds the SDK CoroutineScope from the registry's ISDKDispatchers and the
 * CoroutineExceptionHandler keyed by the name sdk. Both are passed to
 * ServiceProvider.provideSDKScope on each invoke, so a handler registered under any other name is
 * not picked up.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler

class ServiceProviderInitializeLambda5(private val registry: ServicesRegistry) : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return ServiceProvider.provideSDKScope(
            registry.resolveService(ServiceKey(
                "", ISDKDispatchers::class
            )) as ISDKDispatchers,
            registry.resolveService(ServiceKey(
                "sdk", CoroutineExceptionHandler::class
            )) as CoroutineExceptionHandler
        )
    }
}
