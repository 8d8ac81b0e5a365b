package agc.pleasure.view;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Toolkit;
import java.io.IOException;
import java.net.ServerSocket;

import javax.swing.JOptionPane;

/**
 *  This class creates ServerSocket with the specified port No.
 *   and checks whether the Viewer program is already running.
 */

public class ServerSocketThread extends Thread {

    /**
     * Starts true, so a read before run() has bound the port reports the port as taken.
     */
    public boolean isAlreadyUsed = true;
    int portNo = 55050;

    public ServerSocketThread(int portNo){
        this.portNo = portNo;
    }

    public void run(){
            try{
                // create serverSocket with port No.
                ServerSocket serverSocket = new ServerSocket(portNo);
                // the port could be bound, so no other Viewer is running
                isAlreadyUsed = false;
                // Accepts and drops each client in turn, holding the port so a second Viewer fails
                // to bind.
                while (true) {
                    try {
                        serverSocket.accept().close();
                    } catch (IOException acceptError) {
                        // keep holding the port
                    }
                }
            }catch(IOException e){
                // the port is taken, so another Viewer is running
                isAlreadyUsed = true;
                Toolkit.getDefaultToolkit().beep();
                // 0 selects the Japanese message; any other value selects the English one.
                if( PropertyList.WhatLanguageIsUsed == 0){
                    JOptionPane.showMessageDialog(null,
                                                  "Pleasure Viewerを起動できません。\n" + e.toString(),
                                                   "Message", JOptionPane.ERROR_MESSAGE);
                }else{
                    JOptionPane.showMessageDialog(null,
                                                  "Pleasure Viewer can't execute.\n" + e.toString(),
                                                   "Message", JOptionPane.ERROR_MESSAGE);
                }
                System.exit(0);
            }
    }
}
