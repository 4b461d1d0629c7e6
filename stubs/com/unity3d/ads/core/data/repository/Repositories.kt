// Stands in for the Unity Ads SDK repository types of com.unity3d.ads.core.data.repository.
package com.unity3d.ads.core.data.repository

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import gateway.v1.NativeConfigurationOuterClass.NativeConfiguration

class AdRepository

interface DiagnosticEventRepository

class AndroidDiagnosticEventRepository : DiagnosticEventRepository

class CampaignStateRepository(val getSharedDataTimestamps: GetSharedDataTimestamps)

class DeviceInfoRepository

class OperativeEventRepository

/**
 * Keeps only its constructor arguments and has none of the SDK session repository's members for
 * reading or changing session state.
 */
class SessionRepository(
    val gatewayCacheStore: ByteStringDataSource,
    val privacyStore: ByteStringDataSource,
    val privacyFsmStore: ByteStringDataSource,
    val defaultNativeConfiguration: NativeConfiguration
)
