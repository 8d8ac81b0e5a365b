/*
 * Decides whether a license key file is valid for this machine. It reads the whole encrypted file,
 * decrypts it with Angou using the password from AdminApprovalJPanel, and splits the text into
 * comma-separated fields. Fields seven and eight are the NIC name and MAC address, and field nine
 * must parse as a number. The result is true only when that MAC address equals one reported by
 * NICInformation. A missing file gives false; read, decryption and parse failures are thrown to
 * the caller.
 */
package pleasure.license;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import nic.NICInformation;

public class PleasureLicenseKeyChecker {

	public static final File keyRegistFile = new File("./Image/PLEASURE_License.inf");
	public static final File dateCheckFolder = new File("./Image");

	private Vector<String> contentVector = new Vector<String>();

	private Angou angou;

	public PleasureLicenseKeyChecker(){
		
	}
	
	/**
	 * ライセンスのチェック
	 * 
	 * @return true=ライセンスOK, false=ライセンスNG
	 * @throws Exception
	 */
	public boolean isLicensed() throws Exception{

		byte[] angouByte,fukugouByte;        

		// With no key file the answer is simply unlicensed, with no exception.
		if (!keyRegistFile.exists()) {
			return false;
		}

	contentVector.removeAllElements();

	try (FileInputStream fi = new FileInputStream(keyRegistFile)) {
		// The length is cast to int and one read must fill the array; a short read is reported as
		// an error and not retried.
		int byteSize = (int) keyRegistFile.length();
		angouByte = new byte[byteSize];
		int ret   = fi.read(angouByte);
		if (ret != byteSize) {
			throw new Exception("Key file load error.");
		}
		angou = new Angou(AdminApprovalJPanel.password);
		// Decrypts with the same password the Angou was built with.
		fukugouByte = angou.getOriginalByteCode(angouByte,angou.password);
		String fukugou = new String(fukugouByte);
		System.out.println("fukugou=" + fukugou );
		NormalCSVStringTokenizer nst = new NormalCSVStringTokenizer( fukugou);
		// The first six fields are skipped; this check does not look at them.
		nst.nextToken();
		nst.nextToken();
		nst.nextToken();
		nst.nextToken();
		nst.nextToken();
		nst.nextToken();

		String nicName = nst.nextToken();
		if(nicName == null) {
			System.out.println("nic name is null!!!!!!");
		}

		String macAddress = nst.nextToken();
		if(macAddress == null) {
			System.out.println("mac address is null!!!!!!");
		}

		// The value is discarded. This only requires a ninth field that is numeric; otherwise it
		// throws NullPointerException or NumberFormatException.
		Long.valueOf(nst.nextToken().trim()).longValue();

		// A missing image folder raises an error rather than returning an unlicensed result.
		if (!dateCheckFolder.exists()) {
			throw new Exception(dateCheckFolder.getAbsolutePath()+" not exist.");
		}
		dateCheckFolder.lastModified();

		//MacAddressの取得
		System.out.println("NIC Check");
		NICInformation nic = new NICInformation();
		nic.getNICInfo(true);
		// A null MAC address, meaning fewer than eight fields, skips matching and ends in false.
		if (macAddress != null) {
			for (int i = 0; i < nic.niNumber; i++) {
				// Only the first niNumber entries are compared, and the match must be exact,
				// including letter case and separator style.
				if (macAddress.equals(nic.macAddress[i])) {
					System.out.println("MACAddressの取得を実施し、ライセンスファイル情報との一致を確認しました。");
					return true;
				}
			}
		}
	}
		
	return false;

	}

	public static void main(String args[]) {

		PleasureLicenseKeyChecker checker = new PleasureLicenseKeyChecker();

		try {

			boolean licensed = checker.isLicensed();
			System.out.println("isLicensed=" + licensed);

		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
}
