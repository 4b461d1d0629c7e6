// Stands in for the IronSource SDK class IronSourceError (never produced here: loads succeed).
package com.ironsource.mediationsdk.logger;

/**
 * Empty here; the SDK class has getErrorCode() and getErrorMessage().
 */
public class IronSourceError {
}
