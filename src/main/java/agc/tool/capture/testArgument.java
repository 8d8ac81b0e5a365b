/*
 * Shows the first command-line argument in a 300 by 300 text-area window, and closing the window
 * exits the program.
 */
package agc.tool.capture;

import java.awt.BorderLayout;
import java.awt.TextArea;

import javax.swing.JFrame;

public class testArgument extends JFrame{
     TextArea ta=new TextArea(); 
     public testArgument(String text){
          setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
          getContentPane().setLayout(new BorderLayout());
          getContentPane().add(ta,BorderLayout.CENTER);
          ta.append(text);
          setSize(300,300);
          setVisible(true);
     }          
     public static void main(String [] argv){
          // Needs at least one argument; with none, argv[0] throws ArrayIndexOutOfBoundsException.
          new testArgument(argv[0]);
     }
}
