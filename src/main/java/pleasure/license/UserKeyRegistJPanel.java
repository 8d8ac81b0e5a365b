/*
 * Lets a user pick or drop a key file, decrypts it, shows the serial number, edition, MAC address,
 * request date and license version it holds, and on confirmation writes a re-encrypted
 * registration record. loadKeyFile is the shared entry for both the file chooser and the
 * drag-and-drop handler; it fills contentVector, fukugou, angou and licVer, which the execute
 * button later reads through isVersionChecked and registEvent, so a key file has to be loaded
 * before registration can succeed. Registration goes ahead only when the license major version is
 * not older than the application's and a network adapter on this machine reports the MAC address
 * from the file.
 */
package pleasure.license;

import agc.pleasure.version.VersionCopyrightList;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import nic.NICInformation;

/**
 * 拡張キーファイルのロードを行うパネル
 *
 */
public class UserKeyRegistJPanel extends javax.swing.JPanel {

    /**
     * Both paths are read once from PleasureLicenseKeyChecker's static fields when the panel is
     * constructed, so later changes to those statics are not seen here.
     */
    private File keyRegistFile = PleasureLicenseKeyChecker.keyRegistFile;
    private File dateCheckFolder = PleasureLicenseKeyChecker.dateCheckFolder;
    int currentTagMax = 1000;
    /**
     * Supplies the localized dialog texts used by the event handlers; initComponents loads the
     * same bundle separately for the labels.
     */
    ResourceBundle bundleLicense = ResourceBundle.getBundle("pleasure/license/LicenseI18n");

    /**
     * The layout must be built first because the drop target is attached to keyFileTextField,
     * which initComponents creates.
     */
    public UserKeyRegistJPanel() {
        initComponents();
        try {
            // Any failure while installing drag-and-drop is swallowed, so the panel still works
            // through the Select button alone.
            makeDropTargetToInputTextField();
        } catch (java.lang.Exception ee) {
            //ignore. could not set.
        }
    }

