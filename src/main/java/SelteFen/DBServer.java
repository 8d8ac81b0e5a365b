/*
 * Client for a line-based command protocol over one TCP socket: each command goes out as a text
 * line, and replies come back as big-endian ints, floats and modified-UTF strings read through a
 * DataInputStream. Calls follow a fixed order: connect stores the address, OpenLoginStatus opens
 * the socket and reads the login status, OpenUserStatus sends credentials when needed, and
 * open(true) finishes setup on that socket while open(false) reconnects and replays the login from
 * saved fields. Query and write methods then share the same streams, and close sends "end" and
 * drops the socket. getAllLayList caches tag names and descriptions that the tag getters read,
 * guarded by listCount.
 */
package SelteFen;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * <p>Title: PLEASUREサーバ　接続クラス</p>
 * <p>Description: PLEASUREデータを利用</p>
 */
public class DBServer{
    /**
     * タグのＮＯ
     */
    private ArrayList tagIndex = new ArrayList();
    /**
     * タグの名前
     */
    private ArrayList tagName = new ArrayList();
    /**
     * タグの説明
     */
    private ArrayList tagDesc = new ArrayList();

   private Socket  client;
   private DataInputStream inStrm;
   private PrintWriter outStrm;
   private String server;
   private int listCount;
   private int port;
   /**
    * Every reply string carries this terminator and is cut at it; a string without it makes
    * indexOf return -1, substring throw, and the calling method's catch print the message.
    */
   private String EOL = "\r\n";
   private String errorstr = "Can't connect to server.";
   private String startData;
   private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
   private String startDt="";
   private int size = 0;
   /**
    * Set as a side effect of getAllTagList, so it holds the count from the latest GET CHLIST
    * reply.
    */
   private int tagSize = 0;
   private DataOutputStream writeStrm;
   private int samplingTime;
   /**
    * Marker for a missing sample; getData keeps it in the returned array as it is.
    */
   static final float invalidData = -9999;

   private String userId;
   private String passWord;
   private int userStatus;
   private int loginStatus;
   /**
    * サーバ接続
    * @param servername String
    * @param portname int
    */
   public void connect(String servername, int portname)
   {
		server = servername;
		port = portname;
   }

   /**
    * Commands end in CR LF on every platform: the server takes a bare LF as the mark of another
    * kind of client and answers its name lists in another form.
    */
   private static PrintWriter crlfWriter(Socket client) throws IOException {
		// PrintWriter.println(String) prints the text and then calls println(), so this override
		// makes every command end in CR LF and be flushed at once.
		return new PrintWriter(client.getOutputStream(), true) {
			public void println() {
				print("\r\n");
				flush();
			}
		};
   }

   public boolean OpenLoginStatus()
   {
		boolean returnvalue = true;
		try {
			client= new Socket(server,port);
			inStrm = new DataInputStream(new BufferedInputStream(client.getInputStream()));
			outStrm = crlfWriter(client);

			outStrm.println("LOGIN STATUS");
			outStrm.flush();
			loginStatus = inStrm.readInt();

		} catch(Exception e) {
            System.out.println(errorstr);
			returnvalue = false;
		}

		return returnvalue;
   }
   
   
   /**
    * Needs the streams from OpenLoginStatus; if called first, the null outStrm throws, which is
    * caught and returns false. The user and password are kept for open(false).
    */
   public boolean OpenUserStatus(String user, String password)
   {
		boolean returnvalue = true;
		userId = user;
		passWord = password;
		try {
			
			outStrm.println("LOGIN " + userId + " " + passWord);
			outStrm.flush();
			userStatus = inStrm.readInt();
			
		} catch(Exception e) {
            System.out.println(errorstr);
			returnvalue = false;
		}

		return returnvalue;
   }
   
   
   
   /**
    * With FirstStatus true the current socket must already be past login. With false it reconnects
    * and replays the login: status 0 resends the saved credentials and needs user status 0, status
    * 1 sends none, and any other status returns false.
    */
   public boolean open(boolean FirstStatus)
   {
		boolean returnvalue = true;
		try {

			if (FirstStatus)
			{
				//既にOpenUserStatus成功しました．新しい行わない
			}
			else
			{
				client= new Socket(server,port);
				inStrm = new DataInputStream(new BufferedInputStream(client.getInputStream()));
				outStrm = crlfWriter(client);

				outStrm.println("LOGIN STATUS");
				outStrm.flush();
				int mLoginStatus = inStrm.readInt();
				if (mLoginStatus == 0)
				{
					outStrm.println("LOGIN " + userId + " " + passWord);
					outStrm.flush();
					int mUserStatus = inStrm.readInt();
					if ( mUserStatus!= 0)
					{
						return false;
					}
				}
				else if  (mLoginStatus == 1)
				{
					// 何も実行しない
				}
				else
					return false;
			}

			// Final setup step on both paths; a reply of -1 means failure and any other value
			// success.
			outStrm.println("SET PROPERTY BIG DEFAULT");
			outStrm.flush();
			int status = inStrm.readInt();
			if (status != -1) return true;
			else return false;

		} catch(Exception e) {
            System.out.println(errorstr);
			returnvalue = false;
			return returnvalue;
		}
   }

