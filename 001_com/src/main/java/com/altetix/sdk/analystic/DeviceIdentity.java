/*
 * Marker interface with no members, implemented by GeneralConfigStore.
 */
package com.altetix.sdk.analystic;

public interface DeviceIdentity {

}
