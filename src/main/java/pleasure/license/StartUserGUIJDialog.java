/*
 * Startup dialog that decides whether the application may run. It collects the machine's MAC
 * addresses, then reads or creates the certification file. If the stored license code matches,
 * setup returns with isCertificated true; otherwise the dialog offers a 30-day trial, license-code
 * entry or exit. setup must be called after construction, because it loads the file and decides
 * whether to show the dialog. The file holds the first-run time in milliseconds and the license
 * code, and the trial period is measured from that first-run time.
 */
package pleasure.license;

import com.agcc.dbmaker.DBMakerStartFrame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import nic.NICInformation;

public class StartUserGUIJDialog extends javax.swing.JDialog {

	/**
	 * Resolved against the working directory, since Property gives a relative path.
	 */
	private final File certificationFile = new File(pleasure.license.Property.certificationFileName );

	/**
	 * 30 days of 86,400,000 ms each is 2,592,000,000 ms. That exceeds int range, hence the long
	 * literals.
	 */
	private final long trialPeriodMsec = 30L * 86400000L;//30日間

	/**
	 * Overwritten with the stored first-run time by loadCertificationFile, or reset to now just
	 * before a new file is written.
	 */
	Date firstExeDate = new Date();
	/**
	 * Fixed at construction; every remaining-day calculation uses this instant, not the time a
	 * button is pressed.
	 */
	Date today =  new Date();

	/**
	 * License code from the second line of the certification file; it stays null until
	 * loadCertificationFile runs.
	 */
	String password;

	/**
	 * Set true only when the stored code matches in setup, or when trialEvent accepts the trial.
	 */
	public boolean isCertificated = false;

	ResourceBundle bundleLicense = ResourceBundle.getBundle("pleasure/license/LicenseI18n");

	NICInformation nic = new NICInformation();

	/**
	 * Static, so shared across all instances. The constructor sets it true, and it is cleared by a
	 * code match, a started trial or the license button.
	 */
	public static boolean isLicenseDialogOpen = false;

