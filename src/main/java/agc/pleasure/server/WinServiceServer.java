package agc.pleasure.server;

import java.io.IOException;

/** A wrapper class for Windows Service
 */
public class WinServiceServer extends PleasureServer {

    /**
     * Creates a new instance of WinServiceServer
     */
    public WinServiceServer() throws IOException {
        // Same port as the default in SocketPool.
        super(55055);
    }

    /**
     * Builds the server on port 55055 and starts it.
     */
    public static void main(String[] argv) throws IOException {
        WinServiceServer wss = new WinServiceServer();
        wss.startServer();
    }

}
