package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataMigration

import unnamed.`ByteStringStoreOuterClass$ByteStringStore` as ByteStringStore

/** Registry factory for the AUID data migration, built from the registered [Context]. */
private class ServiceProviderInitialize1_8(
    private val registry: ServicesRegistry
): Function0<DataMigration<ByteStringStore>> {
    /**
     * The migration depends only on the registered Context; a mistyped entry fails the cast.
     */
    override fun invoke() =
        ServiceProvider.provideAuidDataMigration(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
        )
}