	/**
	 * コンストラクタ
	 */
	public StartUserGUIJDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		ImageIcon titleIcon = new javax.swing.ImageIcon(DBMakerStartFrame.class.getResource("pleasureicon.png"));
		if( titleIcon != null ){
			this.setIconImage( titleIcon.getImage() );
		}
		initComponents();
		isLicenseDialogOpen = true;
	}

	public void setup() {

		try {
			// Finding no MAC address exits with status 0; any exception while reading NIC data
			// exits with status 1.
			nic.setListupPolicy(true, true, true);
			nic.getNICInfo();
			if (nic.macAddress == null || nic.macAddress.length <= 0) {
				JOptionPane.showMessageDialog(null, 
						bundleLicense.getString("NotGetMacAddressInfo"));
				System.exit(0);
			}
			for (int i = 0; i < nic.niNumber; i++) {
				System.out.println(nic.macAddress[i]);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, 
					bundleLicense.getString("NotGetNICInfo"));
			e.printStackTrace();
			System.exit(1);
		}

		// An existing file is loaded and checked. Any error there shows a message and exits with
		// status 1; a code that matches no address falls through to show the dialog.
		if (certificationFile.exists()) {
			try {
				System.out.println("loadCertificationFile in StartUserGUIJDialog");
				this.loadCertificationFile();
				// The password field now holds the stored license code. A match against any
				// address skips the dialog entirely.
				if (checkCertification(password, nic.macAddress)) {
					System.out.println("certification checked");
					isCertificated = true;
					isLicenseDialogOpen = false;
					return;
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, bundleLicense.getString("NotLoadCertificationInfo")+e);
				e.printStackTrace();
				System.exit(1);
			}
		} else {
			// On first run the trial clock starts now, and the file is written before the dialog
			// appears. If the write fails the process exits, since the start time could not be
			// recorded.
			firstExeDate = new Date();
			try {
				this.makeNewCertificationFile();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, bundleLicense.getString("CertificationInformationAccessError")+"\n "+bundleLicense.getString("CheckInstallFolderAccess"));
				System.exit(1);
			}
		}
		// Reached on first run or when the stored code matches no address; the dialog then waits
		// for one of its three buttons.
		new CenteringWindow().showAtDisplayCenter(this);
	}

	/**
	 * ライセンス認証を行う
	 * 
	 * @param pswd 証明書ファイルに記録されたライセンスコード
	 * @param macAdd 照合するMACアドレスの一覧
	 * @return いずれかのMACアドレスと一致すればtrue
	 */
	private boolean checkCertification(String pswd, String[] macAdd) {

		// This local variable hides the password field: the encryption key comes from
		// Property.password, and pswd carries the stored code.
		String password = pleasure.license.Property.password;
		try {
			pleasure.license.Angou angou  = new pleasure.license.Angou(password);
			for (String mac : macAdd ) {
				// Each MAC address is encrypted, written as dash-separated hex and cut to 8
				// characters. Ciphertext starting 3A 7F C0 gives "3A-7F-C0", so a code covers the
				// first three ciphertext bytes.
				byte[] secret = angou.getSecretByteCode( mac,password);
				String secretCode  = angou.getOctet(secret,"-");
				secretCode = secretCode.substring(0,8);
				// The "null" written on first run cannot match, because generated codes contain
				// only uppercase hex digits and dashes. A null pswd throws here and is caught
				// below.
				if (pswd.equals(secretCode)) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any failure is shown to the user and treated as no match.
			JOptionPane.showMessageDialog(null, e, "", JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	/**
	 * 初回時に作成しておいたライセンスファイルの呼び出し
	 */
	private void loadCertificationFile() throws Exception {
		try (BufferedReader br  = new BufferedReader(new FileReader(certificationFile))) {
			String line  = br.readLine();
			String str[] = null;
			System.out.println("loaded line = " + line);

			// The first line has the form "FirstExeDate,<millis>", and element 1 is the first-run
			// time.
			str = line.split(",");
			long val = Long.valueOf(str[1]).longValue();
			firstExeDate.setTime(val);

			// Integer division drops partial days: 10.5 days elapsed gives 30 - 10 = 20. If the
			// clock is a day or more earlier than the recorded first run, the result exceeds 30
			// and "-" is shown.
			long leftDate = 30L - (today.getTime() - firstExeDate.getTime()) / 86400000L;
			// Once 30 or more full days have passed, leftDate is 0 or less.
			if (leftDate <= 0) {
				remainTextJLabel.setText(bundleLicense.getString("TrialPeriod"));
				leftDateJLabel.setText(bundleLicense.getString("End"));

				System.out.println("Expire trial date 30.");
			} else {
				if(leftDate > 30) {
					leftDateJLabel.setText( "-" );
				}else {
					leftDateJLabel.setText("" + leftDate);
					System.out.println("Left date is " + leftDate);
				}
			}

			line = br.readLine();
			System.out.println("loaded second line = "+line);
			// The second line has the form "Certification,<code>". If that line is missing,
			// readLine returns null and split throws, which setup reports and then exits.
			str = line.split(",");
			this.password = str[1];
			System.out.println("Password="+ password);
		}
	}

	/**
	 * ライセンス情報の作成
	 */
	private void makeNewCertificationFile() throws Exception {

		System.out.println("create new certification file");

		try(PrintWriter pr  = new PrintWriter(new BufferedWriter(new FileWriter(certificationFile)))){
			// Writes the two lines that loadCertificationFile expects. The second line has no
			// trailing newline, but readLine still returns it.
			pr.println("FirstExeDate," + firstExeDate.getTime());
			pr.print("Certification,null");
		}
	}

	private String getOctet(byte[] macbyte) {
		String str = "";
		for (int i = 0; i < macbyte.length; i++) {
			int value = macbyte[i];
			if (value < 0) {
				value += 256;
			}
			if (value < 16) {
				str += "0";
			}
			str += Integer.toString(value, 16);
			if (i != macbyte.length - 1) {
				str += "-";
			}
		}
		return str.toUpperCase();
	}

	//トライアルを開始する
	public void trialEvent() {

		System.out.println( firstExeDate );
		// Elapsed time since first run; leftDate uses the same truncation as in
		// loadCertificationFile.
		long periodMsec = today.getTime() - firstExeDate.getTime();
		long leftDate = 30L - (today.getTime() - firstExeDate.getTime()) / 86400000L;
		System.out.println("periodMsec="+periodMsec);
		System.out.println("trialPeriodMsec="+trialPeriodMsec);
		System.out.println("leftDate="+leftDate);

		// If the current time is more than 60,000 ms before the recorded first run, a message is
		// shown and the process exits with status 0.
		if (periodMsec < -60000) {
			JOptionPane.showMessageDialog(null, bundleLicense.getString("CurrentDateIsEarlierMessage") +
					"\n",
					 "", JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		} else if (periodMsec <= trialPeriodMsec) {
			System.out.println("trial started");
			isCertificated = true;
			JOptionPane.showMessageDialog(null, 
					bundleLicense.getString("TrialStarted") +
					"\n" +
					bundleLicense.getString("RemainingDays") + " "+
					leftDate +
					"\n",
					"", JOptionPane.INFORMATION_MESSAGE);
			this.setVisible(false);
			this.dispose();
			isLicenseDialogOpen = false;
		} else if (periodMsec > trialPeriodMsec) {
			JOptionPane.showMessageDialog(null, 
					bundleLicense.getString("TrialPeriodIsEnded") +
					"\n" +
					bundleLicense.getString("PleasePurchaseLicense"),
					"", JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		}
	}

	private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        licenseButton = new javax.swing.JButton();
        trialButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        remainTextJLabel = new javax.swing.JLabel();
        leftDateJLabel = new javax.swing.JLabel();
        exitButton = new javax.swing.JButton();

        // Although the close operation is DISPOSE_ON_CLOSE, the windowClosing handler exits the
        // process, so closing the dialog quits the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		// Loads the same bundle base name as bundleLicense, separately.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pleasure/license/LicenseI18n");
		licenseButton.setText(bundle.getString("InputLicenseCode"));
        licenseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                licenseButtonActionPerformed(evt);
            }
        });

        trialButton.setText(bundle.getString("Trial"));
        trialButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                trialButtonActionPerformed(evt);
            }
        });

        jLabel1.setText(bundle.getString("Trial30days"));

        jLabel2.setText(bundle.getString("GetLicenseCodeAndInput"));

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
					.addComponent(licenseButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(trialButton, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
				.addGap(18, 18, 18)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jLabel1)
					.addComponent(jLabel2))
				.addContainerGap(67, Short.MAX_VALUE))
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(trialButton, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel1))
				.addGap(18, 18, 18)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(licenseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel2))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
        remainTextJLabel.setText(bundle.getString("RemainingDays"));

        // Placeholder that loadCertificationFile overwrites; on first run it stays at 30.
        leftDateJLabel.setText("30");

        exitButton.setText(bundle.getString("End"));
		exitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitButtonActionPerformed(evt);
			}
		});

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
          layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addGroup(layout.createSequentialGroup()
                      .addComponent(remainTextJLabel)
                      .addGap(18, 18, 18)
                      .addComponent(leftDateJLabel)
                      .addGap(0, 0, Short.MAX_VALUE))
                  .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                      .addGap(0, 0, Short.MAX_VALUE)
                      .addComponent(exitButton)))
              .addContainerGap())
      );
      layout.setVerticalGroup(
          layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addGap(18, 18, 18)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(remainTextJLabel)
                  .addComponent(leftDateJLabel))
              .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addContainerGap())
      );

      pack();
	}

	private void licenseButtonActionPerformed(final java.awt.event.ActionEvent evt) {

		// Hides this dialog, shows the license-entry dialog centered, then disposes this one;
		// isCertificated is not changed here.
		this.setVisible(false);
		UserLicenseGUIJDialog guiDialog = new UserLicenseGUIJDialog(null, true);
        new CenteringWindow().showAtDisplayCenter(guiDialog);
        
		this.dispose();
		isLicenseDialogOpen = false;
	}

	private void trialButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		trialEvent();

	}

	private void exitButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		System.exit(0);
	}

	/**
	 * Closing the window ends the process with status 0, the same as the exit button.
	 */
	private void formWindowClosing(final java.awt.event.WindowEvent evt) {
		System.exit(0);
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(final String args[]) {
		try{
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		}
		catch(Exception e){
			e.printStackTrace();
		}

		// The dialog is built and set up on the event dispatch thread because it creates and shows
		// Swing components.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// A fresh JFrame serves only as the parent of the modal dialog.
				StartUserGUIJDialog dialog = new StartUserGUIJDialog(new javax.swing.JFrame(), true);
				dialog.setup();
			}
		});
	}

	// Variables declaration - do not modify
	private javax.swing.JButton exitButton;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JLabel leftDateJLabel;
	private javax.swing.JButton licenseButton;
	private javax.swing.JLabel remainTextJLabel;
	private javax.swing.JButton trialButton;
	// End of variables declaration
}
