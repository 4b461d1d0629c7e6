/*
 * Singleton factory that calls ServiceProvider.provideLifeCycleCache and needs no registry
 * lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.lifecycle.LifecycleCache

object ServiceProviderInitializeLambda44 : () -> LifecycleCache {
    override fun invoke(): LifecycleCache {
        return ServiceProvider.provideLifeCycleCache()
    }
}
