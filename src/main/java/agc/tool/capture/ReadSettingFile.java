/*
 * Reads a capture setting file, given either as a URL or as a plain file path, into public fields
 * that callers read once the constructor or load returns. The text is line based: most lines are
 * label,value pairs whose first token is dropped, read in a fixed order, with optional marked
 * blocks for the selected channel names, a thin-out value and per-channel search conditions. The
 * private load walks the lines once using the shared line and st fields and sets correctExit true
 * at its two normal exits; a return from inside the condition block leaves it false.
 */
package agc.tool.capture;

import agc.tool.search.searchConditionDataHolder;
import agc.tool.search.setConditionPanel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReadSettingFile {
	
	public String plslocFileName;
	public String captureStartDate;
	public String captureEndDate;
	public boolean isOriginalDate;
	/**
	 * Stays 0 unless the data type line supplies a value.
	 */
	public int dataType=0;
	public int comboSelected;
	/**
	 * Filled with one tag name per line of the selected channel block; load clears it first, so a
	 * second load does not keep names from the first.
	 */
	public Vector tagnameVector=new Vector();
	public searchConditionDataHolder[] dataholder;
	public boolean isCSV;
	public boolean isExecuteCommandAfterCSVSave;
	public String CommandNameAfterCSVSave;	
	public boolean isODBC;
       	public String dBName;
    	public String userName;
     	public String password;
	/**
	 * Reset to false at the start of each load(String) call, so it reflects only the most recent
	 * read.
	 */
	public boolean correctExit=false;
	public int thinOut=0;
	
        /**
         * Reads the file at once; the fields hold the results when the constructor returns, and a
         * failed read is only printed, never thrown.
         */
        public ReadSettingFile(String filename){
		load(filename);
	}
	public ReadSettingFile(){
	}

        /**
         * The text is tried as a URL first; a plain path such as "test.plscapt" has no scheme, so
         * new URL throws MalformedURLException and the same parsing runs on a FileInputStream
         * instead.
         */
        public void load(String url){
                correctExit=false;
		try{
			URL urlobj=new URL(url);
			URLConnection con=urlobj.openConnection();
			con.setDoInput(true);
			InputStream in=con.getInputStream();
			try{
				load(in);
			}finally{
				in.close();
			}
		}catch(MalformedURLException e){
                        try{
				FileInputStream in=new FileInputStream(url);
				try{
					load(in);
				}finally{
					in.close();
				}
			}catch(FileNotFoundException err){
				System.err.println(e);
				System.out.println("File not found.");
			}catch(IOException err){
				System.out.println("Read error");
			}
		}catch(IOException e){
			System.err.println(e);
			System.out.println("Read error");
		}	
         }

	/**
	 * These two fields carry the current line and tokenizer between steps of load, so the order of
	 * the steps decides which line each step sees.
	 */
	String line=null;
	StringTokenizer st=null;
	
	  /**
	   * read a file and set this object
	   **/
	private void load(InputStream in){
		try{
			InputStreamReader d=new InputStreamReader(in);
			LineNumberReader li=new LineNumberReader(d);

			// Each label,value line is split on commas, its first token thrown away, and the
			// second token, if present, kept as the value; a line with only a label leaves the
			// field unchanged.
			line=li.readLine();
			if(line!=null){
				st=new StringTokenizer(line,",");
				st.nextToken();
				if(st.hasMoreTokens()){
					plslocFileName=st.nextToken();
					System.out.println(plslocFileName);
				}
			}

			line=li.readLine();
			if(line!=null){
				st=new StringTokenizer(line,",");
				st.nextToken();
				if(st.hasMoreTokens()){
				    captureStartDate=st.nextToken();
				    System.out.println(captureStartDate);
				}
			}
			
			line=li.readLine();
			if(line!=null){
				st=new StringTokenizer(line,",");
				st.nextToken();
				if(st.hasMoreTokens()){
					captureEndDate=st.nextToken();
					System.out.println(captureEndDate);
				}
			}

			// The data type is an integer (0 all data, 1-3) or a boolean "all data" flag: true gives
			// 0, anything else 1. The combo index follows.
			line=li.readLine();
			if(line!=null){
				st=new StringTokenizer(line,",");
				st.nextToken();
				if(st.hasMoreTokens()){
					String type=st.nextToken();
					try{
						// A numeric value is used as is, e.g. "2" gives dataType 2 and
						// isOriginalDate false.
						dataType=Integer.parseInt(type);
						isOriginalDate=dataType==0;
					}catch(NumberFormatException e){
						try{
							// Boolean.valueOf ignores case, so "TRUE" and "true" both give
							// dataType 0.
							isOriginalDate=Boolean.valueOf(type); 
							if(isOriginalDate) dataType=0;
							else dataType=1;
						}catch(Exception ee){
					        	dataType=0;
						}
					}
				}
				if(st.hasMoreTokens()){
					try{
						// The second value on the same line is the combo index; a non-number sets
						// it to 0.
						comboSelected=Integer.parseInt(st.nextToken());
					}catch(NumberFormatException e){
						System.out.println("NumberFormat Exception in ReadSettingFile.");
						comboSelected=0;
					}
				}
			}
			
			// リストを読みこむ
			line=li.readLine();
			// The channel block is optional, but the line read here is consumed either way, so
			// when it is not the start marker the thin-out check looks at the line after it.
			if(line!=null&&line.equals("[SelectedChannelListStart]")){
				System.out.println(line);
				boolean end=false;
				tagnameVector.removeAllElements();

				while(!end){
					line=li.readLine();
					if(line!=null){
					if(line.equals("[SelectedChannelListEnd]")){
						end=true;
					}else{
					    System.out.println(line);
					    tagnameVector.addElement(line);
					}
					}else{
						// Reaching the end of file without the end marker ends the list and keeps
						// the names read so far.
						end=true;
					}
				}
			}
			line=li.readLine();
			// The thin-out line is matched ignoring case and leading spaces; when it is absent,
			// the line already read stays in line and is the one tested below.
			if(line!=null&&line.trim().toLowerCase().startsWith("[thinout]")){
				st=new StringTokenizer(line,",");
				st.nextToken();
				if(st.hasMoreTokens()){
					try{
						thinOut=Integer.parseInt(st.nextToken());
					}catch(Exception ne){
						thinOut=0;
					}
				}
		
				line=li.readLine();
			}
					
			// When the file ends here, one default holder is made per selected channel plus one,
			// e.g. three names give four holders, each with no conditions and blank slots; the CSV
			// and database fields keep their old values.
			if(line==null) {
				correctExit=true;
				int channelNumber=tagnameVector.size()+1;
	            		dataholder=new searchConditionDataHolder[channelNumber];
				for(int i=0;i<channelNumber;i++){
					dataholder[i]=new searchConditionDataHolder();
					dataholder[i].NumberOfCondition=0;
					// Each holder gets one fewer slot than setConditionPanel.judgeFunction has
					// entries; the same count is used when conditions are read below.
					for(int j=0;j<setConditionPanel.judgeFunction.length-1;j++){
						dataholder[i].no1Value[j]="";
						dataholder[i].selectedComboBoxID1[j]=0;
						dataholder[i].isAnd[j]=true;
						dataholder[i].no2Value[j]="";
						dataholder[i].selectedComboBoxID2[j]=0;
					}
				}
				return;
			}

			// If this line is not the block marker, the block is skipped and the line is dropped,
			// so the next read is taken as the CSV flag line.
			if(line.equals("[SearchConditionListStart]")){
				System.out.println(line);
				line=li.readLine();
				System.out.println(line);
				int channelNumber=0;
				if(line!=null){
					try{
	        				// A count that is not a number leaves channelNumber 0, which makes an
	        				// empty holder array and reads no condition lines.
	        				channelNumber=Integer.parseInt(line);
					}catch(NumberFormatException e){
						System.out.println("フォーマット異常");
					}
				}
				System.out.println("channelNumber="+channelNumber);
		        	dataholder=new searchConditionDataHolder[channelNumber];
				boolean end=false;

				// The loop body runs once, since end is set after the for loop; every holder is
				// still allocated after the end marker is seen, so no slot in the array is left
				// null.
				while(!end){
	    				for(int i=0;i<channelNumber;i++){
						dataholder[i]=new searchConditionDataHolder();
						if(end) continue;
						line=li.readLine();
						// An end of file inside the block returns at once, leaving correctExit
						// false and the later fields unread.
						if(line==null) {end=true;return;}
						if(line.equals("[SearchConditionListEnd]")){
							end=true;
						}else{
						System.out.println(i+"----"+line);
						st=new StringTokenizer(line,",");
						// Header tokens are the condition count, an ignored token, then for
						// channel 0 the total-and flag, while later channels skip one more token
						// first; e.g. "2,x,false" at i=0 and "2,x,y,false" at i=1 both give false,
						// and a missing flag gives true.
						try{
							dataholder[i].NumberOfCondition=Integer.parseInt(st.nextToken());
							System.out.println("ナンバーオブコンディション="+dataholder[i].NumberOfCondition);
							System.out.println(st.nextToken());
							String tt="true";
							if(i==0){
								if(st.hasMoreTokens())
									tt=st.nextToken();
							}else{
								st.nextToken();
								if(st.hasMoreTokens())
									tt=st.nextToken();
							}
							dataholder[i].isTotalAnd=Boolean.valueOf(tt);
							System.out.println(i+"----"+dataholder[i].isTotalAnd);
							for(int j=0;j<setConditionPanel.judgeFunction.length-1;j++){
								line=li.readLine();
								if(line!=null){
									System.out.println(line);
									st=new StringTokenizer(line,",");
									// Each condition line holds a value, its combo id, an and
									// flag, a second value and its combo id; double quotes become
									// spaces and are trimmed, so "\"12.5\"" becomes 12.5.
									dataholder[i].no1Value[j]=st.nextToken().replace('"',' ').trim();
									dataholder[i].selectedComboBoxID1[j]=Integer.parseInt(st.nextToken());
									dataholder[i].isAnd[j]=Boolean.valueOf(st.nextToken()); 
									dataholder[i].no2Value[j]=st.nextToken().replace('"',' ').trim();
									dataholder[i].selectedComboBoxID2[j]=Integer.parseInt(st.nextToken());
								}
							}
						}catch(NumberFormatException e){
							// A bad number in a header or condition line stops the read here, with
							// correctExit still false and the rest of the file unread.
							System.out.println("フォーマット異常");
							return;
						}
						}
					}
					end=true;
				}
			}
			
			line=li.readLine();
			if(line!=null){
				st=new StringTokenizer(line,",");
				st.nextToken();
				if(st.hasMoreTokens()){
					isCSV=Boolean.valueOf(st.nextToken());
					System.out.println(isCSV);
				}
			}

			line=li.readLine();
			if(line!=null){
				st=new StringTokenizer(line,",");
				st.nextToken();
				if(st.hasMoreTokens()){
					isExecuteCommandAfterCSVSave=Boolean.valueOf(st.nextToken()); 
					System.out.println(isExecuteCommandAfterCSVSave);
				}
			}

			line=li.readLine();
			if(line!=null){
	    			st=new StringTokenizer(line,",");
	    	  		st.nextToken();
	    	  		if(st.hasMoreTokens()){
				        CommandNameAfterCSVSave=st.nextToken();
		    			System.out.println(CommandNameAfterCSVSave);
	    	  		}
			}
			// 1行読み飛ばす
			line=li.readLine();
			// This line holds the ODBC flag; the line before it is read and not used.
			line=li.readLine();
			if(line!=null){
				st=new StringTokenizer(line,",");
				st.nextToken();
				if(st.hasMoreTokens()){
					isODBC=Boolean.valueOf(st.nextToken()); 
					System.out.println(isODBC);
				}
			}

			line=li.readLine();
			if(line!=null){
	    			st=new StringTokenizer(line,",");
	    	  		st.nextToken();
	    	  		if(st.hasMoreTokens()){
				        dBName=st.nextToken();
		    			System.out.println(dBName);
	    	  		}
			}

			line=li.readLine();
			if(line!=null){
	    			st=new StringTokenizer(line,",");
	    	  		st.nextToken();
	    	  		if(st.hasMoreTokens()){
				        userName=st.nextToken();
		    			System.out.println(userName);
	    	  		}
			}

			line=li.readLine();
			if(line!=null){
	    			st=new StringTokenizer(line,",");
	    	  		st.nextToken();
	    	  		if(st.hasMoreTokens()){
				        // Unlike the other values, the password is not printed to standard output.
				        password=st.nextToken();
	    	  		}
			}

	  	  	d.close();
	  	  	li.close();
	  	  	// Reached after the final line even when the file ended early, since each step above
	  	  	// is skipped once readLine returns null.
	  	  	correctExit=true;
		}catch(IOException e){System.out.println("Color.inf File IOExeption error."); System.exit(1);
		}
	}

	/**
	 * Runs a load of test.plscapt from the working directory; with no URL scheme it takes the file
	 * path branch.
	 */
	public static void main(String[] args){
		String filename="test.plscapt";
		new ReadSettingFile(filename);
	}
}
