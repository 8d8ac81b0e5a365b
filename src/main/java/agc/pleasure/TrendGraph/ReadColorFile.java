/*
 * Loads trend line colors and screen colors from a text file given as URL or path, starting from
 * the PropertyList defaults. The file holds one color line per trend, then any lines up to a
 * ********** separator. Six lines follow for draw area, background, center line, date text,
 * strings and Y axis marks, in that order. Each line is a label followed by red, green and blue
 * values.
 */
package agc.pleasure.TrendGraph;

import java.awt.Color;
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

public class ReadColorFile{
  public Color trendColor[];
  public Color GraphDrawArea = PropertyList.GraphDrawArea;
  public Color TrendGraphBackGround = PropertyList.TrendGraphBackGround;
  public Color CenterLineColor = PropertyList.CenterLineColor;
  public Color TopDateDisplayColor = PropertyList.TopDateDisplayColor;
  public Color StringColor = PropertyList.StringColor;
  public Color YaxisMeasureColor = PropertyList.YaxisMeasureColor;

  public ReadColorFile(String filename,int number){
    trendColor = new Color[number];

    // PropertyList.defaultTrendLineColor must have at least number entries.
    for(int i=0;i<number;i++) trendColor[i]=PropertyList.defaultTrendLineColor[i];

    System.out.println("Load "+filename);
    load(filename);
  }

  /**
   * A string that is not a valid URL is opened as a local file; errors are only printed and leave
   * the defaults in place.
   */
  private void load(String url){
    try {
      URL urlobj = new URL(url);
      URLConnection con = urlobj.openConnection();
      con.setDoInput(true);
      InputStream in = con.getInputStream();
      load(in);
      in.close();
    }
    catch (MalformedURLException e) {
      try{
        FileInputStream in = new FileInputStream(url);
        load(in);
        in.close();
      }
      catch (FileNotFoundException err){
        System.err.println(e);
        System.out.println("File not found.");
      }
      catch (IOException err){
        System.out.println("Read error");
      }
    }
    catch (IOException e){
      System.err.println(e);
      System.out.println("Read error");
    }
  }

  /**
   * Example: "trend1, 255, 0, 128" gives Color(255,0,128). Missing values count as 0 and a
   * non-numeric one makes the result null. Values outside 0 to 255 make Color throw
   * IllegalArgumentException.
   */
  private Color stringToColor(String line){
    StringTokenizer st=new StringTokenizer(line,", \t");

    // The first token is a label; red, green and blue follow
    int red=0,green=0,blue=0;
    if(st.hasMoreTokens())
      st.nextToken();
    if(st.hasMoreTokens()){
      try{
        red=Integer.parseInt(st.nextToken());
      }catch(NumberFormatException e){
        return null;
      }
    }
    if(st.hasMoreTokens()){
      try{
        green=Integer.parseInt(st.nextToken());
      }catch(NumberFormatException e){
        return null;
      }
    }
    if(st.hasMoreTokens()){
      try{
        blue=Integer.parseInt(st.nextToken());
      }catch(NumberFormatException e){
        return null;
      }
    }

    return new Color(red,green,blue);
  }

  private void load(InputStream in){
     try{
        InputStreamReader d= new InputStreamReader(in);
        LineNumberReader li=new LineNumberReader(d);

       //trend class color is begin at line 1
        for(int i=0;i<trendColor.length;i++){
          String line = li.readLine();
          if(line !=null){
            trendColor[i]=stringToColor(line);
          }
          else{
            // Unlike the screen colors, a trend past the end of the file loses its default and
            // becomes null.
            trendColor[i]=null;
          }
        }

        // Skip to the separator line before the screen colors
        String str=li.readLine();
        // The first line after the trend colors may already be the separator. Reaching end of file
        // first leaves all six screen colors at their defaults.
        if(str!=null){
          while(true){
            if(str.equals("**********")){
              break;
            }
            if((str=li.readLine())==null){
              return;
            }
          }
        }

        String line;

        //Graph screen area
        line=li.readLine();
        // A missing line leaves that color's default, but a line that fails to parse sets the
        // color to null.
        if(line!=null)
          GraphDrawArea=stringToColor(line);

        //Trend initial back ground
        line=li.readLine();
        if(line!=null)
          TrendGraphBackGround=stringToColor(line);

        //Center Bar color
        line=li.readLine();
        if(line!=null)
          CenterLineColor=stringToColor(line);

        //Date display
        line=li.readLine();
        if(line!=null)
          TopDateDisplayColor=stringToColor(line);

        //String color
        line=li.readLine();
        if(line!=null)
          StringColor=stringToColor(line);

        //Yaxis measure display
        line=li.readLine();
        if(line!=null)
          YaxisMeasureColor=stringToColor(line);

        d.close();
        li.close();
    }catch(IOException e){
      System.out.println("Color.inf File IOExeption error.");
      // A read error ends the whole program.
      System.exit(1);
    }
  }

   /**
    * Prints the seven trend colors read from image/Color.inf.
    */
   public static void main (String args[]) {
      String filename="image/Color.inf";
      int no=7;
      ReadColorFile my=new ReadColorFile(filename,no);
      int i;
      for(i=0;i<no;i++){
        System.out.println("  "+my.trendColor[i]);
      }
   }
}
