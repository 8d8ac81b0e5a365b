/*
 * Runs the data server: connect loads the database registry and optional settings, then accepts
 * client sockets in a loop and hands each to a new ServerConnection thread. It is also the shared
 * context those connections use: database lookups go to MultiDBProperty, login checks and console
 * messages go to the parent PleasureServer, and outgoing sockets live in a SocketPool keyed by
 * address and port. close stops the loop by clearing isActive and closing the listening socket.
 */
package agc.pleasure.server;

import agc.pleasure.gui.i18n.GuiI18n;
import agc.pleasure.std.ConfigLoader;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PleasureMultiServer
{
    static final boolean debug=false;
    /**
     * Registered connections, counted by getSize.
     */
    Vector threads=new Vector();
    public ServerSocket serverSocket;
    PleasureServer parent;
    /**
     * Holds only the most recently accepted connection.
     */
    ServerConnection svc;
    MultiDBProperty mdb=new MultiDBProperty();
    int portNo;
    /**
     * Cleared by close; the accept loop and the network error dialog both check it.
     */
    boolean isActive=true;
    boolean enableLogin=true;
    /**
     * Client addresses currently logged in; addLoginIP adds no duplicates.
     */
    Vector loginIPs=new Vector();
    
    /**
     * Defaults kept when Integrated_DB.ini cannot be opened.
     */
    String des=">";
    HashMap map=new HashMap();
    ConfigLoader cf=new ConfigLoader();
    
    SocketPool pool=new SocketPool();
    /**
     インスタンスクラスの初期化を行う
     @param parent PleasureServerクラスを指定する
     @param portNo ネットワークのポート番号を指定する
     */
    public PleasureMultiServer(int portNo,PleasureServer parent)
    {
        this.parent=parent;
        this.portNo=portNo;
        //Resource Bundle
        GuiI18n.loadResourceBundle();
    }
    /**
     サーバーのポート番号を開いてサーバーの処理を始める
     */
    public void connect()
    {
        append("Waiting access from client ...\n");

        try{
            mdb.setup();
            // Descriptor and map are replaced only if the settings file opens.
            if(cf.openFile("Integrated_DB.ini")){
                des=cf.getValue("Descriptor");
                map=(HashMap)cf.getElementMap();
                cf.closeFile();
            }
            serverSocket=new ServerSocket(portNo);
            // If close ran before the socket was made, it is closed at once and the loop never
            // runs.
            if(!isActive) serverSocket.close();
            while(isActive){
                // Blocks until a client connects; closing serverSocket from close makes this throw
                // SocketException, which ends the loop.
                Socket socket=serverSocket.accept();
                svc=new ServerConnection(socket,this);

                // Each connection gets the login setting in force when it is accepted, so later
                // setEnableLogin calls affect only new clients.
                svc.setEnableLogin(enableLogin);
                svc.start();
            }
        }catch(SocketException e){
            e.printStackTrace();
            // After close has cleared isActive, the SocketException is the normal shutdown path
            // and shows no dialog; parent.restore runs either way.
            if(isActive)
                JOptionPane.showMessageDialog(
                    new Frame(),
                    GuiI18n.getString("Something-is-wrong-with-network-protocol"),
                    GuiI18n.getString("NETWORK-ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            parent.restore();
        }catch(IOException e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(
                new Frame(),
                GuiI18n.getString("Something-is-wrong-with-loading-information-file")+"\n"+
                GuiI18n.getString("Please-register-the-database-again"),
                GuiI18n.getString("ERROR-in-IO"),
                JOptionPane.ERROR_MESSAGE);
            parent.restore();
        }
    }
    /**
     接続してきたクライアントを記憶する
     @param thread ServerConnectionクラスを指定する
     */
    void addThread(ServerConnection thread)
    {
        threads.addElement(thread);
    }
    /**
     記憶したクライアントを削除する
     @param thread ServerConnectionクラスを指定する
     */
    void removeThread(ServerConnection thread)
    {
        threads.removeElement(thread);
    }
    /**
     サーバーを閉じる
     */
    void close()
    {
        try{
            isActive=false;
            // Removes only the last accepted connection from the list.
            threads.removeElement(svc);
            if(serverSocket!=null) serverSocket.close();
            serverSocket=null;
            // Pooled outgoing sockets are closed as well; errors there are logged, not thrown.
            closeAllEntry();
        }catch(java.io.IOException e){
            e.printStackTrace();
        }
    }
    /**
     接続されたクライアントの数を返す
     @return 接続したクライアントの数
     */
    public int getSize()
    {
        return threads.size();
    }
    /**
     メッセージをコンソールに書き出す
     */
    public void append(String message)
    {
        parent.append(message);
    }
    public boolean getValue(String dbname)
    {
        return mdb.getValue(dbname);
    }
    public String getLocationFileName(String dbname)
    {
        return mdb.getLocationFileName(dbname);
    }
    public String getCurrentName()
    {
        return mdb.getCurrentName();
    }
    public String[] getNameList()
    {
        return mdb.getNameList();
    }
    public String getAbsolutePath(String dbname)
    {
        return mdb.getAbsolutePath(dbname);
    }
    public String[] getAbsolutePath()
    {
        return mdb.getAbsolutePath();
    }
    public String getTrendInformation(String dbname)
    {
        return mdb.getTrendInformation(dbname);
    }
    public String getGuiInformation(String dbname)
    {
        return mdb.getGuiInformation(dbname);
    }
    /**
     ユーザ名とパスワードを照合する
     */
    public boolean login(String name,String passwd)
    {
        return parent.login(name,passwd);
    }
    public void setEnableLogin(boolean enable)
    {
        enableLogin=enable;
    }
    public void addLoginIP(String address)
    {
        // An address already listed is not added again, and isAccessing prints a note in that
        // case.
        if(!isAccessing(address)) loginIPs.addElement(address);
    }
    public void removeIP(String address)
    {
        loginIPs.removeElement(address);
    }
    public boolean isAccessing(String address)
    {
        boolean b=loginIPs.contains(address);
        if(b)
        System.out.println("already logged in client : "+address);
        return b;
    }
    public void setup() throws IOException
    {
        // Reloads the database registry, replacing the arrays that lookups read.
        mdb.setup();
    }
    public String getDescriptor()
    {
        return des;
    }
    public Map getElementMap()
    {
        return map;
    }
    public Socket getSocket(String address,int port)
    {
        // Pooled sockets are looked up by address and port; closeEntry and closeAllEntry log close
        // errors instead of throwing them.
        return pool.getSocket(address,port);
    }
    public DataInputStream getInputStream(String address,int port)
    {
        return pool.getInputStream(address,port);
    }
    public DataOutputStream getOutputStream(String address,int port)
    {
        return pool.getOutputStream(address,port);
    }
    public void closeEntry(String address,int port)
    {
        try{
            pool.close(address,port);
        }catch(IOException e){
            append("Some error occured while closing socket!");
            e.printStackTrace();
        }
    }
    public void closeAllEntry()
    {
        try{
            pool.close();
        }catch(IOException e){
            append("Some error occured while closing socket!");
            e.printStackTrace();
        }
    }
    public static void main(String argv[])
    {
    }
}
