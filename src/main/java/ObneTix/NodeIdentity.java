/*
 * Identifies the machine the driver runs on.
 */
package ObneTix;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class NodeIdentity {
    /**
     * Returns an id derived from the host name, the same on every call on one machine; never null.
     */
    public static String getNodeId() {
        String host;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            host = "localhost";
        }
        return UUID.nameUUIDFromBytes(host.getBytes(StandardCharsets.UTF_8)).toString().toUpperCase();
    }
}
