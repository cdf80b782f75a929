/* Stand-in for the host platform: the device id, the hardware address of this machine's first network interface that is up. */
package com.evnevan.host;

import com.evnevan.targetdeviceid.ITargetDeviceId;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;

final class TargetDeviceId implements ITargetDeviceId {

	private final String deviceId;

	TargetDeviceId() throws SocketException {
		final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
		interfaces.sort(Comparator.comparingInt(NetworkInterface::getIndex));
		String id = "000000000000";
		for (final NetworkInterface networkInterface : interfaces) {
			final byte[] address = networkInterface.getHardwareAddress();
			if (networkInterface.isUp() && address != null && address.length > 0) {
				id = HexFormat.of().withUpperCase().formatHex(address);
				break;
			}
		}
		deviceId = id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	/** Pairs of digits joined by dashes. */
	public String getDeviceIdHumanReadable() {
		return deviceId.replaceAll("(..)(?!$)", "$1-");
	}
}
