/*
 * A plain-text editor in an AWT frame: one TextArea fills a one-cell grid under a menu bar with
 * file, edit and help menus. Opening reads the chosen file through ReadTextFileToString and puts
 * its allstr into the text area. Save As writes the area's text to a chosen path through
 * WriteStringToFile, and Save writes to the last path held in FileName. Open and Save As both
 * overwrite FileName, so Save depends on which of them ran last. addNotify pads the frame by its
 * insets once, so the text area keeps its designed size.
 */
package brivolor.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import brivolor.File.ReadTextFileToString;
import brivolor.File.WriteStringToFile;

/*
 * Main Window
 */
public class SimpleTextEditor extends Frame
{
    public SimpleTextEditor()
    {
        //{{INIT_CONTROLS
        setLayout(new GridLayout(1, 1, 0, 0));
        // Goes through the overridden setVisible; with false no relocation happens.
        setVisible(false);
        setSize(493,378);
        openFileDialog = new FileDialog(this);
        openFileDialog.setMode(FileDialog.LOAD);
        openFileDialog.setTitle("Open");
        saveFileDialog = new FileDialog(this);
        saveFileDialog.setMode(FileDialog.SAVE);
        saveFileDialog.setTitle("Save");
        editorTextArea = new TextArea();
        // Placed at the frame's origin at the frame's full size; addNotify later shifts it by the
        // insets.
        editorTextArea.setBounds(0,0,493,378);
        add(editorTextArea);
        //}}

        //{{INIT_MENUS
        setTitle("SimpleTextEditor");
        mainMenuBar = new MenuBar();
        fileMenu = new Menu("\uff8c\uff67\uff72\uff99");
        miNew = new MenuItem("\u65b0\u898f\u4f5c\u6210");
        // With false, each shortcut needs no Shift key.
        miNew.setShortcut(new MenuShortcut(KeyEvent.VK_N, false));
        fileMenu.add(miNew);
        miOpen = new MenuItem("\u958b\u304f...");
        miOpen.setShortcut(new MenuShortcut(KeyEvent.VK_O, false));
        fileMenu.add(miOpen);
        miSave = new MenuItem("\u4e0a\u66f8\u304d\u4fdd\u5b58");
        miSave.setShortcut(new MenuShortcut(KeyEvent.VK_S, false));
        fileMenu.add(miSave);
        miSaveAs = new MenuItem("\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58...");
        fileMenu.add(miSaveAs);
        fileMenu.addSeparator();
        miExit = new MenuItem("\u7d42\u4e86");
        fileMenu.add(miExit);
        mainMenuBar.add(fileMenu);
        editMenu = new Menu("\u7de8\u96c6");
        miCut = new MenuItem("\u5207\u308a\u53d6\u308a");
        miCut.setShortcut(new MenuShortcut(KeyEvent.VK_X, false));
        editMenu.add(miCut);
        miCopy = new MenuItem("\uff7a\uff8b\uff9f\uff70");
        miCopy.setShortcut(new MenuShortcut(KeyEvent.VK_C, false));
        editMenu.add(miCopy);
        miPaste = new MenuItem("\u8cbc\u308a\u4ed8\u3051");
        miPaste.setShortcut(new MenuShortcut(KeyEvent.VK_V, false));
        editMenu.add(miPaste);
        mainMenuBar.add(editMenu);
        helpMenu = new Menu("\uff8d\uff99\uff8c\uff9f");
        mainMenuBar.setHelpMenu(helpMenu);
        miAbout = new MenuItem("\uff8a\uff9e\uff70\uff7c\uff9e\uff6e\uff9d\u60c5\u5831..");
        helpMenu.add(miAbout);
        mainMenuBar.add(helpMenu);
        setMenuBar(mainMenuBar);
        //}}

        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow();
        this.addWindowListener(aSymWindow);
        // One SymAction instance serves every menu item it is added to and dispatches on the event
        // source.
        SymAction lSymAction = new SymAction();
        miOpen.addActionListener(lSymAction);
        miAbout.addActionListener(lSymAction);
        miExit.addActionListener(lSymAction);
        miSave.addActionListener(lSymAction);
        miSaveAs.addActionListener(lSymAction);
        //}}
    }

    /**
     * Builds the full window first, then replaces the default title.
     */
    public SimpleTextEditor(String title)
    {
        this();
        setTitle(title);
    }

