/*
 * Reads a list of event kinds, one per line, each as "comment,red,green,blue", into the parallel
 * arrays comment and color, with size holding the entry count. load(String) opens a file and
 * passes it to load(InputStream), which first collects all lines into listVector and then parses
 * each one.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReadEventRegisterFile{

   public int size=0;
   public String[] comment;
   public Color[] color;

   static final boolean debug = true;

   public void load(String url){
       try {
           FileInputStream in = new FileInputStream(url);
           load(in);
           in.close();
       }
       catch (FileNotFoundException err) {            // for FileInputStream()
           System.err.println (err);
           System.out.println("File not found in ReadDateFile.");
       }
       catch (IOException err) {
           System.out.println("Read error");
       }
   }

   /**
    * Cleared at the start of each load, so a second load does not add to the first.
    */
   Vector listVector = new Vector();
   public void load(InputStream in){
      try{
         InputStreamReader d = new InputStreamReader(in);
         LineNumberReader li = new LineNumberReader(d);
         listVector.removeAllElements();
         String line0 = li.readLine();
         // Empty input sets size to 0 and returns, leaving comment and color as an earlier load
         // set them.
         if(line0==null){
            size=0;
            return;
         }
         while(line0!=null){
            listVector.addElement(line0);
            line0 = li.readLine();
         }
         d.close();
         li.close();
         
         size = listVector.size();
         comment = new String[size];
         color = new Color[size];
         for(int i=0;i<size;i++){
            String string = (String)listVector.elementAt(i);
            StringTokenizer st = new StringTokenizer(string,",");
				if(st.hasMoreTokens()) comment[i]=st.nextToken();
				else {
					comment[i]="";
				}
            
            int red=-1, green=-1, blue=-1;
            // One try covers all three parts, so the first bad number stops the rest; that part
            // and the later ones stay -1 and the default colour is used.
            try{
               if(st.hasMoreTokens()){
                  red = Integer.parseInt(st.nextToken());
                  if(st.hasMoreTokens()){
                     green = Integer.parseInt(st.nextToken());
                     if(st.hasMoreTokens()){
                        blue = Integer.parseInt(st.nextToken());
                     }
                  }
               }
            }
            catch (NumberFormatException e) {
            }
            if(red>=0 && green>=0 && blue>=0){
               color[i] = new Color(red,green,blue);
            }
            else{
               color[i]=PropertyList.defaultEventColor;
            }
         }
         System.out.println("EventInfoFile close!");
      }catch(IOException e){
         System.out.println("System.inf can not read");
         // A read failure ends the whole program.
         System.exit(1);
      }
   }
}
