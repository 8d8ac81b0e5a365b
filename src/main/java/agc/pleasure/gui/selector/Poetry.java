/*
 * Shows a window with a word panel in the centre and a row of buttons and checkboxes below it,
 * each wired to a panel operation. setWords splits a comma-separated string and hands each token
 * to the panel as a node. Button clicks call the matching panel method and then repaint. Scramble
 * also starts a background thread that repeats scramble-and-repaint ten more times. The two
 * checkboxes only set the panel's push and overlap flags.
 */
package agc.pleasure.gui.selector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 *  The GUI for a Poetry Magnet program
 */
public class Poetry extends JFrame implements Runnable {

  PoetryPanel panel;
  Button sc, nu, pa;
  Checkbox pu, ov;

  /** Constructs a new Poetry GUI */
  public Poetry() {
    super();
    getContentPane().setLayout(new BorderLayout());
    panel = new PoetryPanel();
    panel.setupActions();
    getContentPane().add("Center", panel);

    Panel p = new Panel();

    getContentPane().add("South", p);
    sc = new Button("Scramble");
    nu = new Button("Nudge");
    pa = new Button("Pack");
    pu = new Checkbox("Push");
    ov = new Checkbox("No Overlap");
    setupActions();
    p.add(sc);  
    p.add(nu);  
    p.add(pa); 
    p.add(pu); 
    p.add(ov); 
  }

  /**
   * Sets the words that the user can play with.
   *
   * @param words a String containing the words separated by commas
   */
  public void setWords(String words) {
    // A null argument falls back to four default words, so it still yields nodes.
    if (words == null) {
      // don't want this to happen...
      words = "Get,me,some,words";
    }
    // StringTokenizer drops empty tokens, so "a,,b" adds two nodes and an empty string adds none.
    StringTokenizer t = new StringTokenizer(words, ",");
    while (t.hasMoreTokens()) {
      String s = t.nextToken();
      panel.addNode(s);
    }
  }

  //
  // Sets up GUI action
  //
  private void setupActions() {
    ActionListener action = new ActionListener() {
	 @Override
      public void actionPerformed(ActionEvent e) {
        if (e.getSource() == sc) {                // scramble
          panel.scramble();
          panel.repaint();
          // The immediate scramble gives feedback at once; the thread then adds ten more passes.
          startScramble();
        } else if (e.getSource() == nu) {         // nudge   
          panel.nudge();
          panel.repaint();
        } else if (e.getSource() == pa) {         // pack
          panel.pack();
          panel.repaint();
        }
      }
    };
    
    ItemListener item = new ItemListener() {
	@Override
      public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == pu) {
          if (pu.getState()) // push
            panel.push = true;
          else
            panel.push = false;
        } else if(e.getSource() == ov) {
          // The flag is the inverse of the box: checking No Overlap sets overlap to false.
          panel.overlap = !ov.getState();
        } 
      }
    };
    pu.addItemListener(item);
    ov.addItemListener(item);
  
  	sc.addActionListener(action);
 	 nu.addActionListener(action);
 	 pa.addActionListener(action);
  }

  /**
   * Starts the scramble Thread
   */
  public void startScramble() {
    // A new thread starts on every click, so repeated clicks run several scramble loops at the
    // same time.
    new Thread(this).start();
  }

  /**
   * Run method for scrambling
   */
  public void run() {
	// Ten passes 250 ms apart take about 2.5 seconds; an interrupted sleep is ignored and the loop
	// carries on.
	for(int i=0;i<10;i++){
	    panel.scramble();
	    panel.repaint();
	    try {
	      Thread.sleep(250);
	    } catch (Exception e) { // bad exception handler
	    }
	}
  }

  public static void main(String[] args) {
  	Poetry p = new Poetry();
	p.addWindowListener(new WindowAdapter(){	
		@Override
			public void windowClosing(WindowEvent e){
				System.exit(0);
			}
		});
	Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
 	p.setWords("My,name,is,TARO,EXAMPLE,I,am,30,years,old,abcdefgHIJKLMNopqrstuvwxyz!!!");
  	// Width and height are a third of the screen and x is centred; for example, a 1920-pixel-wide
  	// screen gives width 640 and x = 960 - 320 = 640.
  	p.setBounds(scrsz.width/2-(scrsz.width/3)*1/2,scrsz.height/2-(scrsz.width/3)*1/2,scrsz.width/3,scrsz.height/3);
  	p.setVisible(true);

  }
}
