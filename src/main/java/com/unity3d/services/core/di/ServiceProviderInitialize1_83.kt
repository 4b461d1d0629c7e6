/*
 * Supplies OperativeEventRepository through its no-argument constructor, needing nothing from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository

/** Registry factory for the [OperativeEventRepository]. */
private object ServiceProviderInitialize1_83: Function0<OperativeEventRepository> {
    override fun invoke() =
        OperativeEventRepository()
}
