/*
 * Supplies the default DataMigration for a ByteStringStore by delegating to
 * ServiceProvider.provideDefaultDataMigration, needing nothing from the registry.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration

import unnamed.`ByteStringStoreOuterClass$ByteStringStore` as ByteStringStore

/** Registry factory for the default data migration. */
private object ServiceProviderInitialize1_9: Function0<DataMigration<ByteStringStore>> {
    override fun invoke() =
        ServiceProvider.provideDefaultDataMigration()
}
