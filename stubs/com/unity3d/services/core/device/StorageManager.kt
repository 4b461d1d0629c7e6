// Stands in for the Unity Ads SDK type StorageManager (only its StorageType enum is used).
package com.unity3d.services.core.device

object StorageManager {
    enum class StorageType { PRIVATE, PUBLIC }
}
