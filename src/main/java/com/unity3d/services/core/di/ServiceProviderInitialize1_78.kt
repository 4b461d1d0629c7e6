/*
 * Supplies the AdRepository by delegating to ServiceProvider.provideAdRepository, with no registry
 * lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository

/** Registry factory for the [AdRepository]. */
private object ServiceProviderInitialize1_78: Function0<AdRepository> {
    override fun invoke() =
        ServiceProvider.provideAdRepository()
}
