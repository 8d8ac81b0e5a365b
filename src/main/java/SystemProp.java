/*
 * Writes all system properties to the file named by the first argument and prints the working
 * directory.
 */
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Properties;

public class SystemProp{
 public static void main(String argv[]){

  // Without an argument, only the usage line is printed.
  if(argv.length < 1){
   System.err.println("Usage: java SystemProp <output-file>");
   return;
  }
  try{
   PrintStream ps = new PrintStream(new FileOutputStream(argv[0]));
   Properties pr = System.getProperties();
   pr.list(ps);
   System.out.println(System.getProperty("user.dir"));
  }catch(FileNotFoundException fnf){
   fnf.printStackTrace(); 
  }

 }
}
