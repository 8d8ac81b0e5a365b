/*
 * Shared base for an event-entry dialog. Subclasses supply the date widgets, and this class builds
 * the menus, the comment area and the Save, Cancel and color buttons. It also keeps a shortcut
 * menu of comment-and-color presets read from a registration file. A subclass must create dialog
 * before calling initCommonComponent, which calls MakeMenu, and MakeMenu must run before
 * makeShortCutMenu, which fills the menus MakeMenu creates. Save appends a "date,comment,r,g,b"
 * record to the trend graph's comment vector, rewrites the event file in date order and redraws.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import brivolor.File.WriteStringToFile;

public abstract class AbstractEventEditor {
  /**
   * 登録用のファイル
   */
  public String eventRegisterFile;
  public JDialog dialog;
  public JTextArea comment=new JTextArea();
  
  /**
   * This item is removed by the removeAll at the start of makeShortCutMenu and added back at its
   * end.
   */
  JMenuItem registerShortCutMenu=new JMenuItem(PropertyList.RegisterShortCutMenu);
  EventRegisterDialog registerdialog=new EventRegisterDialog(this);
  JButton colorButton=new JButton(PropertyList.colorString);
  JMenuBar menubar=new JMenuBar();
  JMenu fileMenu,shortCutMenu;
  JMenuItem closeMenu;
  JMenu deleteShortCutMenu;
  JMenuItem shortCutListMenu[];
  JMenuItem deleteShortCutListMenu[];
  TrendGraph trendgraph;
  JButton save=new JButton(PropertyList.setButtonTitle);
  JButton cancel=new JButton(PropertyList.cancelButtonTitle);
  
  JPanel topPanel=new JPanel();
  JPanel underPanel=new JPanel();
  
  ReadEventRegisterFile registerfile=new ReadEventRegisterFile();
  public MenuEvent menuevent=new MenuEvent();
  /**
   * Make top container.
   */
  protected abstract void makeTopPanel();
  /**
   * Set date in topPabel.
   * @param date
   */
  public abstract void setDate(Date date);
  
  /**
   * Set date in topPanel.
   * @param date
   * @param addDate
   */
  
  public abstract void setDate(Date date,String addDate);
  
  /**
   * Get date in topPanel.
   */
  public abstract String getDateWithString();
  
  /**
   * dialog must already be set, because the menu bar is attached to it. The shortcut menu stays
   * empty until makeShortCutMenu fills it.
   */
  public void MakeMenu() {
  	fileMenu=new JMenu(PropertyList.FileMenuString);
    shortCutMenu=new JMenu(PropertyList.ShortCutMenu);
    menubar.add(fileMenu);
    menubar.add(shortCutMenu);
    deleteShortCutMenu=new JMenu(PropertyList.deleteShortCutMenu);
    closeMenu=new JMenuItem(PropertyList.captureTableCloseMenu);
    fileMenu.add(closeMenu);
    dialog.setJMenuBar(menubar);
  	registerShortCutMenu.addActionListener(new MenuEvent());
    closeMenu.addActionListener(new MenuEvent());
  }
  
  /**
   * Make shortcut menu.
   * @param filename --- shortcut menu list file.
   */
  public void makeShortCutMenu(String filename) {
  	// Both menus are cleared and delete is disabled first. A missing or empty file therefore
  	// leaves only the register item and a disabled delete submenu.
  	eventRegisterFile=filename;
    shortCutMenu.removeAll();
    deleteShortCutMenu.removeAll();
    deleteShortCutMenu.setEnabled(false);
    if( new File(filename).exists() ) {
    	registerfile.load(filename);
        if( registerfile.size>0 ) {
        	shortCutMenu.setEnabled(true);
            deleteShortCutMenu.setEnabled(true);
            shortCutListMenu=new JMenuItem[registerfile.size];
            deleteShortCutListMenu=new JMenuItem[registerfile.size];
            // Each preset gets two items with the same text and color: one applies it and one
            // deletes it. Both are handled by menuevent, and index i ties each pair to the
            // registerfile entry at that index.
            for( int i=0; i<registerfile.size; i++ ) {
            	shortCutListMenu[i]=new JMenuItem(registerfile.comment[i]);
            	shortCutListMenu[i].setForeground(registerfile.color[i]);
            	shortCutMenu.add(shortCutListMenu[i]);
            	shortCutListMenu[i].addActionListener(menuevent);
                
                deleteShortCutListMenu[i]=new JMenuItem(registerfile.comment[i]);
                deleteShortCutListMenu[i].setForeground(registerfile.color[i]);
                deleteShortCutMenu.add(deleteShortCutListMenu[i]);
                deleteShortCutListMenu[i].addActionListener(menuevent);
            }
      	}
    }
    // These four trailing entries are the separator, the register item, another separator and the
    // delete submenu. Deletion later unhooks only getItemCount()-4 items for this reason.
    shortCutMenu.addSeparator();
	shortCutMenu.add(registerShortCutMenu);
	shortCutMenu.addSeparator();
	shortCutMenu.add(deleteShortCutMenu);
    }
  
  private StringTokenizer st=null;
  private String str=null;
                     
  /**
   * Encodes the text as a one-line record by adding a two-character backslash-n marker after each
   * line. StringTokenizer skips empty tokens, so blank lines vanish: "a", a blank line and "b"
   * become a, marker, b, marker. Text made only of newlines yields an empty string.
   */
  public String getComment() {
  	if( comment.getText()!=null ) {
  		st=new StringTokenizer(comment.getText(),"\n");
        str="";
        while( st.hasMoreTokens() ) {
  			str+=st.nextToken()+"\\n";
  		}
  		return str;
  	}
  	return "";
  }
    
  
  /**
   * Handles the close item, the register item and the per-preset items. Preset items are matched
   * by identity against the arrays built in makeShortCutMenu.
   */
  class MenuEvent implements ActionListener {
  	public void actionPerformed(java.awt.event.ActionEvent event) {
        Object object=event.getSource();
        if( object==closeMenu ) {
        	comment.setText("");
            dialog.setVisible(false);
        }
        if( object==registerShortCutMenu ) {
        	registerdialog.setLocation(dialog.getLocation().x+15,
                                dialog.getLocation().y+15);
            registerdialog.setVisible(true);
        }
        for( int i=0; i<registerfile.size; i++ ) {
        	if( object==shortCutListMenu[i] ) {
            	String str=registerfile.comment[i];
                int len=str.length();
                // Decodes the stored form back into lines. Each backslash-n marker becomes a
                // newline, and the text after the last marker is appended unchanged. For a,
                // marker, b, marker the area gets "a", a newline, "b" and a newline. The loop
                // stops with an error message once the count of markers exceeds 1000.
                int index=str.indexOf("\\n");
                System.out.println("index="+index);
                if( index>=0 ) {
                	comment.setText("");
                    int count=0;
                    do {
                        if( index<0 ) {
                        	break;
                        }
      				    len=str.length();
                        comment.append(str.substring(0,index)+"\n");
                        str=str.substring(index+2,len);
                        index=str.indexOf("\\n");
                        if( index<0 ) {
                        	comment.append(str);
                        }
                        count++;
                        if( count>1000 ){
                        	Toolkit.getDefaultToolkit().beep();
							JOptionPane.showMessageDialog(null,"Loop number is over 1000.","",JOptionPane.ERROR_MESSAGE);
							break;
                        }
                    }while( true );
                }else {
                	comment.setText(str);
                }
      			// Applying a preset also sets the color button, so a following Save uses the
      			// preset's color.
      			colorButton.setBackground(registerfile.color[i]);
                return;
            }else if( object==deleteShortCutListMenu[i] ) {
            	int retval=JOptionPane.showConfirmDialog(null,
                                                     deleteShortCutListMenu[i].getText()+PropertyList.deleteConfirm,
                                                     "Confirm",
                                                     JOptionPane.YES_NO_OPTION
                                                     );
                if( retval!=JOptionPane.YES_OPTION ) {
                	return;
                }
                System.out.println(i+" is selected.");
                // The file is reloaded before rewriting, and each kept entry is written as
                // comment,r,g,b. Index i is the preset's position as listed in the menu.
                registerfile.load(eventRegisterFile);
                WriteStringToFile WSTF=new WriteStringToFile();
                WSTF.OpenFile(eventRegisterFile);
        		for( int j=0; j<registerfile.size; j++ ) {
        			if( j!=i ) {
      				WSTF.add(registerfile.comment[j]+
                             ","+
                             registerfile.color[j].getRed()+
                             ","+
                             registerfile.color[j].getGreen()+
                             ","+
                             registerfile.color[j].getBlue()
                             );
        			}
      			}
      			WSTF.close();
                // The last four menu entries are the fixed ones added at the end of
                // makeShortCutMenu. Only preset items are unhooked before their arrays are
                // dropped.
                for( int ii=0; ii<shortCutMenu.getItemCount()-4; ii++ ) {
      				shortCutListMenu[ii].removeActionListener(menuevent);
                    deleteShortCutListMenu[ii].removeActionListener(menuevent);
                }
                shortCutListMenu=null;
                deleteShortCutListMenu=null;
                dialog.setVisible(false);
                makeShortCutMenu(eventRegisterFile);
                dialog.setVisible(true);
          		registerfile.size=0;
            	return;
            }
        }
  	}
  }
  
  /**
   * Places topPanel at the top, the scrolling comment area in the center and the button row at the
   * bottom. All three buttons are wired to one ActionEvent listener.
   */
  protected void initCommonComponent() {
    MakeMenu();
    underPanel.setLayout(new FlowLayout());
    underPanel.add(save);
    underPanel.add(cancel);
    underPanel.add(colorButton);
    JScrollPane scroll=new JScrollPane(comment);
    dialog.getContentPane().add(topPanel,BorderLayout.NORTH);
    dialog.getContentPane().add(scroll,BorderLayout.CENTER);
    dialog.getContentPane().add(underPanel,BorderLayout.SOUTH);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    ActionEvent actionevent=new ActionEvent();
    save.addActionListener(actionevent);
    cancel.addActionListener(actionevent);
    colorButton.addActionListener(actionevent);
    save.setMargin(new Insets(0,0,0,0));
    cancel.setMargin(new Insets(0,0,0,0));
    colorButton.setMargin(new Insets(0,0,0,0));
    colorButton.setBackground(PropertyList.defaultEventColor);
  }
  
  
  /**
   * This inner class hides java.awt.event.ActionEvent inside the editor, so the listener
   * parameters use the fully qualified name.
   */
  class ActionEvent implements ActionListener {
  	JColorChooser colorchooser=new JColorChooser();
    
    public void actionPerformed(java.awt.event.ActionEvent event) {
        Object object=event.getSource();
        if( object==colorButton ) {
        	// A cancelled chooser returns null and leaves the current color unchanged.
        	Color color=JColorChooser.showDialog(dialog,"Color",colorButton.getBackground());
            if( color!=null ) {
              colorButton.setBackground(color);
              System.out.println(color);
            }
        }
        if( object==save ) {
       	    System.out.println("save");
       		// Save is refused when the subclass returns no date string or the encoded comment is
       		// blank.
       		if( getDateWithString()==null ) {
      	      Toolkit.getDefaultToolkit().beep();
      		  JOptionPane.showMessageDialog(null,"Input date","",JOptionPane.INFORMATION_MESSAGE);
      		  return;
      		}
            if( getComment().trim().equals("") ) {
      			Toolkit.getDefaultToolkit().beep();
      			JOptionPane.showMessageDialog(null,PropertyList.pleaseInputCommentMessage,"",JOptionPane.INFORMATION_MESSAGE);
      			return;
      		}
            // The whole record is one string in a one-element array. Sorting reads the first comma
            // field of element 0, and four-element entries are written field by field.
            String[] str={
                getDateWithString()
                +","
                +getComment()
                +","
                +colorButton.getBackground().getRed()
                +","
                +colorButton.getBackground().getGreen()
                +","
                +colorButton.getBackground().getBlue()
            };
            
      		trendgraph.commentAddToVector(str);
      		dialog.setVisible(false);
            comment.setText("");
      	  
      		// Sort
      		int commentNumber=trendgraph.commentVector.size();
            String[] alldate=new String[commentNumber];
      		for( int i=0; i<commentNumber; i++ ) {
      			String line[]=(String[])trendgraph.commentVector.elementAt(i);
                StringTokenizer st=new StringTokenizer(line[0],",");
      			alldate[i]=st.nextToken();
      		}
            
            DateRenumbering DR=new DateRenumbering(alldate);
            DR.Renumbering();
            
            // Rewrites the event file from the start: first a count line such as "3,", then each
            // entry in ascending date order.
            WriteStringToFile WSTF=new WriteStringToFile();
      		WSTF.OpenFile(trendgraph.eventFile.toString());
            WSTF.add(DR.ArraySize+",");
            
            for( int i=0; i<DR.ArraySize; i++ ) {
                String line[]=(String[])trendgraph.commentVector.elementAt(DR.Renumber[i]);
                if( line.length==4 ) {
            		WSTF.add(line[0]
                             +","
                             +line[1]
                             +","
                             +line[2]
                             +","
                             +line[3]
                         );
          		}else {
            		WSTF.add(line[0]);
            	}
        	}
      		WSTF.close();
      		trendgraph.commentDrawEvent();
        }
		if( object==cancel ) {
        	System.out.println("cancel");
        	comment.setText("");
            dialog.setVisible(false);
        }
	}
  }
}
