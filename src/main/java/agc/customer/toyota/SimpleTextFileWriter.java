package agc.customer.toyota;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

public class SimpleTextFileWriter {
  //ローカルのPrintWriter
  private PrintWriter pr;

  public SimpleTextFileWriter(){

  }

  public SimpleTextFileWriter(String localFileName){
    open(localFileName);
  }

  public void open(String localFileName){
    // If the file cannot be opened, the error is printed and rethrown as an unchecked exception.
    try{
      //ローカルにファイルを作成する
      pr= new PrintWriter(new BufferedWriter(new FileWriter(localFileName)));
    }
    catch(Exception e){
      System.out.println(e.toString());
      throw new RuntimeException(e);
    }
  }

  //ローカルに文字列msgの書き出し
  public void add(String msg){
    // PrintWriter does not throw on write errors.
    pr.println(msg);
  }

  public void close(){
    pr.close();
  }

  public static void main(String[] argv){
      SimpleTextFileWriter stfw=new SimpleTextFileWriter("test.txt");
      stfw.add("Hello1");
      stfw.add("Hello2");
      stfw.close();
   }
}
