// Stands in for the Unity Ads SDK types AlternativeFlowReader and GameServerIdReader.
package com.unity3d.ads.core.configuration

import com.unity3d.services.core.misc.JsonStorage

class AlternativeFlowReader(val jsonStorage: JsonStorage)

class GameServerIdReader(val jsonStorage: JsonStorage)
