/*
 * Modal dialog that takes a server address and port, checks them, and drives a DBServer through
 * its login sequence before handing it to the owning DBCalculator. A Connect press validates the
 * fields, opens a socket and reads the login status. Status 0 sends a user and password, taken
 * from the main frame when the same server was last accepted or otherwise from a UserLogin dialog;
 * status 1 sends no credentials. On success the connection is finished with open(true), passed to
 * mainFrame.setConnectDB, closed, and the dialog is hidden. The main frame's ServerAddress,
 * ServerPort, NinsyouFlag, UserId, PassWord and UserInputFlag fields are the state shared with it.
 */
package SelteFen;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DBLogin extends JDialog {
    private JPanel contentPane;
	//接続ボタン
    private JButton jBtnConnect = new JButton("接続");
	// キャンセルボタン
    private JButton jBtnCancel = new JButton("取消");
	private JLabel ipAddressLabel = new JLabel("IPアドレス: ");
	private JLabel portLabel = new JLabel("ポート: ");
    private DBServer dbser = new DBServer();
    private JTextField portField = new JTextField("55055");
    private JTextField ipAddressField = new JTextField("127.0.0.1");

    private GridBagLayout contentLayout = new GridBagLayout();
	//メインのフレーム
    private DBCalculator mainFrame = null;

    private String user = null;
    private String password = null;
    private String serveraddress = null;
    private String serverport = null;
    private String userinputflag = null;


    //Construct the frame
    public DBLogin(DBCalculator mainFrame0) {
		super(mainFrame0);
		// Enables window events without a listener, so processWindowEvent sees WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mainFrame = mainFrame0;
    }

    //Component initialization
    private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(contentLayout);
        setSize(new Dimension(400, 235));
        // Modal, so showing this dialog blocks its caller until a successful connect or Cancel
        // hides it.
        setModal(true);
        setResizable(true);
        setTitle("PLEASUREデータ四則演算ツール");

		//ボタンの設定
        jBtnConnect.setPreferredSize(new Dimension(57, 25));
		jBtnConnect.addActionListener(new ActionToDo(this));
		jBtnCancel.addActionListener(new ActionToDo(this));

		portField.setSelectionEnd(0);
		portField.setSelectionStart(5);
		portField.setRequestFocusEnabled(true);
		portField.setPreferredSize(new Dimension(30, 21));
		ipAddressField.setSelectionEnd(0);
		ipAddressField.setRequestFocusEnabled(true);
		ipAddressField.setAlignmentX((float)0.5);
        ipAddressField.setPreferredSize(new Dimension(50, 21));
		contentPane.add(jBtnCancel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(86, 51, 0, 72), 11, 5));
        contentPane.add(jBtnConnect, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(86, 58, 0, 28), 17, 5));
        contentPane.add(portField, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(46, 0, 0, 65), 26, 4));
        // The address field shares cell (0,0) with its label: the label is anchored west with a
        // right inset of 78 and the field starts after a left inset of 80, so the two sit side by
        // side in one column.
        contentPane.add(ipAddressField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(46, 80, 0, 0), 90, 3));

		contentPane.add(ipAddressLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(46, 8, 0, 78), 5, 14));
		contentPane.add(portLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(46, 26, 0, 0), 5, 14));

    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Closing the window ends the whole process, whereas Cancel only hides the dialog.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
    }

	void jBtnConnect_actionPerformed(ActionEvent e) {

		if ((ipAddressField.getText().trim().length() == 0) ||
			(portField.getText().trim().length() == 0)){
			JOptionPane.showMessageDialog(this,"全て接続情報を入力してください");
			return;
		}

    	int port =0;
		try {
			// This parses the trimmed text, the same value that is used below.
			port = Integer.parseInt(portField.getText().trim());
		}
		catch (NumberFormatException ee){
			JOptionPane.showMessageDialog(this, "正しいポート番号を入力してください。");
			return;
		}

		userinputflag = "";
		serveraddress = ipAddressField.getText().trim();
		serverport = portField.getText().trim();

		// connect only records the address and port; the socket is opened by OpenLoginStatus. This
		// second parse cannot fail because the same trimmed text passed the check above.
		dbser.connect(serveraddress, Integer.parseInt(serverport));
		if (dbser.OpenLoginStatus()){
			// Status 0 leads to a credential check on the same socket, 1 goes straight to
			// open(true), and any other value is reported as a connection failure.
			switch (dbser.getloginStatus())
			{
				case 0:
					// Stored credentials are reused only when the field text equals the server
					// last accepted and NinsyouFlag was set to 0 by a successful login; otherwise
					// the user is asked.
					if (mainFrame.ServerAddress.equals(ipAddressField.getText()) &&
						mainFrame.ServerPort.equals(portField.getText()) &&
						mainFrame.NinsyouFlag == 0){
						user = mainFrame.UserId;
						password = mainFrame.PassWord;
					}
					else{
						//user名と　passwordの設定
						UserLogin frmUserLogin = new UserLogin(mainFrame, "ログイン　DBServer:" + ipAddressField.getText() + ":"+ portField.getText());
						Utility.setScreenCenter(frmUserLogin);
						frmUserLogin.validate();
						frmUserLogin.toFront();
						// フレームの表示はここで。
						frmUserLogin.show();
						// UserLogin reports its outcome through the main frame; the values read
						// here are whatever it left there when show returned.
						userinputflag =mainFrame.UserInputFlag;
						// On CANCEL the socket is closed, sending "end", and the method returns
						// with no message, leaving this dialog open for another try.
						if (userinputflag.equals("CANCEL")) {
							dbser.close();
							return;
						}
						user = mainFrame.UserId;
						password = mainFrame.PassWord;
					}

					if (dbser.OpenUserStatus(user, password)){
						switch (dbser.getuserStatus())
						{
							case 0:
								// The server and flag are recorded before open(true), so they stay
								// stored even when that call then fails.
								mainFrame.ServerAddress = serveraddress;
								mainFrame.ServerPort = serverport;
								mainFrame.NinsyouFlag = dbser.getuserStatus();
								if (dbser.open(true)){
									// After the hand-over the socket is closed here; a later
									// open(false) on the same object reconnects and replays the
									// login with the stored user and password.
									mainFrame.setConnectDB(dbser);
									dbser.close();
									mainFrame.validate();
									this.setVisible(false);
									this.hide();
								}
								else
								{
									JOptionPane.showMessageDialog(this, "サーバに接続できません");
								}
								break;
							case -1:
								dbser.close();
								JOptionPane.showMessageDialog(this,"ユーザ名，パスワードを確認してください");
								break;
							default:
								dbser.close();
								JOptionPane.showMessageDialog(this, "サーバに接続できません");
						}
					}
					else
					{
						JOptionPane.showMessageDialog(this, "サーバに接続できません");
					}
					break;
				// Status 1 needs no credentials; ServerAddress and ServerPort are stored only when
				// open(true) succeeds, and NinsyouFlag is left unchanged.
				case 1:
					//user名：　非公開
					if (dbser.open(true)){
						mainFrame.ServerAddress = serveraddress;
						mainFrame.ServerPort = serverport;
						mainFrame.setConnectDB(dbser);
						dbser.close();
						mainFrame.validate();
						this.setVisible(false);
						this.hide();
					}
					else
					{
						JOptionPane.showMessageDialog(this, "サーバに接続できません");
					}
					break;
				default:
					JOptionPane.showMessageDialog(this, "サーバに接続できません");
				}
		}
		else
		{
		JOptionPane.showMessageDialog(this, "サーバに接続できません");
		}

    }

    private void jBtnCancel_actionPerformed(ActionEvent e) {
        this.hide();
    }

	// イベントを実行する。
	class ActionToDo implements ActionListener {
		private DBLogin adaptee;
		ActionToDo(DBLogin adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == adaptee.jBtnConnect) {
				adaptee.jBtnConnect_actionPerformed(e);
			}
			else
			if (obj == adaptee.jBtnCancel) {
				adaptee.jBtnCancel_actionPerformed(e);
			}
		}
	}
}
