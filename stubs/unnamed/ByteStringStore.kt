// Stands in for the Unity Ads SDK protobuf type ByteStringStoreOuterClass.ByteStringStore. The class
// is named by its binary name (with `$`) because the Kotlin files import it under that name.
package unnamed

class `ByteStringStoreOuterClass$ByteStringStore`
