/*
 * Creates a BackgroundWorker around the Context resolved from the registry. The Context is looked
 * up on each invoke rather than captured when the factory is constructed.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.work.BackgroundWorker

class ServiceProviderInitializeLambda43(private val registry: ServicesRegistry) : () -> BackgroundWorker {
    override fun invoke(): BackgroundWorker {
        return BackgroundWorker(
            registry.resolveService(ServiceKey(
                "", Context::class
            )) as Context
        )
    }
}
