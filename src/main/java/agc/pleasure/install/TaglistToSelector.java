/*
 * Converts a comma-separated taglist file, read as Shift-JIS, into one .tag file per big group,
 * using two passes over the same file. The first pass counts rows per big group and per small
 * group from consecutive runs of the third and fifth fields. It stores the totals in the shared
 * arrays and prints a summary. The second pass rereads the file and uses those counts to copy
 * exactly that many rows into each output file. Constructing the object runs both passes.
 */
package agc.pleasure.install;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;

public class TaglistToSelector{
    File file;
    int GroupNo,SGroupNo,group2count,Sgroup2count;
    /**
     * Indexed by big group minus one; more than 20 big groups, or more than 30 small groups within
     * one big group for Nostag, overflow these arrays.
     */
    int[] SecondGN=new int[20];
    int[] SG=new int[20];
    int[][] Nostag=new int[20][30];

    public TaglistToSelector(File file){
        this.file=file;
        TagDataReseacher();      
    }

    public void TagDataReseacher(){
        try(BufferedReader input =new BufferedReader(new InputStreamReader(new FileInputStream(file), "SJIS"))){
        String line = input.readLine(); // header line
        StringTokenizer st;
        int groupno1,groupno2,flag;
        int oldgroupno1 = 1;
        int oldgroupno2 = 1;
        GroupNo=1; SGroupNo = 1; group2count=0; Sgroup2count=0;

// Rows must be sorted so each group forms one consecutive run; a group number that reappears later
// is counted as a new group. The old numbers start at 1, so the first rows are expected to belong
// to group 1.
while((line=input.readLine())!=null){
    st = new StringTokenizer(line,",");
    if (st.hasMoreTokens())
           st.nextToken();
    if (st.hasMoreTokens()){
           st.nextToken();
           groupno1=Integer.parseInt(st.nextToken()); // big group number
           st.nextToken();
           groupno2=Integer.parseInt(st.nextToken()); // small group number
           flag=0;
           // A big-group change closes the current big group and its last small group, and flag
           // 999 stops the small-group check below from closing that small group twice. For rows
           // (1,1),(1,1),(1,2),(2,1), row three stores Nostag[0][0]=2 and row four stores
           // SecondGN[0]=3, SG[0]=2 and Nostag[0][1]=1.
           if(groupno1!=oldgroupno1){
               SecondGN[GroupNo-1]=group2count;
               SG[GroupNo-1]=SGroupNo;
               Nostag[GroupNo-1][SGroupNo-1]=Sgroup2count;
               SGroupNo=1;
               Sgroup2count=0; flag=999;
               GroupNo++;
               group2count=0;
           }
           if(groupno2!=oldgroupno2 && flag!=999){
               Nostag[GroupNo-1][SGroupNo-1]=Sgroup2count;
               SGroupNo++;
               Sgroup2count=0;
           }
           group2count++;
           oldgroupno1=groupno1;
           Sgroup2count++;
           oldgroupno2=groupno2;
           st.nextToken();
    }
}
    input.close();
    }
    catch(IOException e){
        System.out.println(e);
    }

    // The loop only closes a group when the next one starts, so the final group is recorded here;
    // in the example this sets SecondGN[1]=1, SG[1]=1 and Nostag[1][0]=1.
    SecondGN[GroupNo-1]=group2count;//last large group item
    SG[GroupNo-1]=SGroupNo;
    Nostag[GroupNo-1][SGroupNo-1]=Sgroup2count;

    System.out.println("=====This Taglist File contains "+GroupNo+" Big Groups====");
   
    for(int i=0;i<GroupNo;i++){
        System.out.println("Group" + (i+1) + " has totally " + SecondGN[i] + "items");
        System.out.println("      ---->It has "+SG[i]+"small Groups");
        System.out.print("      Each small group has items->");
        for(int j=0;j<SG[i];j++){
         System.out.print(Nostag[i][j]+",");
        }
        System.out.println();
    }
    System.out.println("============ Taglist File is analyzed.============");
    TagDataReader();
    }

    public void TagDataReader(){
	// The reader opens the file field; the local String named file declared below shadows it only
	// from that point on.
	try(BufferedReader input =new BufferedReader(new InputStreamReader(new FileInputStream(file), "SJIS"))){  //taglist

          String file;   //.tag
          String line;
          StringTokenizer st;
          int flag=0; // flag for the first line of Small group
          line=input.readLine(); // header line
          for(int i=0;i<GroupNo;i++){
	    // Output files are numbered from 0 and written to the working directory.
	    file="group"+i+".tag";
            try(PrintStream out=new PrintStream(new BufferedOutputStream(new FileOutputStream(file)))){
            // Each file holds the small-group count, then for each small group a line with its row
            // count plus the sixth and seventh fields of its first row, then one "name,tag" line
            // per row.
            out.println(SG[i]);
            for(int j=0;j<SG[i];j++){
              out.print(Nostag[i][j]+",");
              flag=999;
              for(int k=0;k<Nostag[i][j];k++){
	        // Rows are read strictly in order using the first-pass counts, so every line after the
	        // header must have been counted; a blank or one-field line, skipped by the first pass,
	        // makes nextToken throw here.
	        line=input.readLine();
                st=new StringTokenizer(line,",");
                String tag=st.nextToken();
                String name=st.nextToken();
                if(flag==999){
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    String sname=st.nextToken();
                    out.print(sname);
                    sname=st.nextToken();
                    out.println(","+sname);
                    flag=0;
                }
                out.println(name+","+tag);
              }
            }
            System.out.println(file +" is saved.");
            out.close();
            }
          }
          input.close();
        }
        catch(IOException e){
            System.out.println(e);
        }
    } 

    public static void main(String[] argv){
        // With no argument, only the usage text is printed and no file is read.
        if(argv.length==0) { //Usage of this class
            System.out.println();
            System.out.println("====usage java TaglistToSelector taglistfilename====");
            System.out.println();
            System.out.println("----This program makes tagselector file(for TagSelectorApl.class)----");
            System.out.println("taglistfilename ---> group1.tag, group2.tag, --,groupn.tag");
            System.exit(0); 
        }
        File f1=new File(argv[0]);
        new TaglistToSelector(f1);
    } 
}
