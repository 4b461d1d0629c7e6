package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration as d_2

import unnamed.`ByteStringStoreOuterClass$ByteStringStore` as ByteStringStore

/** Registry factory for the default data migration. */
private object ServiceProviderInitialize1_9: Function0<d_2<ByteStringStore>> {
    /**
     * Unlike the AUID migration, this one needs no registered Context.
     */
    override fun invoke() =
        ServiceProvider.provideDefaultDataMigration()
}
