/*
 * Launcher for the CSV direct window. It loads the resource bundle and the system look and feel,
 * then applies the command-line switches in the order given. Next it runs the license check,
 * builds the frame and applies the DB-extend settings. Finally it centers the window, shows it and
 * calls autoStartCheck. A -delay switch sleeps on the calling thread at its position in the
 * arguments, before licensing and window creation.
 */
package agc.tool.toolsMain;

import agcc.tools.csvDirect3.CSVDirectJFrame;
import agcc.tools.csvDirect3.Property;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import pleasure.license.AdminApprovalJPanel;
import pleasure.license.PleasureLicenseKeyChecker;
import pleasure.license.StartUserGUIJDialog;

import pleasureI18n.PlsI18n;

public class CSVDirect3Main{
	public CSVDirect3Main(){
	}

	/** 
	* プログラム実行メソッド 
	*/ 
	public static void main(String[] args)
	{
		//リソースバンドルの読み込み
		PlsI18n.loadResourceBundle();  
    
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch(Exception e){
			e.printStackTrace();
		}

//専用機能－－－ここから
		boolean dbextend = false;
		int residualSampNum_limit  = -1;
		int add_Size = -1;
		
		// Switches are matched by case-insensitive prefix after trimming, so "-memorylogx" also
		// sets the memory-log flag.
		for(int i = 0 ; i < args.length ; i++){
			if( args[i].trim().toLowerCase().startsWith("-dbextend") ){
				StringTokenizer st = new StringTokenizer(args[i],",");
				String str = st.nextToken();
				// The flag is set only when the first comma token is exactly -dbextend, ignoring
				// case. A longer prefix match such as "-dbextendx,5" still parses the numbers but
				// leaves dbextend false.
				if( str.toLowerCase().equals("-dbextend") ) dbextend = true;
				try{
					if( st.hasMoreTokens() ){
						str = st.nextToken() ;
						residualSampNum_limit = Integer.parseInt(str);
						if( residualSampNum_limit<=0 ){
							JOptionPane.showMessageDialog(null,
PlsI18n.getString("DBExtendError1"),"",JOptionPane.ERROR_MESSAGE);
							System.exit(1);
						}
					}
					if( st.hasMoreTokens() ){
						str = st.nextToken();
						add_Size = Integer.parseInt(str);
						// The size must be at least 10 and a multiple of 10, e.g.
						// "-dbextend,500,20" passes, while 15 or 5 shows an error and exits with
						// status 1.
						if( (add_Size<10) || (add_Size%10!=0) ){
							JOptionPane.showMessageDialog(null,
PlsI18n.getString("DBExtendError2"),"",JOptionPane.ERROR_MESSAGE);
							System.exit(1);
						}
					}
				}catch(Exception ne){
					JOptionPane.showMessageDialog(null,"Argument incorrect.\n" + args[i] ,"",JOptionPane.ERROR_MESSAGE);
					System.exit(1);
				}
			}else if(args[i].trim().toLowerCase().startsWith("-keihinmigaki")){
				Property.isKeihinMigakiIta = true;
			}else if(args[i].trim().toLowerCase().startsWith("-dbwriteoff")){
				Property.isDBWriteOff = true;
			}else if(args[i].trim().toLowerCase().startsWith("-memorylog")){
				Property.isMemoryLogSave = true;
			}else if(args[i].trim().toLowerCase().startsWith("-delay")){
				long delayMsec = 10000;
				StringTokenizer st = new StringTokenizer(args[i],",");
				String str = st.nextToken() ;
				if( st.hasMoreTokens() ){
					str = st.nextToken() ;
					try{
						long t = Long.parseLong(str);
						// Only values from 0 to 99999 are accepted. "-delay,3000" sleeps 3 s,
						// while "-delay,200000" or a non-number keeps the default 10 s.
						if((t>=0)&&(t<100000))delayMsec = t;
					}catch(Exception e){}
				}
				System.out.println("CSVDirect start is delay in "+ delayMsec + "(msec).");
				try{
					Thread.sleep(delayMsec);
				}catch(Exception e){}
			}
		}
//専用機能－－－ここまで


//	＝＝＝＝＝＝以下認証部を記述＝＝＝＝＝＝

//開発用(true)か、リリース用(false)か
boolean devPro = false;

// 製品用プロダクトキー
String haspDevCode =  "HASP_DEV_CODE_PLACEHOLDER" ;

if( devPro == false ){

AdminApprovalJPanel.password = haspDevCode ;
PleasureLicenseKeyChecker lcheck = new PleasureLicenseKeyChecker();
boolean isLicensed = false;
try{

	System.out.println("License key file check.");
	// Any exception from the key-file check leaves isLicensed false, which leads to the
	// registration dialog.
	isLicensed = lcheck.isLicensed();
}catch(Exception e){}

if( isLicensed ) System.out.println("License is confirmed with license file.");
else{
	// 製品登録キーによる認証を表示
	StartUserGUIJDialog licdlg = new StartUserGUIJDialog(null, true);
	licdlg.setup();
	System.out.println(StartUserGUIJDialog.isLicenseDialogOpen);
	System.out.println("licdlg.isCertificated:"+licdlg.isCertificated);
	// Spins, repainting the dialog's parent, until the static isLicenseDialogOpen flag goes false.
	// The code then continues whatever isCertificated holds.
	do{
		licdlg.getParent().repaint();
	}while( StartUserGUIJDialog.isLicenseDialogOpen );
	System.out.println("in if scope:"+StartUserGUIJDialog.isLicenseDialogOpen);
	}

}//end if devPro


//	＝＝＝＝＝＝認証部を終わり＝＝＝＝＝＝


		CSVDirectJFrame win = new CSVDirectJFrame();

//<-----  専用機能 ------------------------------->
		if( dbextend == true ){
			// The explicit overload is used only when both numbers were given. "-dbextend,500"
			// leaves add_Size at -1 and falls back to the default setting.
			if( (residualSampNum_limit > 0)&&(add_Size>0) ){
				win.csvpanel.setDBExtend(dbextend,residualSampNum_limit,add_Size);
				System.out.println("DBExtend on," + residualSampNum_limit + "," + add_Size);
			}else{
				win.csvpanel.setDBExtend(dbextend);
				System.out.println("DBExtend on by default setting.");
			}
		}//end if

//<-----  専用機能 ------------------------------->      

		//ウインドウを画面中央に配置。
		win.setSize(770,670);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension winSize = win.getSize();

		// Only the local copy is clamped for centering, and the window keeps 770x670. On a
		// 1024x600 screen, y becomes (600-600)/2 = 0 and x becomes (1024-770)/2 = 127.
		if(winSize.height > screenSize.height){
			winSize.height = screenSize.height;
		}//end if

		if(winSize.width > screenSize.width){
			winSize.width = screenSize.width;
		}//end if    

		win.setLocation((screenSize.width - winSize.width) / 2,
				(screenSize.height - winSize.height) / 2
		);

		win.setVisible(true);

//専用。-----------AutoStart---->	
		win.autoStartCheck();
//専用。-----------AutoStart---->	

	}//end main


}