   public int getuserStatus()
   {
   	   return userStatus;
   }

   public int getloginStatus()
   {
   	   return loginStatus;
   }

   public String getStartTime(){
		return startDt;
   }

   public void close()
   {
       // Sends "end" before closing; if no socket was ever opened, the NullPointerException is
       // caught and only printed.
       try {
		   outStrm.println("end");
		   client.close();
       }
       catch (Exception e){
           System.out.println("close erro!");
       }
   }

   // サンプリングタイムを取得ルー Client有り
    public int getSamplingTime() {
		String dt = null;

		try {
			// On failure the previous samplingTime is returned, or 0 if none was ever read.
			outStrm.println("GET INFO SAMPLINGTIME ");
			samplingTime = inStrm.readInt();
		} catch (Exception e) {
            System.out.println(e.getMessage());
		}
		return samplingTime;
    }

   // データ　ルー　有り　選択　タグの指定時間内のデータを取得
   public float[] getData(String param) {
	  // Sends GET DATA with " AVR 0 * *" appended and reads a count, the start and end time
	  // strings, one int, then that many floats. A count of 0 or less returns null without further
	  // reads. Example: count 3 with values 1.5, -9999, 2.0 returns {1.5, -9999.0, 2.0}; the
	  // marker is kept and only left out of min and max.
	  int i,ii = 0;
      float[] fData = null;
	  float f;
      float min,max;

      min = Float.POSITIVE_INFINITY;
      max = Float.NEGATIVE_INFINITY;

		try
		{
			param = param  + " AVR 0 * *";
			outStrm.println("GET DATA " + param);
            outStrm.flush();
            int dataNum = inStrm.readInt();
            if (dataNum>0){
                fData = new float[dataNum];
				//データ取得エリアの開始時間と終了時間
				startDt = inStrm.readUTF();
				startDt = startDt.substring(0, startDt.indexOf(EOL));
				String endDt = inStrm.readUTF();
				endDt = endDt.substring(0, endDt.indexOf(EOL));
                // Read and discarded so the next read starts at the first float.
                inStrm.readInt();
                for (i=0;i<dataNum;i++){
                    f = inStrm.readFloat();
					if (f == invalidData) {
					}
					else
					{
						if (f < min) min = f;
						if (f > max) max = f;
					}

                    fData[i]=f;
                }
            }

		} catch (Exception e) {
            System.out.println(e.getMessage());
			fData = null;
			// The reply position is unknown after a failed read, so the connection is dropped;
			// open(false) reconnects.
			close();
		}
        return fData;
	}

	private String[] getLayList(String grpname,String option, boolean dbOpen) {
		String[] chs = null;
        try {
            outStrm.println("GET CHLIST " + grpname + option);
            int chNum = inStrm.readInt();
            if (chNum >0){
                chs = new String[chNum];
                for (int i= 0;i<chNum;i++){
                    chs[i] = inStrm.readUTF();
                    chs[i] = chs[i].substring(0, chs[i].indexOf(EOL));
				}
			}

		} catch (Exception e) {
            System.out.println(e.getMessage());
		}
		return chs;
	}

	/**
	 * Leaves tagSize equal to the reply count, which getAllLayList uses to size its copies; a
	 * count of 0 or less returns null.
	 */
	private String[] getAllTagList(String option)
	{
		String[] tag = null;

		try {
			outStrm.println("GET CHLIST * " + option);
			tagSize = inStrm.readInt();
			if (tagSize >0){
				tag = new String[tagSize];
				for (int i= 0;i<tagSize;i++)
				{
					tag[i] = inStrm.readUTF();
					tag[i] = tag[i].substring(0, tag[i].indexOf(EOL));
				}
			}

		} catch (Exception e) {
            System.out.println(e.getMessage());
		}
		return tag;
	}

   // データ　ルー　有り　の　リスタを取得
	public String[] getAllLayList()
	{
		ArrayList array = new ArrayList();
		String[] chs = null;
		String[] grs = null;
		String[] nameCopy=null,descCopy = null;
		Object[] obj = null;
		int i,size = 1;
		String[] name=null,desc=null;

		try {

			name = getAllTagList("NAME ");
			desc = getAllTagList("DESC ");

			// If either list is missing, the cached tag lists are left as they were, because they
			// are cleared only below.
			if (name == null || desc == null )
			{
				return chs;
			}
			nameCopy = new String[tagSize];
			descCopy = new String[tagSize];

			tagIndex.clear();
			tagName.clear();
			tagDesc.clear();

			// Uses tagSize from the DESC request, so both lists are taken to be the same length.
			// Example: name T1 and description Temp give the entry "T1 Temp".
			for (i = 0; i < tagSize; i++)
			{
				nameCopy[i] = name[i];
				descCopy[i] = desc[i];
				array.add(nameCopy[i] + " " + descCopy[i]);
				tagIndex.add(new Integer(i));
				tagName.add(nameCopy[i]);
				tagDesc.add(descCopy[i]);

			}
			//列表にチャンネル入れる
			chs = (String[]) array.toArray(new String[array.size()]);
			// listCount is set only after a full load; the tag getters return empty results while
			// it is 0.
			listCount = tagSize;
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
            }

		return chs;
	}

