/*
 * Writes text to a target named by a string, which is used as a URL if it parses as one and as a
 * local file path otherwise. There are two ways to use it. send writes one message and closes the
 * stream. OpenFile, add and close instead share the static addout and addp, so only one appendable
 * target is open at a time across all instances. add must come after a successful OpenFile and
 * before close.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class WriteStringToFile {

  /**
   * These are static and shared by every instance. A second OpenFile replaces the streams without
   * closing the first.
   */
  static OutputStream addout;
  static PrintStream addp;

 public WriteStringToFile(String file, String contents){
  send(file,contents);

 }

 public WriteStringToFile(){}

 public void setProperty(String file, String contents){
  send(file,contents);

 }
 /*****************************************
  文字列をファイルに書き出すメソッド
  引数の String url は、ファイル名称か URL となる。
 *****************************************/
  void send(String url, String mesg) {
  try {
   URL urlobj = new URL(url);
   URLConnection conn = urlobj.openConnection();
   conn.setDoOutput(true);
   OutputStream out = conn.getOutputStream();
   send(out, mesg);
   out.close();
   // For connection types such as HTTP, the exchange happens only when the response is read, so
   // this line makes the written body be sent.
   conn.getInputStream().close();
  } catch(MalformedURLException e) {
   try{
   FileOutputStream  out = new FileOutputStream(url);
   send(out, mesg);
   out.close();
   }catch(IOException e1){e1.printStackTrace();}
  } catch(IOException e) {
   e.printStackTrace();
  }
 }

 /****************************************
  引数でもらったOutputStreamだけ使う
 ****************************************/
 static void send(OutputStream out, String mesg) {
  // Closing out is left to the caller. The PrintStream itself is never closed.
  PrintStream p = new PrintStream(out);
  p.println(mesg);
 }

 public void OpenFile(String file){
  open(file);
 }
 /**********************************
  ファイルを開くメソッド．
 **********************************/
 void open(String url) {
  try {
   URL urlobj = new URL(url);
   URLConnection conn = urlobj.openConnection();
   conn.setDoOutput(true);
   // For URL targets, the output stream stays open until close is called.
   addout = conn.getOutputStream();
   addp = new PrintStream(addout);
  } catch(MalformedURLException e) {
   try{
   addout = new FileOutputStream(url);
   addp  = new PrintStream(addout);
   }catch(IOException e1){e1.printStackTrace();}
  } catch(IOException e) {
   e.printStackTrace();
  }
 }
 /*********************************************
  追記するためのメソッド
 *********************************************/
 public static void add(String mesg) {
   // If OpenFile has not succeeded, addp is null and this call throws NullPointerException.
   addp.println(mesg);
 }

 public void close(){
  try{
   // Only the underlying stream is closed. Closing it ends the output that add writes through
   // addp.
   addout.close();
  }catch(MalformedURLException e){
   try{addout.close();}catch(IOException e1){}
  }catch(IOException e){}
 }

 public static void main(String argv[]){
  WriteStringToFile WSTF = new WriteStringToFile();
  WSTF.OpenFile("test");
  // The embedded newline makes this one call write two lines.
  add("1line\n2line");
  add("3line");
  add("4line");
  WSTF.close();
 }
}
