/*
 * Parses a grouped tag list file into public parallel arrays indexed by group. The first line
 * gives the group count; each group then has a line with its tag count and list-box title,
 * followed by that many lines each holding a tag title and a tag. A line is split on double quotes
 * when it holds a quoted field, so titles may contain commas; otherwise it is split on commas. A
 * read error is only printed, so the arrays may be left partly filled.
 */
package agc.pleasure.gui;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class ReadGuiTagFile{
	public int ntitle;
	public String[] ListBoxtitle;
	public String[][] Tagtitle;
	public String[][] Tag;
	public int[] nTag;
	public int[] Tagcolor;
	boolean debug=false;

	public void load(String tagFile){

		try(BufferedReader input = new
			BufferedReader( new  InputStreamReader( new FileInputStream(tagFile)))){

			String line=input.readLine();
			// Only the first comma-separated token of the header line is used, as the group count.
			StringTokenizer stne=new StringTokenizer(line,",");
			ntitle=Integer.parseInt(stne.nextToken());

			ListBoxtitle=new String[ntitle];
			Tagtitle=new String[ntitle][]; //val 1
			Tag=new String[ntitle][]; //val 2
			nTag=new int[ntitle];

			Tagcolor=new int[ntitle];  //val 3

			for (int i=0;i<ntitle;i++){
				line=input.readLine();

			    StringTokenizer st0=new StringTokenizer(line,"\"");
			// Fewer than two quote-split tokens means the line has no quoted field, so it is
			// re-split on commas.
			if(st0.countTokens()<2){
			    st0=null;
			    st0=new StringTokenizer(line,",");
			}
			String tagCountText=st0.nextToken();

			// Quote splitting of a line such as 3,"Pumps" yields the tokens 3, and Pumps, so the
			// trailing comma is stripped to leave 3.
			if(tagCountText.endsWith(",")){
				if (debug) {System.out.println("*** number exception ***");}
				StringTokenizer tok=new StringTokenizer(tagCountText,",");
				tagCountText=tok.nextToken();
			}

			nTag[i]=Integer.parseInt(tagCountText);
			ListBoxtitle[i]=st0.nextToken();
			// Colour is not read from the file; every group gets -9999.
			Tagcolor[i]=-9999;


			Tagtitle[i]=new String[nTag[i]];
			Tag[i]=new String[nTag[i]];
			for(int j=0;j<nTag[i];j++){

				line=input.readLine();

			StringTokenizer st1=new StringTokenizer(line,"\"");
			String token;

			if(st1.countTokens()<2){
			    st1=null;
			    st1=new StringTokenizer(line,",");
				Tagtitle[i][j]=st1.nextToken(); // val 1
				Tag[i][j]=st1.nextToken(); 		// val 2
			}else{
				Tagtitle[i][j]=st1.nextToken(); // val 1
				token=st1.nextToken();
				// For "Flow A","TAG1" the quote-split tokens are Flow A, then a lone comma, then
				// TAG1, so the lone comma is skipped.
				if(!token.equals(",")){
					Tag[i][j]=token; 				//val 2
				}else{
					Tag[i][j]=st1.nextToken(); 	//val 2
				}
			}
			Tagtitle[i][j]=Tagtitle[i][j];
		}
	}

	input.close();

	}catch(IOException e){

		System.out.println("IOExeption error in TagSelectorButton.class / TagDataLoader Method.");
		String[][] ss={{"Error Message"},
					   {"Read error occured"},
					   {e.toString()},
					   {"Please try again","( Bye )"}};

	}


	}
}