    /**
     * Shows or hides the component depending on the boolean flag b.
     * @param b  if true, show the component; otherwise, hide the component.
     * @see java.awt.Component#isVisible
     */
    public void setVisible(boolean b)
    {
        // Each time the window is shown it is moved to (50, 50).
        if(b)
        {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    static public void main(String args[])
    {
        (new SimpleTextEditor()).setVisible(true);
    }

    /**
     * The size is recorded before the peer exists, because insets are only known afterwards. The
     * frame then grows by the insets and each child moves by the left and top inset; with insets
     * of 4, 4, 23 and 4 a 493x378 frame becomes 501x405. fComponentsAdjusted stops a second
     * addNotify from padding again.
     */
    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

    //{{DECLARE_CONTROLS
    java.awt.FileDialog openFileDialog;
    java.awt.FileDialog saveFileDialog;
    java.awt.TextArea editorTextArea;
    //}}

    //{{DECLARE_MENUS
    java.awt.MenuBar mainMenuBar;
    java.awt.Menu fileMenu;
    java.awt.MenuItem miNew;
    java.awt.MenuItem miOpen;
    java.awt.MenuItem miSave;
    java.awt.MenuItem miSaveAs;
    java.awt.MenuItem miExit;
    java.awt.Menu editMenu;
    java.awt.MenuItem miCut;
    java.awt.MenuItem miCopy;
    java.awt.MenuItem miPaste;
    java.awt.Menu helpMenu;
    java.awt.MenuItem miAbout;
    //}}

     // for file loading and saving
     ReadTextFileToString RTFTS;
     WriteStringToFile    WSTF;
     /**
      * Full path of the last opened or saved-as file; null until one is chosen, and Save does
      * nothing while it is null.
      */
     String FileName;
 

    class SymWindow extends WindowAdapter
    {
        /**
         * Reacts only to closing this frame.
         */
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == SimpleTextEditor.this)
                Frame1_WindowClosing(event);
        }
    }

    /**
     * Hides, disposes and ends the JVM with no prompt, unlike the Exit menu item, which shows a
     * QuitDialog.
     */
    void Frame1_WindowClosing(WindowEvent event)
    {
        this.setVisible(false);
        this.dispose();
        System.exit(0);
    }

    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == miOpen)
            {
                System.out.println("open");
                // A cancelled dialog returns null, which clears FileName, so a later Save does
                // nothing.
                FileName = miOpen_Action(event);

        
                if(FileName != null)
                  {
                   RTFTS = new ReadTextFileToString(FileName);
                   // The text comes from the reader's allstr field after construction.
                   editorTextArea.setText(RTFTS.allstr);
                  }
            }
            else if (object == miAbout)
                miAbout_Action(event);
            else if (object == miExit)
                miExit_Action(event);
            else if (object == miSaveAs)
            {             
                FileName = miSaveAs_ActionPerformed(event);
 
                
                if (FileName != null)
                { 
                  System.out.println("FileName");
                  // The write is requested by constructing WriteStringToFile with the path and the
                  // current text.
                  WSTF = new WriteStringToFile(FileName,editorTextArea.getText() );
                 }
            }
            else if( object == miSave )
             {
             if( FileName != null )
               {
                WSTF = new WriteStringToFile(FileName,editorTextArea.getText() );
               }
             }
        }
    }

    void miAbout_Action(ActionEvent event)
    {
        AboutDialogSE dlg = new AboutDialogSE(this, true);
        dlg.setVisible(true);
    }

    void miExit_Action(ActionEvent event)
    {
        QuitDialog dlg = new QuitDialog(this, true);
        dlg.setVisible(true);
    }

    /**
     * Rebuilds the open dialog each time, carrying over its mode, title, directory and file, so
     * the next open starts where the last one ended. Returns the directory joined to the file
     * name, or null when cancelled.
     */
    String miOpen_Action(ActionEvent event)
    {
            int defMode = openFileDialog.getMode();
            String defTitle = openFileDialog.getTitle();
            String defDirectory = openFileDialog.getDirectory();
            String defFile = openFileDialog.getFile();
            openFileDialog = new java.awt.FileDialog(this, defTitle, defMode);
            openFileDialog.setDirectory(defDirectory);
            openFileDialog.setFile(defFile);

            openFileDialog.setVisible(true);


            String filename = openFileDialog.getFile();

           if(filename == null)
            return null;
           else   
           {
             String directory = openFileDialog.getDirectory();
             return directory + openFileDialog.getFile() ;
            }
     }

    /**
     * Reuses the same save dialog; returns null when no file was chosen.
     */
    java.lang.String miSaveAs_ActionPerformed(ActionEvent event)
    {
            saveFileDialog.setVisible(true);
          

             if(saveFileDialog.getFile() == null)
             return null;
             else    
             return saveFileDialog.getDirectory() + saveFileDialog.getFile(); 
    } 
}
