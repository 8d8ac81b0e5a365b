/*
 * Builds the main capture window in a fixed order: switch the Swing look and feel, create every
 * component in initComponent, then attach them to the frame. The fields stay null until
 * initComponent runs. The frame holds a menu bar with a file menu and a data-format menu. A tabbed
 * pane shows an opportunityPanel and a channelSelectPanel, and start and exit buttons sit along
 * the bottom. Most captions come from PropertyList.
 */
package agc.tool.capture;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class textDataCaptureFrame extends JFrame {
    
    JMenuBar menubar;
    JMenu fileMenu;
    JMenuItem selectDBMenu;
    JMenuItem openSettingMenu;
    JMenuItem saveSettingMenu;
    JMenuItem exitMenu;
    JMenu dataType;
    JMenuItem selectType;
    JTabbedPane tabpane;
    opportunityPanel oP; 
    channelSelectPanel cP;
    JPanel buttonPanel; 
    JButton startButton,exitButton;
	
    /**
     * This only creates objects and adds nothing to the frame, so it must run before the
     * constructor's add calls.
     */
    public void initComponent(){
        menubar=new JMenuBar();
        fileMenu = new JMenu(PropertyList.fileMenuString);
        selectDBMenu=  new JMenuItem(PropertyList.selectDBMenuString);
        openSettingMenu = new JMenuItem(PropertyList.openFileMenuString); 
        saveSettingMenu = new JMenuItem(PropertyList.saveFileMenuString);
        exitMenu = new JMenuItem(PropertyList.exitMenuString);
        dataType = new JMenu("データ形式"); 
        selectType = new JMenuItem("データ形式の選択"); 

        tabpane=new JTabbedPane();
        oP=new opportunityPanel();
        cP=new channelSelectPanel();
        buttonPanel = new JPanel();
        startButton=new JButton(PropertyList.startButtonTitle);
        exitButton=new JButton(PropertyList.exitButtonTitle);
                
    }
    public textDataCaptureFrame() {
        // Set before initComponent so that the components created there pick up the Windows look
        // and feel when they are constructed.
        setLookAndFeel(3); // Windows
        initComponent();
        setSize(500,400);
        setJMenuBar(menubar);
        menubar.add(fileMenu);
        fileMenu.add(openSettingMenu);
        fileMenu.add(saveSettingMenu);
        fileMenu.addSeparator();
        fileMenu.add(selectDBMenu);
	fileMenu.addSeparator();
        fileMenu.add(exitMenu);
        menubar.add(dataType);
        dataType.add(selectType);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabpane,BorderLayout.CENTER);
        tabpane.addTab(PropertyList.opportunityTabTitle,oP);
        tabpane.addTab(PropertyList.channelTabTitle,cP);
        // FlowLayout keeps both buttons at their preferred size, centred in the SOUTH strip.
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(startButton);
        buttonPanel.add(exitButton);
        getContentPane().add(buttonPanel,BorderLayout.SOUTH);
    }
    
    
    /**
     * A uiType of 0 to 3 picks Metal, Motif, Mac or Windows; any other value changes nothing but
     * still refreshes the component tree.
     */
    void setLookAndFeel(int uiType){
      // getProperties returns the live system property set, so the put in case 2 changes os.name
      // for the whole JVM.
      Properties prop=System.getProperties();
                    // If UIManager.setLookAndFeel fails, the catches below handle its four
                    // declared checked exceptions by printing them. The previous look and feel
                    // then stays, and updateComponentTreeUI is skipped.
                    try {
                        switch( uiType ){
                            case 0: // Metal
                                    UIManager.setLookAndFeel
                                    ("javax.swing.plaf.metal.MetalLookAndFeel");
                                    break;
                            case 1: // Motif
                                    UIManager.setLookAndFeel
                                    ("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                                    break;
			     case 2: // Mac
                                    prop.put("os.name","Mac");
                                    System.setProperties(prop);
                                    UIManager.setLookAndFeel
                                    ("com.sun.java.swing.plaf.mac.MacLookAndFeel");
                                    break;
                            case 3: // Windows (os.name is left as is, so the command after saving can run)
                                    UIManager.setLookAndFeel
                                    ("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                                    break;
                            default:
                                    break;
                        }
                        SwingUtilities.updateComponentTreeUI(this);
                    } catch (UnsupportedLookAndFeelException ex) {
			System.out.println(ex);
  		    } catch (ClassNotFoundException ex) {
		        System.out.println(ex);
                    } catch (InstantiationException ex) {
		        System.out.println(ex);
                    } catch (IllegalAccessException ex) {
			System.out.println(ex);
                    }
    }
    
    
    public static void main (String[] argv) {
        new textDataCaptureFrame().setVisible(true);
    }
}
