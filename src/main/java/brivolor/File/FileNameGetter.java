/*
 * Lists a directory's file names and selects those matching a pattern with at most one leading
 * part and one trailing part around '*'. The calls go in this order: setDirectory reads the
 * listing into fList and fileNo, setFileName stores the pattern, SuffixResearcher splits it into
 * startSuffix, endSuffix and their flags, and SelectFileNoResearcher fills SelectFileName from
 * index 0 up to SelectFileNo. accept also reads endSuffix, so it needs SuffixResearcher first.
 */
package brivolor.File;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

public class FileNameGetter implements FilenameFilter
{
		String dir;
		String filename;
		String suffix;
		boolean startjudge;
		boolean endjudge;
		public int SelectFileNo;

		public FileNameGetter(String dir,String filename)
		{
			this.filename = filename;
			this.dir	  = dir;
		}

		public FileNameGetter(){}

		//	============	フィルターイベント（フィルタリングの実際）
		@Override
		public boolean accept(File dir,String name)
		{
			// With pattern "7*.txt", names ending in ".txt" are kept; the leading part is not
			// checked here.
			return name.endsWith(endSuffix);
		}

		public void setFileName(String filename)
		{
			this.filename = filename;

		}

		public void setDirectory(String dir)
		{
			this.dir = dir;
			aFile = new File(dir);
			fList = aFile.list();
			// File.list returns null when the path is not a readable directory, so the listing
			// becomes empty and fileNo becomes 0.
			if(fList == null){ fList = new String[0]; }
			fileNo = fList.length;

			System.out.println("In this Directory(" + dir + ") , " +fileNo + " files exist");

		}

		/**
		 * Filled from index 0 by SelectFileNoResearcher; room for 100 names, grown to fit the directory when needed.
		 */
		public String[] SelectFileName = new String[100];
		StringTokenizer st ;

		public void SelectFileNoResearcher(){
			SelectFileNo = 0;
			// The array is enlarged to fileNo so that every name can fit, even when all of them
			// match.
			if(SelectFileName.length < fileNo){ SelectFileName = new String[fileNo]; }

			for(int i=0; i<fileNo; i++){
				startjudge = true;
				endjudge = true;
				if(fList[i] != null){

					// A side whose flag is false is unconstrained, so its judge stays true.
					if(endFlag){
						endjudge = fList[i].endsWith(endSuffix);
					}
					if(startFlag){
						startjudge = fList[i].startsWith(startSuffix);
					}

					if(startjudge == true && endjudge == true){
						SelectFileName[SelectFileNo] = fList[i];
						SelectFileNo++;
						System.out.println(fList[i]);
					}
				}
			}

			System.out.println("Select File No="  + SelectFileNo);

		}

		public void SuffixResearcher()
		{

			startFlag = false; endFlag = false;

			// With returnDelims set, '*' itself comes back as a token: "7*.txt" gives "7", "*",
			// ".txt", so the leading part is "7" and the trailing part is ".txt", while "*.txt"
			// gives only a trailing part and "*" gives neither, which selects every file.
			st = new StringTokenizer(filename,"*",true);

			if(st.hasMoreTokens()){ startSuffix = st.nextToken();}

			if(startSuffix.equals("*")){
				startFlag = false;
				startSuffix = "";
				System.out.println("StartSuffix: " + startSuffix);
			}else{
				startFlag = true;
				System.out.println("StartSuffix: " + startSuffix);
				if(st.hasMoreTokens()){ st.nextToken();}
			}
			if(st.hasMoreTokens()){
				endSuffix = st.nextToken();
				endFlag = true;
				System.out.println("EndSuffix: " + endSuffix);
			}else{
				// endSuffix keeps whatever value it had, but with endFlag false the selection
				// ignores it.
				endFlag = false;
				System.out.println("EndSuffix: " + endSuffix);
			}
		}
		boolean startFlag = false;
		boolean endFlag = false;

		File aFile;

		String[] fList;
		int	  fileNo;
		String startSuffix,endSuffix;


		public void fileListWriter()
		{
			aFile = new File(dir);
			fList = aFile.list();
			if(fList == null){ fList = new String[0]; }
			fileNo = fList.length;

			for(int i=0; i<fileNo; i++){
				System.out.println(fList[i]);
			}
		}

		public void suffixListResearcher(String filename)
		{
			System.out.println(filename+"\t" +suffix +"   "  + filename.endsWith(suffix));

		}

		///////////////////////////////////////////////////////////////////////////////
		///////////////////////	MAINプログラム	//////////////////////////
		///////////////////////////////////////////////////////////////////////////////
		public static void main(String[] argv)
		{
			String LocationFileName = "c:/pleasure/7tk.inf";
			String dir = "c:/pleasure/7tk/txtdat/";
			String filename = "7*.txt";
			FileNameGetter FNG = new FileNameGetter();
			FNG.setDirectory(dir);
			FNG.setFileName(filename);
			FNG.SuffixResearcher();
			FNG.SelectFileNoResearcher();

			for(int i=0; i<FNG.SelectFileNo; i++){
				System.out.println(dir + FNG.SelectFileName[i] );
			}

		}
}