    /**
     * Builds a drop target that turns a file dropped onto the path field into a call to
     * loadKeyFile, the same path the Select button takes.
     */
    private void makeDropTargetToInputTextField() throws java.lang.Exception {
        DropTarget target = new DropTarget();
        target.addDropTargetListener(new DropTargetListener() {
            // Accepts the drop first so the transferable can be read, then treats each offered
            // flavor's data as a list of files.
            public void drop(DropTargetDropEvent dtde) {
                dtde.acceptDrop(dtde.getDropAction());
                try {
                    Transferable trans = dtde.getTransferable();
                    DataFlavor[] flavors = trans.getTransferDataFlavors();
                    for (DataFlavor flavor : flavors) {
                        List list = (List) trans.getTransferData(flavor);
                        // Exactly one file is loaded; a drop of two or more files only shows the
                        // localized refusal message and loads nothing.
                        if (list.size() == 1) {
                            File file = (File) list.get(0);
                            try {
                                keyFileTextField.setText(file.getAbsolutePath());
                                // The path is shown before loading so the user sees which file
                                // failed; on failure the field is cleared again.
                                loadKeyFile(file);
                            } catch (java.lang.Exception e) {
                                e.printStackTrace();
                                JOptionPane.showMessageDialog(null, e.toString(), "", 0);
                                keyFileTextField.setText("");
                                // Returning here still runs the finally block, so the drop is
                                // always reported complete to the drag source.
                                return;
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, bundleLicense.getString("UnableMoreThanTwoFiles"), "", 0);
                        }
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } catch (UnsupportedFlavorException ufe) {
                    ufe.printStackTrace();
                } finally {
                    // Reports success even after an IO or flavor error, which are only printed to
                    // the error stream.
                    dtde.dropComplete(true);
                }
            }

            // The drag callbacks are left empty, so no drag-under feedback is given and every drop
            // action is accepted as offered.
            public void dragEnter(DropTargetDragEvent dtde) {
            }

            public void dragOver(DropTargetDragEvent dtde) {
            }

            public void dropActionChanged(DropTargetDragEvent dtde) {
            }

            public void dragExit(DropTargetEvent dte) {
            }
        });
        // Only the path text field receives drops, not the whole panel.
        keyFileTextField.setDropTarget(target);


    }

    /**
     * Generated layout: a title label, a row with the path field and Select button, a
     * certification panel holding the MAC row, a nested box with serial, package and version, and
     * the request-date label, then the execute and end buttons aligned to the bottom right.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        chooseKeyFileJPanel = new javax.swing.JPanel();
        keyFileTextField = new javax.swing.JTextField();
        selButton = new javax.swing.JButton();
        certInfoJPanel = new javax.swing.JPanel();
        macAddressExistJLabel = new javax.swing.JLabel();
        macAddressJTextField = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        serialNumberJLabel = new javax.swing.JLabel();
        packageJLabel = new javax.swing.JLabel();
        serialNumberJTextField = new javax.swing.JTextField();
        packageJTextField = new javax.swing.JTextField();
        versionJLabel = new javax.swing.JLabel();
        certDateJLabel = new javax.swing.JLabel();
        exeButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("pleasure/license/LicenseI18n");

        jLabel1.setText(bundle.getString("RegistrationOfExtensionKeyFile"));

        chooseKeyFileJPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), bundle.getString("PleaseChooseKeyFile")));

        keyFileTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keyFileTextFieldActionPerformed(evt);
            }
        });

        selButton.setText(bundle.getString("Select"));
        selButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout chooseKeyFileJPanelLayout = new javax.swing.GroupLayout(chooseKeyFileJPanel);
        chooseKeyFileJPanel.setLayout(chooseKeyFileJPanelLayout);
        chooseKeyFileJPanelLayout.setHorizontalGroup(
            chooseKeyFileJPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(chooseKeyFileJPanelLayout.createSequentialGroup().addContainerGap().addComponent(keyFileTextField).addGap(18, 18, 18).addComponent(selButton, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        chooseKeyFileJPanelLayout.setVerticalGroup(
            chooseKeyFileJPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(chooseKeyFileJPanelLayout.createSequentialGroup().addContainerGap().addGroup(chooseKeyFileJPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(keyFileTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(selButton)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        certInfoJPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), bundle.getString("CertificationInformation")));



        macAddressExistJLabel.setText(bundle.getString("MACAddressOfNetworkDeviceUsedForCertification"));

        // The result fields are read-only; loadKeyFile writes them, and registEvent reads the MAC
        // address back from macAddressJTextField.
        macAddressJTextField.setEditable(false);
        macAddressJTextField.setDisabledTextColor(new java.awt.Color(0, 0, 0));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());


        serialNumberJLabel.setText(bundle.getString("SerialNumber"));

        packageJLabel.setText(bundle.getString("Package"));

        serialNumberJTextField.setEditable(false);
        serialNumberJTextField.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        serialNumberJTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serialNumberJTextFieldActionPerformed(evt);
            }
        });

        packageJTextField.setEditable(false);
        packageJTextField.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // The package field also cannot take focus, so tabbing skips it.
        packageJTextField.setFocusable(false);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(packageJLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(serialNumberJLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(serialNumberJTextField).addGroup(jPanel3Layout.createSequentialGroup().addComponent(packageJTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(versionJLabel).addGap(0, 166, Short.MAX_VALUE))).addContainerGap()));
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(serialNumberJLabel).addComponent(serialNumberJTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(packageJLabel).addComponent(packageJTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(versionJLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        certDateJLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

        javax.swing.GroupLayout certInfoJPanelLayout = new javax.swing.GroupLayout(certInfoJPanel);
        certInfoJPanel.setLayout(certInfoJPanelLayout);
        certInfoJPanelLayout.setHorizontalGroup(
            certInfoJPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(certInfoJPanelLayout.createSequentialGroup().addContainerGap().addGroup(certInfoJPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(certInfoJPanelLayout.createSequentialGroup().addComponent(macAddressExistJLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 310, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(macAddressJTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)).addComponent(certDateJLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        certInfoJPanelLayout.setVerticalGroup(
            certInfoJPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(certInfoJPanelLayout.createSequentialGroup().addContainerGap().addGroup(certInfoJPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(macAddressExistJLabel).addComponent(macAddressJTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(certDateJLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        exeButton.setText(bundle.getString("ExecuteCertification"));
        exeButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exeButtonActionPerformed(evt);
            }
        });

        exitButton.setText(bundle.getString("End"));
        exitButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(chooseKeyFileJPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(certInfoJPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jLabel1).addGap(0, 0, Short.MAX_VALUE)).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(exeButton).addGap(18, 18, 18).addComponent(exitButton))).addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jLabel1).addGap(18, 18, 18).addComponent(chooseKeyFileJPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(certInfoJPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(exeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap()));
    }
    /**
     * Holds the license version from the last loaded file; it starts empty, which makes
     * isVersionChecked refuse registration until a file with a version token is loaded, and
     * loadKeyFile does not clear it when a later file lacks that token.
     */
    String licVer = "";
    /**
     * Set by loadKeyFile and reused by registEvent to encrypt the record, so it may be either the
     * instance built from the shared password or the one built in the padding-error branch.
     */
    private Angou angou;

    /**
     * Reads the key file, decrypts it, splits the plain text as CSV and shows its fields; any
     * failure propagates to the caller, which shows it and clears the path field.
     */
    private void loadKeyFile(File file) throws java.lang.Exception {
        // Cleared first so that loading a second file does not append to the lines of the previous
        // one.
        contentVector.removeAllElements();
        // The reader uses the platform default charset, and try-with-resources closes the
        // underlying stream once all lines are read.
        InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
        try (BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                contentVector.addElement(line);
                System.out.println(line);
            }
        }

        /* 暗号化されている情報を復号化 */
        String secretKey = "";
        // Lines are trimmed and joined without separators, so a key wrapped over several lines
        // becomes one string, e.g. "12:34" and "56" give "12:3456".
        for (int i = 0; i < contentVector.size(); i++) {
            secretKey += contentVector.elementAt(i).trim();
        }

        try {
            // The cipher is keyed with the password held statically by AdminApprovalJPanel; a
            // construction failure only shows the encryption error dialog.
            angou = new Angou(AdminApprovalJPanel.password);
        } catch (java.lang.Exception eee) {
            JOptionPane.showMessageDialog(this, bundleLicense.getString("EncryptionError"), "", JOptionPane.ERROR_MESSAGE);
        }
        // The joined text is handed to Angou together with ":" as the separator to get the
        // encrypted bytes.
        byte[] fukugouByte = angou.getByteArray(secretKey, ":");
        
        try{
            // Decryption is tried once with the shared password; only a BadPaddingException
            // selects the second key below, while any other error propagates.
            fukugouByte = angou.getOriginalByteCode(fukugouByte, angou.password);
        }catch(BadPaddingException bp){
            // Retries decryption once with a second fixed password; if that also fails the
            // exception leaves loadKeyFile, and angou stays on this second instance for
            // registEvent.
            angou = new Angou("FALLBACK_PASSWORD_PLACEHOLDER");
            fukugouByte = angou.getOriginalByteCode(fukugouByte, angou.password);
        }
        
        // The decrypted bytes become text with the platform default charset; this string is kept
        // in fukugou and later re-encrypted by registEvent.
        fukugou = new String(fukugouByte);
        System.out.println("Fukugou=" + fukugou);

        // Fields are read by position: tokens 0 to 4 and 6 are skipped, 5 is the serial number, 7
        // the MAC address, and 8 and 9 are optional.
        NormalCSVStringTokenizer nst = new NormalCSVStringTokenizer(fukugou);
        if (nst == null) {
            System.out.println("nst is null !!! in UserKeyRegistJPanel");
        }
        // skip the leading fields
        nst.nextToken();

        nst.nextToken();

        nst.nextToken();

        nst.nextToken();
        nst.nextToken();

        // If the text has fewer than eight tokens, the tokenizer's behaviour on the missing token
        // decides how loading fails.
        String serialNumber = nst.nextToken();

        nst.nextToken();

        String macAddress = nst.nextToken();

        // The optional ninth token is a request time in epoch milliseconds; a non-numeric value
        // throws NumberFormatException out of loadKeyFile.
        if (nst.hasMoreTokens()) {
            String rr = nst.nextToken();
            long reqDate = Long.parseLong(rr);
            // Zero means no request date, and the label keeps whatever text it already had, e.g. 0
            // leaves it unchanged while a real millisecond value is shown in the yyyy/MM/dd HH:mm
            // form.
            if (reqDate != 0) {
                SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                certDateJLabel.setText("License requirement date = " + sd.format(Long.valueOf(reqDate)));
            }
        }

        if (nst.hasMoreTokens()) {
            licVer = nst.nextToken();
            versionJLabel.setText(licVer);
        }

        // The MAC address shown here is the one registEvent later matches against the local
        // adapters.
        macAddressJTextField.setText(macAddress);
        serialNumberJTextField.setText(serialNumber);

        // the sixth character of the serial number tells the edition
        String s = serialNumber.substring(5, 6).trim().toLowerCase();
        // For a serial such as "ABCDEs1234", the character at index 5 is "s" and selects the
        // server edition; a serial shorter than six characters throws from substring, and any
        // letter other than s or c rejects the file.
        if (s.equals("s")) {
            packageJTextField.setText("Sever edition");
            // The chosen edition is also stored statically in AdminApprovalJPanel, so it outlives
            // this panel.
            AdminApprovalJPanel.setServerOrClient("s");
        } else if (s.equals("c")) {
            packageJTextField.setText("Client edition");
            AdminApprovalJPanel.setServerOrClient("c");
        } else {
            throw new java.lang.Exception("Serial number is incorrect.");
        }
    }

