/*
 * Reads a button count and one rectangle per button from a text source, which can be a URL or a
 * local file path. The constructor calls load(String), which opens the stream and passes it to
 * load(InputStream), where the parsing happens. Results are left in the public fields rectangle
 * and buttonNumber for callers such as a frame that places buttons.
 */
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/***********************************************************************************
                      説明
   ボタンの位置をファイルから読み込むクラス

***********************************************************************************/
public class ReadButtonLocationFile{

	//ファイルから読み込んだデータを格納するインスタンス
	public Rectangle[] rectangle;  //ボタンの位置をRectangle型に保存
	public int buttonNumber = 0;  //ボタンの数
	/****************************
		コンストラクタ
	*******************************/
	public ReadButtonLocationFile(String filename){

		//データの読み込み
		load(filename);


	}

	/***********************************************
	 ロードメソッド
	 ファイルからボタンの位置データをロードする。
	 引数の String url は、ファイル名称か URL となる。
	 URL での指定が正しくない場合には、ファイル名と判断し、
	 ファイルがローカルファイルシステムにあるかを確認する。
	 読み込むファイル形式は，buttonの数とその輪郭左上の座標
	 が示された次の形式に従う
	 buttonの数
	 左上のｘ座標 左上のｙ座標 ボタン幅 ボタン高さ
	 左上のｘ座標 左上のｙ座標 ボタン幅 ボタン高さ
	 左上のｘ座標 左上のｙ座標 ボタン幅 ボタン高さ
	 左上のｘ座標 左上のｙ座標 ボタン幅 ボタン高さ
	************************************************/


	private void load(String url) {
		// The name is tried as a URL first. Only a MalformedURLException leads to the local-file
		// attempt.
		try{
			URL urlobj = new URL(url);
			URLConnection con = urlobj.openConnection();
			con.setDoInput(true);
			final InputStream in = con.getInputStream();
			load(in);
			in.close();
		} catch(MalformedURLException e){ //URL / Local ファイルシステムの判断
			// A plain path such as buttonLocation.inf has no protocol, so it takes this branch.
			try{
				FileInputStream in = new FileInputStream(url);
				load(in);
				in.close();

			} catch(FileNotFoundException err){
				System.err.println(e);
				System.out.println("File not found.");
			} catch(IOException err) {
				System.out.println("Read error");
			}
		} catch(IOException e){
			System.err.println(e);
			System.out.println("Read error");
		}
	}

	/**
	 * These hold the values of the last line parsed and are overwritten for each button.
	 */
	int locx = 0;
	int locy = 0;
	int width = 0;
	int height = 0;

	private void load(InputStream in){


		try{
			InputStreamReader d	= new InputStreamReader(in);
			LineNumberReader li = new LineNumberReader(d);
			String line;
			StringTokenizer st;

			//１行目はボタンの数、２行目以降は各ボタンの位置と大きさ。
			line = li.readLine();
			// On an empty input, buttonNumber stays 0 and rectangle stays null.
			if(line == null) return;
			// Tokens may be separated by commas, spaces or tabs, so "10, 20\t30 40" gives 10, 20,
			// 30, 40.
			st   = new StringTokenizer(line,", \t");
			if(!st.hasMoreTokens()) return;

			// buttonNumber is set before the rectangles are read. A later parse error therefore
			// leaves the count in place, with the unread entries null.
			buttonNumber = Integer.parseInt(st.nextToken());

			rectangle = new Rectangle[buttonNumber];

			for(int i=0 ; i < buttonNumber ; i++){
				line = li.readLine();
				// If the file ends early, the remaining entries are set to null rather than
				// failing.
				if(line != null ){
					st   = new StringTokenizer(line,", \t");

					// A line with fewer than four tokens throws NoSuchElementException, which is
					// caught below and ends the loop.
					locx = Integer.parseInt(st.nextToken());
					locy = Integer.parseInt(st.nextToken());
					width = Integer.parseInt(st.nextToken());
					height = Integer.parseInt(st.nextToken());
					System.out.println(locx+"  "+locy+"  "+width
					 +"   "+ height);

					rectangle[i] = new Rectangle(locx,locy,width,height);

				}else{
					rectangle[i] = null;
				}
			}
			d.close();
			li.close();

		} catch(IOException e){
			System.out.println("System.inf can not read");
			// A read error ends the whole JVM, not just this load.
			System.exit(1);
		} catch(NumberFormatException e){
			//異常な場合
			System.out.println(e);
		} catch(NoSuchElementException e){
			//異常な場合
			System.out.println(e);
		}




	}
	public static void main(String args[]){
	 String filename = "buttonLocation.inf";
	 int no = 7;
	 new ReadButtonLocationFile(filename);

		}
}
