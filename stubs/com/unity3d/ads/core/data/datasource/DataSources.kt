// Stands in for the Unity Ads SDK data source types of com.unity3d.ads.core.data.datasource.
package com.unity3d.ads.core.data.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.services.core.lifecycle.LifecycleCache
import com.unity3d.services.core.misc.JsonStorage
import unnamed.`ByteStringStoreOuterClass$ByteStringStore` as ByteStringStore

interface AnalyticsDataSource

class AndroidAnalyticsDataSource : AnalyticsDataSource

/**
 * Keeps only the DataStore it is given and exposes no byte-string get or set, unlike the SDK data
 * source.
 */
class ByteStringDataSource(val dataStore: DataStore<ByteStringStore>)

class DynamicDeviceInfoDataSource(val context: Context, val lifecycleCache: LifecycleCache)

class MediationDataSource(val jsonStorage: JsonStorage)

class PrivacyDeviceInfoDataSource(val context: Context)

/**
 * Only holds its five arguments and reads no device info from them, unlike the SDK class.
 */
class StaticDeviceInfoDataSource(
    val context: Context,
    val idfiStore: ByteStringDataSource,
    val auidStore: ByteStringDataSource,
    val glInfoStore: ByteStringDataSource,
    val analyticsDataSource: AnalyticsDataSource
)

class UniversalRequestDataSource