    /**
     * Compares only the first dot-separated number of the license version with the application's
     * main version and returns false after showing why.
     */
    private boolean isVersionChecked() {
        if (licVer == null || licVer.length() == 0) {
            System.out.println("license version is null!");
            return false;
        }

        String str;
        // The application version comes from VersionCopyrightList.mainVersionString and is split
        // on literal dots, hence the escaped pattern.
        String appVer = VersionCopyrightList.mainVersionString;
        String appVerArray[] = appVer.split("\\.");
        String verArray[] = licVer.split("\\.");
        System.out.println("app version     : " + appVer);
        System.out.println("license version : " + licVer);

        //major version only
        if (Integer.parseInt(verArray[0]) < Integer.parseInt(appVerArray[0])) {
            str = MessageFormat.format(bundleLicense.getString("LicenseIsNotConfirmed") + "\n" + bundleLicense.getString("OnlyAvailableSinceThisLicenseVersion"), appVerArray[0].toString() + ".0.0.0");
            JOptionPane.showMessageDialog(this, str, "", JOptionPane.ERROR_MESSAGE);
            System.out.println("Version check failure");
            return false;
        }

        System.out.println("Version check ok!");
        return true;
    }
    /**
     * Raw lines of the last loaded key file, refilled on each load.
     */
    Vector<String> contentVector = new Vector<>();
    /**
     * Decrypted CSV text of the last loaded key file; null until a load succeeds far enough to set
     * it.
     */
    String fukugou;

