/*
 * Keeps at most one open connection per "address-port" key, stored as a StreamSet in a map.
 * getSocket opens and caches the connection. The stream getters and close methods only look up
 * entries that getSocket has already cached. The fields key, streamSet and remote hold the results
 * of the latest call on any method.
 */
package agc.pleasure.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Set;

/** The class repesents a socket pool.
 */
public class SocketPool {

    String key;
    HashMap map; 
    Socket remote;
    StreamSet streamSet;

    public SocketPool(){
        map = new HashMap();
    }

    /**
     * For address "host" and port 55055 the key is "host-55055"; a repeat call returns the cached
     * socket instead of connecting again.
     */
    public Socket getSocket(String address,int port){
        key = address+"-"+port;

        if(map.containsKey(key)){
            streamSet = (StreamSet)map.get(key);
            remote = streamSet.getSocket();
            return remote;

        // create a new socket
        }else{
            try{
                remote = new Socket(address, port);
                streamSet = new StreamSet(remote);
                map.put(key,streamSet);
                return remote;

            }catch(IOException e){
                // Nothing is cached on failure, so a later call tries to connect again.
                e.printStackTrace();
                return null;
            }
        }

    }

    public Socket getSokcet(String address){
        return getSocket(address, 55055);
    }

    public DataInputStream getInputStream(String address,int port){

        key = address+"-"+port;

        // Returns null until getSocket has created this key's entry.
        if(map.containsKey(key)){
            streamSet = (StreamSet)map.get(key);
            return streamSet.getInputStream();

        }else{
            return null;
        }

    }

    public DataOutputStream getOutputStream(String address,int port){

        key = address+"-"+port;

        if(map.containsKey(key)){
            streamSet = (StreamSet)map.get(key);
            return streamSet.getOutputStream();

        }else{
            return null;
        }

    }

    public void close() throws IOException{
        Set set = map.keySet();
        // Keys are copied first because close(String) removes entries, which would break iteration
        // over the live key set.
        Object[] keys = set.toArray();
        for(int i=0; i<keys.length; i++)
            close(keys[i].toString());
    }

    public void close(String key) throws IOException{
        this.key = key;
        if(map.containsKey(key)){
            // The entry is removed before closing, so it is gone even if closing throws.
            streamSet = (StreamSet)map.remove(key);
            if(streamSet != null)
                streamSet.close();
        }
    }

    public void close(String address, int port) throws IOException{
        key = address+"-"+port;
        close(key);
    }
}
