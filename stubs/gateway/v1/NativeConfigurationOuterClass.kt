// Stands in for the Unity Ads SDK protobuf type gateway.v1.NativeConfigurationOuterClass.NativeConfiguration.
package gateway.v1

object NativeConfigurationOuterClass {
    class NativeConfiguration
}