    /**
     * Lets the user choose a .txt key file and loads it, reporting any error in a dialog and
     * clearing the path field.
     */
    private void selButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            JFileChooser fc = new JFileChooser();
            FileNameExtensionFilter filter = new FileNameExtensionFilter(
                    "File(.txt)", "txt");
            fc.setFileFilter(filter);
            // Only an explicit cancel returns early; other non-approve results reach
            // getSelectedFile, and any exception from that is caught below.
            int retval = fc.showOpenDialog(this);
            if (retval == JFileChooser.CANCEL_OPTION) {
                return;
            }
            keyFileTextField.setText(fc.getSelectedFile().getAbsolutePath());
            // Loading runs on the event thread, so the file read and decryption block the UI until
            // they finish.
            loadKeyFile(fc.getSelectedFile());
        } catch (java.lang.Exception ee) {
            ee.printStackTrace();
            JOptionPane.showMessageDialog(this, ee, "", 0);
            keyFileTextField.setText("");
        }
    }

    /**
     * Registration is two gated steps: the version check must pass, then registEvent must find a
     * matching adapter.
     */
    private void exeButtonActionPerformed(java.awt.event.ActionEvent evt) {

        /* 自鍵キーファイルに登録 */
        try {
            // The version check shows its own dialog, so a failure here just stops quietly.
            if (!isVersionChecked()) {
                return;
            }

            registEvent();
            System.out.println("regist event finished");

        } catch (java.lang.Exception ne) {
            ne.printStackTrace();
            JOptionPane.showMessageDialog(this, ne, "", 0);
        }
    }

    /**
     * Ends the whole JVM, not just this panel's window.
     */
    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }

    private void serialNumberJTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void keyFileTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Queried by registEvent for the machine's adapter list each time registration is attempted.
     */
    NICInformation nic = new NICInformation();
    private javax.swing.JLabel certDateJLabel;
    private javax.swing.JPanel certInfoJPanel;
    private javax.swing.JPanel chooseKeyFileJPanel;
    private javax.swing.JButton exeButton;
    private javax.swing.JButton exitButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTextField keyFileTextField;
    private javax.swing.JLabel macAddressExistJLabel;
    private javax.swing.JTextField macAddressJTextField;
    private javax.swing.JLabel packageJLabel;
    private javax.swing.JTextField packageJTextField;
    private javax.swing.JButton selButton;
    private javax.swing.JLabel serialNumberJLabel;
    private javax.swing.JTextField serialNumberJTextField;
    private javax.swing.JLabel versionJLabel;

    // End of variables declaration
    /**
     * ライセンスの有効化（認証）を行う
     *
     * @throws Exception
     */
    private void registEvent() throws java.lang.Exception {

        //入力された mac address
        String macAddress = macAddressJTextField.getText().trim();

        // Refreshes the adapter list so the comparison uses the current adapters; niNumber and
        // macAddress are read right after.
        nic.getNICInfo();

        // Entries without a MAC address are skipped, and the first exact, case-sensitive match
        // with the trimmed field value wins.
        for (int i = 0; i < nic.niNumber; i++) {
            if (nic.macAddress[i] == null) {
                continue;
            }
            if (nic.macAddress[i].equals(macAddress)) {
                System.out.println("PC上のMACアドレスがライセンスファイルのMACアドレスと一致。" + macAddress);

                // The folder must exist because its modification time is sealed into the record;
                // without it registration stops with an error dialog and nothing is written.
                if (!dateCheckFolder.exists()) {
                    JOptionPane.showMessageDialog(this, dateCheckFolder.getAbsolutePath() + " not exist error.", "", 0);
                    return;
                }

                //ファイルを空にする
                FileOutputStream fo = new FileOutputStream(keyRegistFile);
                // Opening the second stream below truncates the file again, so it finally holds
                // only the encrypted record.
                fo.write((int) 0);
                fo.close();
                System.out.println("file output done");

                // The folder's modification time in milliseconds is appended as a last CSV field,
                // e.g. a fukugou of "a,b" and a time of 1700 give "a,b,1700".
                long lastModified = dateCheckFolder.lastModified();
                System.out.println("fukugou=" + fukugou);
                String saveInfo = fukugou + "," + lastModified;
                System.out.println("saveInfo=" + saveInfo);
                // The record is encrypted with the shared password from AdminApprovalJPanel, even
                // when the key file itself was decrypted with the second password.
                byte[] angouByte = angou.getSecretByteCode(saveInfo, AdminApprovalJPanel.password);

                fo = new FileOutputStream(keyRegistFile);
                fo.write(angouByte);
                fo.close();

                JOptionPane.showMessageDialog(this, bundleLicense.getString("ItSucceededInCertification"), "", JOptionPane.INFORMATION_MESSAGE);
                // Hides the enclosing window rather than disposing it; with no window ancestor,
                // parent is null and setVisible fails.
                Window parent = SwingUtilities.getWindowAncestor(this);
                System.out.println("closing frame : " + parent);
                parent.setVisible(false);
                // Clears the static flag so other code knows the license dialog is no longer
                // shown.
                StartUserGUIJDialog.isLicenseDialogOpen = false;
                return;
            }
        }

        // Reached when no adapter matches; exeButtonActionPerformed catches it and shows the
        // localized message.
        throw new java.lang.Exception(bundleLicense.getString("NotFoundMACAddress"));
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // A look-and-feel failure is only printed and the default look is kept.
        try {
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName());
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        // Standalone launch that hosts the panel in a 700 by 400 frame; closing the frame exits
        // the JVM.
        javax.swing.JFrame frame = new javax.swing.JFrame();
        frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        frame.add(new UserKeyRegistJPanel(), "Center");
        frame.setTitle("UserKeyRegistJFrame");
        frame.setSize(700, 400);
        frame.setVisible(true);
    }
}
