/*
 * Shows a list of tag strings in a frame and, when an item is picked, stores its first
 * whitespace-separated token in the static field select and writes it to image/pws.prop after that
 * file's first line. The constructor fills the list, sizes the frame from its preferred size and
 * attaches three listeners. Item events on the list reach select() through Action, which forces
 * single-selection mode, extracts the token and calls savePWSProperty. selectItem and deselectAll
 * also change select. Because select is static, every instance shares it.
 */
package agc.pleasure.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.List;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

import brivolor.File.WriteStringToFile;

//////////////////////////////////////////////////////////////////////
// TaglistFrame.java                                                //
//////////////////////////////////////////////////////////////////////

public class TaglistFrame extends JFrame{

  // List Component
  List	tagList;
  // selected Items
  public static String select;

	Action   action;
	Adapter	adapter;
	CompProc comp;
	static final boolean debug = false;

	/**
	 * Scratch fields reused by select() and selectItem() to split the chosen item's text.
	 */
	String		str;
	StringTokenizer	st;

	/**
	 * n must not exceed title.length, and the first n entries must be non-null, or the loop
	 * throws.
	 */
	public TaglistFrame(int n, String[] title, String windowtitle) {
		super(windowtitle);

		addNotify();

		//----------------------------------------------------------------
		//---- タイトルバーのアイコンイメージの登録 --------------------------
		//----------------------------------------------------------------
		ImageIcon icon = new ImageIcon( "./Image/pleasure-logo16.jpg" );
		if( icon != null ) setIconImage( icon.getImage() );

		tagList     = new List(n, false);
		int maxcols = 0;
		for(int i = 0; i < n; i++) {
			tagList.add(title[i]);
			if(title[i].length() > maxcols) {
				maxcols = title[i].length();
			}
		}
		tagList.setBackground(new Color(0, 20, 50));
		tagList.setForeground(Color.cyan);
		add("Center", tagList);

		int w, h;
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Width is the preferred width but at least 250 pixels, so a preferred width of 180 gives
		// 250.
		if(250 > this.getPreferredSize().width){
				w=250;
		}
		else{
				w=this.getPreferredSize().width;
		}
		// Height is the preferred height plus 20, capped at 80% of the screen; on a
		// 1000-pixel-high screen, a preferred 900 would give 920, so the 800 cap is used.
		if((screenSize.height*0.8) > (this.getPreferredSize().height+20)){
				h=this.getPreferredSize().height+20;
		}
		else{
				h=(int)(screenSize.height*0.8);
		}

		setSize(w, h);


		action   = new Action();
		tagList.addItemListener(action);

		adapter = new Adapter();
		addWindowListener(adapter);

		comp = new CompProc();
		tagList.addComponentListener(comp);

		System.out.println(Arrays.toString(tagList.getActionListeners()));

	}
	
	/**
	 * Colours are reapplied before showing, and (x, y) becomes the frame's top-left corner.
	 */
	void myshow(int x, int y) { 
		tagList.setForeground(Color.cyan);
		tagList.setBackground(new Color(0, 20, 50));
    setLocation(x, y);

		getSize();

		setVisible(true);

	}

  /**
   * Single mode is forced first, so getSelectedIndex returns one index; it is -1 when nothing is
   * selected, and then nothing changes. "Tag-12 Channel-12" yields "Tag-12", which is also saved.
   * An empty or all-blank item makes nextToken throw.
   */
  public void select(){
			setMultipleMode(false);
			int idx = tagList.getSelectedIndex();
			if(idx < 0) return;
			str=new String(tagList.getItem(idx));
			st= new StringTokenizer(str);
			// first token is the tag name
			select=st.nextToken();
			savePWSProperty(select);
  }  