    public String getTagName(int index)
    {
        String ret = "";
        // An index outside the cached list throws IndexOutOfBoundsException from ArrayList.get.
        if(listCount != 0)
        {
            ret = tagName.get(index).toString();
		}
		return ret;
	}

    public String[] getAllTagName()
    {
		String[] ret = new String[listCount];
		if (listCount != 0)
		{
			ret = (String[]) tagName.toArray(new String[tagName.size()]);
		}
		return ret;
	}

    public String getTagDesc(String name)
    {
        String ret = "";
        if(listCount != 0)
        {
            for(int i = 0;i < tagName.size(); i++)
            {
                if(tagName.get(i).toString().equals(name) )
                {
                    ret =tagDesc.get(i).toString();
                    break;
                }
            }
        }
        else
        {
            ret = "";
        }

        return ret;
    }

   private String[] getGrpList() {
		String[] chs = null;
        try {
			outStrm.println("GET GRLIST NAME");
			outStrm.flush();
			int chNum = inStrm.readInt();
			if (chNum >0){
                chs = new String[chNum];
                for (int i= 0;i<chNum;i++){
                    chs[i] = inStrm.readUTF();
                    chs[i] = chs[i].substring(0, chs[i].indexOf(EOL));
                }
            }

		} catch (Exception e) {
            System.out.println(e.getMessage());
		}
		return chs;
   }

	public String getRunningDBName() {
		String str = "";
		try {
			outStrm.println("GET INFO DBNAME");
			outStrm.flush();
			int chNum = inStrm.readInt();
			if (chNum > 0) {
				str = inStrm.readUTF();
				str = str.substring(0, str.indexOf(EOL));
			}

		} catch (Exception e) {
            System.out.println(e.getMessage());
		}
		return str;
	}

	public String[] getDBName() {
		String[] str=null;
		try {
			outStrm.println("GET INFO DBNAME LIST");
			outStrm.flush();
			int chNum = inStrm.readInt();
			if (chNum > 0) {
				str = new String[chNum];
				for (int i = 0; i < chNum; i++) {
					str[i] = inStrm.readUTF();
					str[i] = str[i].substring(0, str[i].indexOf(EOL));
				}
			}

		} catch (Exception e) {
            System.out.println(e.getMessage());
		}
		return str;
	}

	public int setDBName(String dbName) {
		int status = -1;
		try {
			outStrm.println("SET DB " + dbName);
			status = inStrm.readInt();
		} catch (Exception e) {
            System.out.println(e.getMessage());
		}
		return status;
	}

	/**
	 * Writes the header line with explicit CR LF bytes through a new DataOutputStream on the
	 * socket, flushes, then sends the raw bytes and reads an int reply. The header uses the
	 * platform default charset, and read failures propagate to the caller.
	 */
	public int writeData(String tagName, String startDate,String length, byte[] writeValue) throws IOException{
		int dataNum =0;
		writeStrm = new DataOutputStream(new BufferedOutputStream(client.getOutputStream()));
		String sendMsg = "SET BINDATA "+tagName+ " NORMAL "+startDate+" "+length+" ";
		writeStrm.write(sendMsg.getBytes());
		writeStrm.write(13); // \r
		writeStrm.write(10);// \n
		writeStrm.flush();
		writeStrm.write(writeValue);
		writeStrm.flush();
		dataNum = inStrm.readInt();

		return dataNum;
	}
	public int writeDatastr(String tagName, String startDate,String length, StringBuffer STR) throws IOException{
		int dataNum =0;
		// STR is appended directly after length, so it must carry its own separator; unlike the
		// query methods, a failed reply read propagates as IOException.
		outStrm.println("SET DATA "+tagName + " NORMAL "+startDate+" "+length+STR.toString());
		outStrm.flush();
		dataNum = inStrm.readInt();
		//メッセージ表示
		System.out.println("message from server:\t" + dataNum +" lines");
		return dataNum;
	}

	public int addTagname(String tagName,String desc) throws IOException{
		int status =0;
		outStrm.println("SET CHANNEL "+tagName + " "+desc);
		status = inStrm.readInt();
		return status;
	}

	public void setUserPass(String user,String password)
	{

	}

}
