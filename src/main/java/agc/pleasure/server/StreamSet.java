package agc.pleasure.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** A socket of the SocketPool with the data streams opened on it. */
public class StreamSet {

    Socket socket;
    DataInputStream in;
    DataOutputStream out;

    public StreamSet(Socket socket) throws IOException {
        this.socket = socket;
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    public Socket getSocket(){
        return socket;
    }

    public DataInputStream getInputStream(){
        return in;
    }

    public DataOutputStream getOutputStream(){
        return out;
    }

    public void close() throws IOException {
        in.close();
        out.close();
        socket.close();
    }
}
