package agc.pleasure.view;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Read the Port Number for requesting communication
 * from the pleasureViewer.port file.
 */
public class ReadServerSocketPortFile
{
	private String iniFileName = "pleasureViewer.port";// Port IPを設定したファイル名
	private int portNo = 55050; // Default port番号

	/**
	 * 通信を許可するPort番号を取得する。
	 *
	 * @return portNo
	 */
	public int getPortNumber()
	{
		try
		{
			File inifile = new File(iniFileName);
			// The file is looked up relative to the working directory.
			if(!inifile.exists())
			{
				System.out.println("Port= default value 55050");
			}
			else
			{
				BufferedReader br = new BufferedReader(new FileReader(iniFileName));
				try
				{
				String line = br.readLine();
				if(line != null)
				{
					// The trimmed first line is the port. A non-number or any read error leaves
					// 55050, because every exception is ignored.
					portNo = Integer.parseInt(line.trim());
					System.out.println("チェック用port番号がセットされました。"+ portNo);
				}
				}
				finally
				{
					br.close();
				}
			}
		}
		catch (Exception e)
		{
			// ignore all exceptions
		}
		return portNo;
	}
}
