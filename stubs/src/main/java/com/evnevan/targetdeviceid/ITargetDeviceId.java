/* Stand-in for the host platform: the id of this device. */
package com.evnevan.targetdeviceid;

public interface ITargetDeviceId {

	String getDeviceId();

	String getDeviceIdHumanReadable();
}