	/**
	 * Any item event from tagList, whether selecting or deselecting, runs select().
	 */
	class Action  implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
		if( evt.getSource() == tagList) { select(); }
		}
	} 

	/**
	 * Closing the window both hides and disposes the frame, releasing its native resources.
	 */
	class Adapter extends WindowAdapter {
		public void windowClosing(WindowEvent evt) {
				setVisible(false);
				dispose();
		}
	}
	
	/**
	 * Registered on the list, not the frame; only moves of the list are logged to standard output.
	 */
	class CompProc implements ComponentListener{
			public void componentHidden(ComponentEvent e){
			}

			public void componentMoved(ComponentEvent e){
					System.out.println("MOVED!!!!" + e.paramString());
			}

			public void componentResized(ComponentEvent e){
			}

			public void componentShown(ComponentEvent e){
			}
	}

	static public void main(String[] args) {
		try {
			// If the system look and feel cannot be set, the exception is ignored and the default
			// stays.
			UIManager.setLookAndFeel
					(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) { }

		// パラメータ
		// - tagList のコンポーネント数($num)
		//		 let modification $num statement when you want to change 
		//	   component numbers.
		// - name of tagList component(title)

		int num = 10000;

		String[] title = new String[num];
		for(int i = 0; i < num; i++) {
				title[i] = "Tag-" + (i+1) + " Channel-" + (i+1);
		}

		// With 10000 rows requested, the preferred height exceeds the screen, so the 80% cap in
		// the constructor sets the height.
		TaglistFrame	myTest = new TaglistFrame(num, title, "Number");

		// 手続き
		// - tagList に対する禁止モード・複数選択モードを決定
		//   let modification 1 statement manually.
		// - tagList に対する初期選択アイテムの決定
		//   let modification 2.b statement(s) manually.

		myTest.setMultipleMode(true);               // modification 1 here

		// Matching uses the whole item text, so "one" and "six" match none of the generated "Tag-n
		// Channel-n" items and select stays null.
		myTest.selectItem("one");                   // modification 2
		myTest.selectItem("six");                   // modification 2.b

		myTest.myshow(100, 100);                    // let modification 3 value manually.
	}

  /**
   * Prints the target component of an old-style AWT event.
   */
  public void selChangeTagList(Event ev){
		System.out.println(ev.target);
  }


	//
	// - 再選択可能とする場合...	setMultipleMode(false)
	// - 再選択不可とする場合...	setMultipleMode(true)
	//
	public void setMultipleMode(boolean b) {
		// Entering multiple mode first clears every selection and sets select to null; the list
		// colours are then reapplied.
		if(b) {
			deselectAll();
		}
		tagList.setMultipleMode(b);
		tagList.setForeground(Color.cyan);
		tagList.setBackground(new Color(0, 20, 50));
	}

	//
	// Item を select するために用いる
	// - 一致した item の最初のトークンがメンバ変数 select にセットされる。
	public void selectItem(String item) {
		// Every item whose full text equals item is selected, and select takes the first token of
		// the last match. In single mode each select(i) replaces the previous one. Unlike
		// select(), nothing is saved to the file.
		for(int i = 0; i < tagList.getItemCount(); i++) {
			if(item.equals(tagList.getItem(i))) {
				tagList.select(i);
				st= new StringTokenizer(tagList.getItem(i));
				select = st.nextToken();
			}
		}
	}

    /**
     * Does nothing unless image/pws.prop exists. The first line is read before the same path is
     * opened for writing, and that line is then written followed by the tag. An IOException is
     * printed and not rethrown.
     */
    public void savePWSProperty(String tag){
            
            File prop=new File("image/pws.prop");
            if(prop.exists()){
                FileInputStream propfile;
                LineNumberReader in;
                try{
                    propfile = new FileInputStream(prop);
                    in = new LineNumberReader(new InputStreamReader(propfile));
                    // An empty file makes url null.
                    String      url = in.readLine();
                    WriteStringToFile wstf=new WriteStringToFile();
                    wstf.OpenFile("image/pws.prop");
                    wstf.add(url);
                    wstf.add(tag);
                    wstf.close();
                    wstf=null;
                    in.close();
                }catch(IOException e){
                    e.printStackTrace();
                }        
            }
            return;    
    }    

	/**
	 * Multiple mode needs each selected index cleared one by one; single mode has at most one
	 * selected index. select is cleared in both cases.
	 */
	public	void deselectAll() {
		if(tagList.isMultipleMode()) {
			int[] indexes = tagList.getSelectedIndexes();
			for(int i = 0; i < indexes.length; i++) {
				tagList.deselect(indexes[i]);
			}
		} else {
			tagList.deselect(tagList.getSelectedIndex());
		}
		select = null;
	}
}
