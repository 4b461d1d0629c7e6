/*
 * Builds a JsonStorage for the PRIVATE storage type by calling ServiceProvider.provideJsonStorage
 * each time it is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.StorageManager
import com.unity3d.services.core.misc.JsonStorage

object ServiceProviderInitializeLambda35 : () -> JsonStorage {
    override fun invoke(): JsonStorage {
        return ServiceProvider.provideJsonStorage(StorageManager.StorageType.PRIVATE)
    }
}
