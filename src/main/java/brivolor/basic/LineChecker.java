/*
 * Counts the lines of the file given on the command line, reading it as text in the "SJIS"
 * charset, and prints the total. The constructor stores the File and does all the work at once
 * through LineLoader.
 */
package brivolor.basic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LineChecker 
{
  File file;
  public LineChecker( File file )
  {
   this.file = file;
   LineLoader();
  }

  /**
   * Reads until readLine returns null. On IOException the exception is printed instead of the
   * count.
   */
  public void LineLoader()
  {
  
    try 
     {
       String line;

    BufferedReader input 
                  = new BufferedReader    
                         (
                           new InputStreamReader                 
                                     (new FileInputStream(file),"SJIS")
                           );

     int lineno = 0;

      while ((line = input.readLine()) != null) 
      {
       lineno++;
      }
     System.out.println("This File has " + lineno + " lines.");
      input.close();
    }
   catch (IOException e) 
   {
     System.out.println(e);
   }

}
 
 public static void main(String[] argv)
  {
    // With no argument, prints a usage line and exits with status 0.
    if (argv.length == 0)
    { 
    System.out.println();
    System.out.println("====usage java LineChecker filename====");
    System.out.println();
     System.exit(0);
    }  
  File f1 = new File(argv[0]);
  LineChecker tlc = new LineChecker( f1 );
  
  }

}
