/*
 * Launcher for the DB maker frame. It sets the system look and feel, creates a
 * ChannelExtentionKeyChecker, and runs the license check, which falls back to a modal registration
 * dialog. It then reads an optional encoding switch and fixes the measuring-point limit in the
 * shared Property class before the start frame is built and shown.
 */
package agc.tool.toolsMain;

import channelExtendLicense.ChannelExtentionKeyChecker;

import com.agcc.dbmaker.DBMakerStartFrame;
import com.agcc.dbmaker.Property;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import pleasure.license.AdminApprovalJPanel;
import pleasure.license.PleasureLicenseKeyChecker;
import pleasure.license.StartUserGUIJDialog;

public class JDBMakerMain{
	public JDBMakerMain()
	{
	}//end construct



	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		//	＝＝＝＝＝＝以下認証部を記述＝＝＝＝＝＝

		//チャンネル数拡大。
		new ChannelExtentionKeyChecker();

		//開発用(true)か、リリース用(false)か
		boolean devPro = false;

		// 製品用プロダクトキー
		String haspDevCode =  "HASP_DEV_CODE_PLACEHOLDER";


		if( devPro == false ) 



		{

			AdminApprovalJPanel.password = haspDevCode;
			PleasureLicenseKeyChecker lcheck = new PleasureLicenseKeyChecker();
			boolean isLicensed = false;
			try
			{

				System.out.println("License key file check.");
				isLicensed = lcheck.isLicensed();
			}
			catch(Exception e){}

			if( isLicensed )
			{
				System.out.println("License is confirmed with license file.");
			}
			else
			{

				// 製品登録キーによる認証を表示
				StartUserGUIJDialog licdlg = new StartUserGUIJDialog(null, true);
				licdlg.setup();

				System.out.println(StartUserGUIJDialog.isLicenseDialogOpen);
				System.out.println("licdlg.isCertificated:" + licdlg.isCertificated);
				// Busy-waits, repainting the parent, until the static flag reports the license
				// dialog closed. Startup continues afterwards regardless of isCertificated.
				do
				{
					licdlg.getParent().repaint();
				}
				while (StartUserGUIJDialog.isLicenseDialogOpen);
				System.out.println("in if scope:" + StartUserGUIJDialog.isLicenseDialogOpen);
			}



		}//end if devPro


		//エンコード指定の処理。

		for(int i = 0; i < args.length; i++)
		{

			if( args[i].trim().toLowerCase().startsWith("-encoding") )
			{
				// "-encoding" as the last argument shows an error but does not stop startup, and
				// the encoding stays undesignated. The value after the switch is still visited by
				// the loop.
				if(args.length <= i + 1){
					JOptionPane.showMessageDialog(null,
							"Argument error." , "Argument error." , JOptionPane.ERROR_MESSAGE);

				}else{
					Property.isEncodeDesignate = true;
					Property.fileEncoding = args[i + 1].trim();
				}//end if
			}//end if encode

		}//end for

		int tagMax = 10000;
		// Set before DBMakerStartFrame is constructed, so the frame sees the 10000 limit when it
		// is created.
		Property.maxMeasuringPointNumber = tagMax;


		DBMakerStartFrame dbmaker = new DBMakerStartFrame();
		dbmaker.setVisible(true);

	}//end public static void main(String[] args) 

}
