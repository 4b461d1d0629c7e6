// Stands in for the Unity Ads SDK type ISDKDispatchers.
package com.unity3d.services.core.domain

interface ISDKDispatchers
