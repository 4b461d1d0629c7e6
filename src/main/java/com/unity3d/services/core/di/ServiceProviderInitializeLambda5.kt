package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlinx.coroutines.CoroutineScope as b0_2
import kotlinx.coroutines.CoroutineExceptionHandler as y_2

/**
 * The y_2 here is looked up under the name sdk, not the empty name.
 */
class ServiceProviderInitializeLambda5(private val registry: ServicesRegistry) : () -> b0_2 {
    override fun invoke(): b0_2 {
        // Arguments are positional: dispatchers first, then the sdk-named y_2.
        return ServiceProvider.provideSDKScope(
            registry.resolveService(ServiceKey(
                "", ISDKDispatchers::class
            )) as ISDKDispatchers,
            registry.resolveService(ServiceKey(
                "sdk", y_2::class
            )) as y_2
        )
    }
}
