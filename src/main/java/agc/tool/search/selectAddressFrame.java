/*
 * Modal dialog that shows a single-selection list of address candidates under a title label, with
 * save and cancel buttons. Cancel and closing the window both empty the list and hide the dialog.
 * Save instead hands control back to the owning SearchResultMessageFrame through
 * saveSelectedOpportunity and leaves the list and visibility unchanged. The list and label are
 * public, and nothing here fills them.
 */
package agc.tool.search;

import agc.tool.capture.PropertyList;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * <p>
 * タイトル: selectAddressFrame
 * </p>
 * <p>
 * 説明: アドレスの候補から、どのアドレスを読み込むかを選択するダイアログ。
 * </p>
 */
public class selectAddressFrame
	extends JDialog
{
	SearchResultMessageFrame parent;

	/**
	 * Creates new form selectAddressFrame
	 */
	public selectAddressFrame(SearchResultMessageFrame parent)
	{
		// The true argument makes the dialog modal, so setVisible(true) blocks its caller until
		// the dialog is hidden.
		super(parent,true);
		this.parent = parent;
		initComponents();
		setResizable(false);
		setSize(400,400);
	}//end constractFunction


	private void initComponents()
	{
		addressListScrollPane = new JScrollPane();
		uncontinuousAddressList = new JList();

		uncontinuousAddressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		titleLabel = new JLabel();
		saveButton = new JButton();
		cancelButton = new JButton();

		// With a null layout, each component is placed only by its setBounds call, so any new
		// component needs explicit bounds that fit inside the fixed 400x400 size.
		getContentPane().setLayout(null);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				exitForm(evt);
			}
		});

		addressListScrollPane.setViewportView(uncontinuousAddressList);
		getContentPane().add(addressListScrollPane);
		addressListScrollPane.setBounds(30,60,330,230);

		titleLabel.setText("title");
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setFont(new Font("SansSerif",Font.PLAIN,12));
		getContentPane().add(titleLabel);
		titleLabel.setBounds(30,20,330,40);

		saveButton.setText(PropertyList.save);
		getContentPane().add(saveButton);
		saveButton.setBounds(30,310,200,30);

		cancelButton.setText(PropertyList.cancel);
		getContentPane().add(cancelButton);
		cancelButton.setBounds(240,310,110,30);

		// Each button gets its own ButtonAction, and the handler tells the buttons apart by
		// comparing the event source.
		cancelButton.addActionListener(new ButtonAction());
		saveButton.addActionListener(new ButtonAction());

	}//end initComponents

	/**
	 * Always empty here; it is passed to setListData to clear the list.
	 */
	Vector listVector = new Vector();

	private JScrollPane addressListScrollPane;
	public JList uncontinuousAddressList;
	public JLabel titleLabel;
	private JButton saveButton;
	private JButton cancelButton;

	/**
	 * リストを空にしてダイアログを閉じる。
	 */
	private void exitForm(WindowEvent evt)
	{
		listVector.removeAllElements();
		uncontinuousAddressList.setListData(listVector);
		// Hides the dialog rather than disposing it, so the same instance can be shown again.
		setVisible(false);
	}

	/**
	 * アクションリスナ
	 */
	class ButtonAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			if(object == cancelButton){
				listVector.removeAllElements();
				uncontinuousAddressList.setListData(listVector);
				setVisible(false);
			}//end cancel

			if(object == saveButton){
				// The dialog stays open and keeps its list after save; closing it is left to the
				// parent.
				parent.saveSelectedOpportunity();
			}//end save
		}
	}


	public static void main(String args[])
	{
	}

};
