// Stand-in for nic.NICInformation, the maker's network-card library (not in this tree): lists the
// MAC addresses of this machine's network interfaces through java.net.NetworkInterface.
package nic;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * After getNICInfo, niNumber interfaces are listed and macAddress holds their addresses as
 * upper-case "XX-XX-XX-XX-XX-XX". Interfaces without a hardware address (loopback) are never listed.
 */
public class NICInformation {

	public int niNumber = 0;

	public String[] macAddress = null;

	private boolean listUp = true;
	private boolean listDown = false;
	private boolean listVirtual = false;

	public NICInformation() {
	}

	/**
	 * Chooses the interfaces getNICInfo() lists: those that are up, those that are down, and
	 * virtual (sub-)interfaces. By default only interfaces that are up.
	 */
	public void setListupPolicy(boolean up, boolean down, boolean virtual) {
		listUp = up;
		listDown = down;
		listVirtual = virtual;
	}

	/**
	 * Lists the interfaces chosen by the list-up policy.
	 */
	public void getNICInfo() throws SocketException {
		list(listUp, listDown, listVirtual);
	}

	/**
	 * With all true, lists every interface that has a hardware address, whatever the policy;
	 * otherwise as getNICInfo().
	 */
	public void getNICInfo(boolean all) throws SocketException {
		if (all) {
			list(true, true, true);
		} else {
			getNICInfo();
		}
	}

	private void list(boolean up, boolean down, boolean virtual) throws SocketException {
		ArrayList<String> found = new ArrayList<String>();
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			if (ni.isVirtual() && !virtual) continue;
			if (ni.isUp() ? !up : !down) continue;
			byte[] hw = ni.getHardwareAddress();
			if (hw == null || hw.length == 0) continue;
			boolean zero = true;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < hw.length; i++) {
				if (hw[i] != 0) zero = false;
				if (i > 0) sb.append('-');
				sb.append(String.format("%02X", hw[i] & 0xff));
			}
			if (!zero && !found.contains(sb.toString())) found.add(sb.toString());
		}
		macAddress = found.toArray(new String[0]);
		niNumber = macAddress.length;
	}
}
