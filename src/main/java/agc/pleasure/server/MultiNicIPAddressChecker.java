package agc.pleasure.server;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

/** Lists the IP addresses of this machine's network cards that are up (loopback left out). */
public class MultiNicIPAddressChecker {

    public String[] getIPAddresses() throws SocketException {
        ArrayList list = new ArrayList();
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nic.isUp() || nic.isLoopback()) continue;
            for (InetAddress ia : Collections.list(nic.getInetAddresses()))
                if (ia instanceof Inet4Address) list.add(ia.getHostAddress());
        }
        return (String[]) list.toArray(new String[list.size()]);
    }
}
