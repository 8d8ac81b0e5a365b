/*
 * Loads a named resource either as a URL or local file, or from a server named as
 * "host:port,file". The reading itself is left to a subclass's load(InputStream) and
 * openConnection. setFile clears exitValue and starts loading. An unknown host or an unparsable
 * port makes the whole name fall back to a URL or file path. A refused connection shows a
 * localized error dialog instead.
 */
package agc.pleasure.server;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public abstract class ClientConnection {

    public boolean exitValue;

    public String hostname;
    public String filename;
    public int portNo;
    static final boolean debug = true;

    public void setFile(String file) throws IOException{
        filename = file;
        exitValue = false;
        load(filename);
    }

    /**
     * Example: "server:5000,data.txt" gives hostname "server", portNo 5000 and filename
     * "data.txt". When a part is missing, the field keeps its previous value, for example portNo
     * stays 0 on a new instance.
     */
    private void load(String url) throws IOException{
        try {
            System.out.println(">>>>>>>>>> ClientConnection");
            if (debug) System.out.println("url:\t"+ url);
            // A server name has the form "host:port,file", so a name with no comma is a local file.
            if (url.indexOf(",") < 0) {
                openFile(url);
                return;
            }

            StringTokenizer tokenized1 = new StringTokenizer(url,",");
            if (tokenized1.hasMoreTokens()) {
                String header = tokenized1.nextToken();
                StringTokenizer tokenized2 = new StringTokenizer(header,":");

                if (tokenized2.hasMoreTokens()) {
                    hostname = tokenized2.nextToken();

                    if (tokenized2.hasMoreTokens()) {
                        // A non-numeric port throws NumberFormatException, which is caught below
                        // and falls back to openFile.
                        portNo = java.lang.Integer.valueOf(tokenized2.nextToken()).intValue();
                    }
                }

                if (tokenized1.hasMoreTokens())
                    filename = tokenized1.nextToken();
            }

            if (debug) System.out.println("hostname:\t"+ hostname);
            if (debug) System.out.println("portNo  :\t"+ portNo);
            if (debug) System.out.println("filename:\t"+ filename);
            openConnection(hostname,portNo,filename);

        } catch (UnknownHostException e) {
            System.out.println(">>>>>>>>>> UnknownHostException");
            openFile(url);
        } catch (NumberFormatException e){
            System.out.println(">>>>>>>>>> NumberFormatException");
            openFile(url);
        } catch (ConnectException e){
            System.out.println(">>>>>>>>>> ConnectException");
            e.printStackTrace();
            // The resource bundle is loaded before its strings are looked up for the dialog.
            GuiI18n.loadResourceBundle();
            showMessageDialog(GuiI18n.getString("Connection-refused-no-further-information"),GuiI18n.getString("CONNECTION-ERROR"));
        }
    }

    /**
     * Tries the name as a URL first and, if it is not a valid URL, as a local file path. The
     * stream is closed in finally even when load throws, and a missing file propagates
     * FileNotFoundException.
     */
    public void openFile(String url) throws IOException{

        try{
            URL urlobj = new URL(url);
            URLConnection con=urlobj.openConnection();
            con.setDoInput(true);
            InputStream in=con.getInputStream();
            try {
                load(in);
            } finally {
                in.close();
            }
        } catch(MalformedURLException e){
            FileInputStream in=new FileInputStream(url);
            try {
                load(in);
            } finally {
                in.close();
            }
        }
    }

    abstract public void load(InputStream in);
    abstract public void openConnection(String hostname,int portNo,String filename) throws UnknownHostException,IOException;
    public void showMessageDialog(Object message,String title){
        // A fresh Frame serves as the dialog's parent, since this class holds no window.
        JOptionPane.showMessageDialog(new Frame(),message,title,JOptionPane.ERROR_MESSAGE);
    }
}
