/*
 * A modal dialog, centred over a fourieDataCapture frame, asks which channel to run the Fourier
 * analysis on. The answer goes into the public selectedIndex field: Next stores the combo box
 * index and Cancel stores -1. Both buttons only hide the dialog, so the caller reads selectedIndex
 * after setVisible(true) returns. The public combo box starts empty and has to be filled by the
 * caller. Closing the dialog from the title bar exits the JVM when the parent is a stand-alone
 * application.
 */
package agc.tool.fourieTransfer;

import agc.tool.capture.PropertyList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * 解析するチャンネルを選ぶダイアログ
 */
public class channelSelectorDialog extends JDialog
{
    /** This window's parent */
    fourieDataCapture parent;
    
    /**
     * 選択されたチャンネルのインデックス
     *  キャンセル時は -1
     */
    public int selectedIndex=-1;
    
    
    /**
     * Constructor
     */
    public channelSelectorDialog(fourieDataCapture frm)
    {
        // The dialog is modal and has an empty title.
        super(frm, "", true);
        parent=frm;
        // The size has to be set before centring, because the offset uses this.getSize(). For
        // example, a parent of 800x600 at (100,50) puts the dialog at (100+(800-350)/2,
        // 50+(600-200)/2) = (325,250).
        setSize(350,200);
        int x=frm.getLocation().x;
        x+=((frm.getSize().width-this.getSize().width)/2);
        int y=frm.getLocation().y;
        y+=((frm.getSize().height-this.getSize().height)/2);
        this.setLocation(x,y);
        this.initComponents();
        this.setResizable(false);
    }

    
    // コンポネントの生成初期化
    private void initComponents() 
    {
        channelComboBox = new javax.swing.JComboBox<String>();
        nextButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        titleLabel = new javax.swing.JLabel();
        
        // With a null layout, every component is placed by the absolute setBounds calls below, and
        // those calls fit the fixed 350x200 size.
        getContentPane().setLayout(null);
        
        addWindowListener(new java.awt.event.WindowAdapter() 
        {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) 
            {
                // Closing from the title bar ends a stand-alone application; otherwise it only hides
                // this dialog.
                exitForm(evt);
            }
        });

        getContentPane().add(channelComboBox);
        channelComboBox.setBounds(30, 60, 300, 20);

        nextButton.setText(PropertyList.next);
        getContentPane().add(nextButton);
        nextButton.setBounds(60, 120, 110, 30);

        cancelButton.setText(PropertyList.cancel);
        getContentPane().add(cancelButton);
        cancelButton.setBounds(200, 120, 110, 30);

        titleLabel.setText("フーリエ解析を行うチャンネルを選択してください。");
        titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        getContentPane().add(titleLabel);
        titleLabel.setBounds(30, 10, 300, 40);
        
        //アクション
        nextButton.addActionListener(new buttonAction());
        // Each button gets its own listener instance, but every instance dispatches by event
        // source in the same way.
        cancelButton.addActionListener(new buttonAction());
    }

    //フォームが閉じられた
    private void exitForm(java.awt.event.WindowEvent evt) 
    {
        // In the non-stand-alone case selectedIndex is left unchanged, which is -1 on a dialog
        // that was never answered, so the caller sees the close as a cancel.
        if(parent.isStandAloneApplication) System.exit(0);
    }

    /**
     * Main
     * Will not be used.
     */
    public static void main(String args[]) 
    {
    }

    /**
     * ボタンアクション
     */
    class buttonAction implements java.awt.event.ActionListener 
    {

        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if(object == nextButton)
            {
                //選択された_index を得る
                selectedIndex=channelComboBox.getSelectedIndex();
                
                //コンポネントを非表示
                channelSelectorDialog.this.setVisible(false);
            }
            
            if(object == cancelButton)
            {
            	// The value is reset so that a dialog shown again after an earlier Next reports
            	// the cancel rather than the old choice.
            	selectedIndex=-1;
            	//コンポネントを非表示
                channelSelectorDialog.this.setVisible(false);
            }
        }
    }
    
    //*****************************************            
    // コンポネント
    //*****************************************            
    public javax.swing.JComboBox channelComboBox;
    public javax.swing.JButton nextButton;
    public javax.swing.JButton cancelButton;
    public javax.swing.JLabel titleLabel;

}
