/*
 * Wraps the DataStore keyed idfi.pb in a ByteStringDataSource. That key name matches one of the
 * stores the static device info factory requests.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource

import androidx.datastore.core.DataStore
import unnamed.`ByteStringStoreOuterClass$ByteStringStore` as ByteStringStore

class ServiceProviderInitializeLambda55(private val registry: ServicesRegistry) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource {
        return ServiceProvider.provideByteStringDataSource(
            registry.resolveService(ServiceKey(
                    "idfi.pb", DataStore::class
                )) as DataStore<ByteStringStore>
        )
    }
}
