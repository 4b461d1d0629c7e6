// Stands in for the Unity Ads SDK type JsonStorage.
package com.unity3d.services.core.misc

import com.unity3d.services.core.device.StorageManager

class JsonStorage(val storageType: StorageManager.StorageType)
