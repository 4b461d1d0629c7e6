// Stands in for the Unity Ads SDK type HttpClient.
package com.unity3d.services.core.network.core

class HttpClient
