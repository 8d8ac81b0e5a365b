/*
 * Reads a CSV of timed samples and reports, for each column, the percentage of values inside a
 * range, the mean, the variance and the standard deviation, in a text area that can be saved as
 * CSV. The first two rows give tag and channel names, and each later row starts with a date-time
 * followed by one value per column. main joins its arguments, splits them into options, applies
 * the range, output and nomsg settings to one instance and then calls load. load fills dataVector
 * and the names, then calls analisys, which builds the report, optionally writes it out, and
 * either exits or shows the window. The setters must run before load, since analisys runs inside
 * it.
 */
package agc.tool.capture;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

import brivolor.File.WriteStringToFile;

public class OperationRateCalculator extends JFrame{    
  /**
   * Number of data rows read after the two header rows.
   */
  public int ntime;  
  public double samplingTime; 
  /**
   * Column count, taken from the number of tokens in the first header row.
   */
  public int koumokuNumber;
  /**
   * Per column, the parsed values that fall within lowerValue..upperValue inclusive.
   */
  public int[] rangeCount;  
  public double[] totalValue;  
  public double[] totalValue2jou;  
  /**
   * deviation holds the variance; its square root is reported as the standard deviation.
   */
  public double[] average;  
  public double[] deviation;  
  public String[] channelName;  
  public String[] tagName;  
  /**
   * Per column, the cells that parsed as numbers; unparsable or missing cells are left out.
   */
  public int[] usefulDataNumber;  
  public double totalTime;  
  /**
   * The defaults span the whole double range, so every parsed value counts as in range until
   * setRange narrows it.
   */
  public double upperValue=Double.MAX_VALUE,lowerValue=-Double.MAX_VALUE;
  boolean correctExit=false;  
  public String startDateString,endDateString;
  
  /**
   * Holds each raw data line as a String; it is cleared at the start of each stream load.
   */
  public Vector dataVector
    = new Vector();

  TextArea ta = new TextArea();
  Panel buttonPanel = new Panel();
  Button save   = new Button("Save");
  Button cancel = new Button("Exit");
  public OperationRateCalculator(String filename)
  {
    this();
    load(filename);
  }
  
  
  public OperationRateCalculator(){
    super("稼働率算出結果");

    setSize(400,400);

    getContentPane().setLayout(new BorderLayout());

    getContentPane().add(ta,"Center");

    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(save);
    buttonPanel.add(cancel);

    getContentPane().add(buttonPanel,"South");

    buttonaction ba = new buttonaction();
    save.addActionListener(ba);
    cancel.addActionListener(ba);

    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }

  //save test    
  String OperationRateDirectoryName = "OperationRage";
  /**
   * One listener serves both buttons and tells them apart by event source.
   */
  class buttonaction implements ActionListener{
    public void actionPerformed(ActionEvent event){ 
      Object object = event.getSource();
      if (object == save){
        FileDialog fd = new FileDialog(OperationRateCalculator.this,"save",FileDialog.SAVE);

        // The folder is relative to the working directory; if it cannot be created, the dialog
        // keeps its default folder.
        File directory = new File(OperationRateDirectoryName + File.separator);
      
        if (!directory.exists()){
          directory.mkdir();
        }
        if (directory.exists()){
          fd.setDirectory(directory.toString());
        }
      
        fd.setVisible(true);    
        // getFile is null when the dialog is cancelled, and then nothing is saved.
        if (fd.getFile() != null){
          String filename = "";
          // For example, "result" becomes "result.csv", while "result.csv" is kept as given.
          if (fd.getFile().endsWith(".csv")){
            filename = fd.getFile();
          }
          else{
            filename = fd.getFile()+".csv";
          }
          
          wstf.OpenFile(fd.getDirectory()+filename);
          wstf.add(ta.getText());            
          wstf.close();
        }
      }
      if (object == cancel){
        System.exit(1);
      }      
    }
  }
    
  /**
   * The string is first tried as a URL; a plain path with no scheme throws MalformedURLException
   * and is then opened as a local file instead.
   */
  public void load(String url){
    correctExit = false;        
    try   {
      
      URL urlobj = new URL(url);
      URLConnection con = urlobj.openConnection();
      con.setDoInput(true);
      InputStream in = con.getInputStream();            
      load(in);
      in.close();
    }
    catch(MalformedURLException e)
    {
      try{
        FileInputStream in = new FileInputStream(url);
        load(in);
        in.close();
      }
      catch(FileNotFoundException err){
        System.err.println(e);
        System.out.println("File not found.");                
      }
      catch(IOException err){
        
        System.out.println("Read error");        
      }
    }
    catch (IOException e)
    {
      System.err.println(e);
      System.out.println("Read error");
    }
  }
  String line=null;
  StringTokenizer st=null;

  private void load(InputStream in){
    try {
      //csv
      InputStreamReader d = new InputStreamReader(in);
      LineNumberReader li  = new LineNumberReader(d);            
      line=li.readLine();
      // Quote and comma are both delimiters and empty tokens are skipped, so a header like
      // ,"A","B" yields two columns, A and B, and tag i lines up with data cell i+1.
      st = new StringTokenizer(line,"\",");
      koumokuNumber = st.countTokens();
      System.out.println("項目数は" + koumokuNumber);            
      tagName = new String[koumokuNumber];
      channelName = new String[koumokuNumber];
      for(int i=0;i<koumokuNumber;i++){
        tagName[i] = st.nextToken();
      }
      line=li.readLine();
      st = new StringTokenizer(line,"\",");
      // The second header row must supply at least as many tokens as the first, or nextToken
      // throws.
      for(int i=0;i<koumokuNumber;i++){
        channelName[i] = st.nextToken();
      }            
      dataVector.removeAllElements();
      boolean end=false;
      ntime = 0;
      while(end!=true){
        line=li.readLine();
        if(line==null){
          end = true;
        }else{
          st = new StringTokenizer(line,",");
          // Only the first row sets the start, while each row overwrites the end, so after the
          // loop it holds the last row's first cell.
          if(ntime==0){
            startDateString = st.nextToken();
          }
          dataVector.addElement(line);
          ntime++;
          endDateString = new StringTokenizer(line,",").nextToken();        
        }
      } 
      d.close();
      li.close();
      correctExit = true;
      // Analysis runs straight after reading, so the report reflects exactly the rows just loaded.
      analisys();
    }
    catch(IOException e){
      System.out.println("Color.inf File IOExeption error.");
      System.exit(1);    
    }
  }            

  public void analisys(){
  
    String line=null;
    // Arrays are reallocated on each call, so a repeated load starts every count at zero.
    usefulDataNumber = new int[koumokuNumber];
    rangeCount = new int[koumokuNumber];
    totalValue = new double[koumokuNumber];
    totalValue2jou = new double[koumokuNumber];
    average = new double[koumokuNumber];
    deviation = new double[koumokuNumber];  
    double[] value = new double[koumokuNumber];
    double[] totalValue2jou = new double[koumokuNumber];
  
    for (int i=0;i<koumokuNumber;i++){
      usefulDataNumber[i] = 0;
      rangeCount[i] = 0;
      totalValue[i] = 0.0;
      totalValue2jou[i] = 0.0;
      average[i] = 0.0;
      deviation[i] = 0.0;
    }
  
    for(int i=0;i<dataVector.size();i++){
      line = (String)dataVector.elementAt(i);
      // The -1 limit keeps trailing empty cells, so positions stay aligned; cell 0 is the
      // timestamp, and column j reads cell j+1, with a missing cell treated as "".
      String[] cells = line.split(",",-1);
      for(int j=0;j<koumokuNumber;j++){
        try{
          // Parsing goes through Float, so values are rounded to float precision before being
          // summed as doubles.
          value[j] = Float.valueOf(j+1<cells.length ? cells[j+1] : "").floatValue();
          totalValue[j] = totalValue[j]+value[j];
          totalValue2jou[j] += value[j]*value[j]; 
          usefulDataNumber[j]++;
          if(value[j]>=lowerValue && value[j]<=upperValue){
            rangeCount[j]++;
          }
        }catch(NumberFormatException e){
          // An unparsable cell throws before the sums and counts, so it affects none of them.
          value[j] = -1.0E19F;
        }
      }
    }
  
    ta.append("取り込み条件\n");
    ta.append(",開始日時,"+startDateString+",,終了日時,"+endDateString+"\n");
    ta.append(",下限値,"+lowerValue+",,上限値,"+upperValue+"\n");        
    // Seconds between the first and last timestamps; for example, 11 rows spanning 50 seconds give
    // 50/10 = 5 seconds per sample, and one row uses divisor 1. Integer division truncates.
    int intervalsec = (int)((stringToDate(endDateString).getTime()-stringToDate(startDateString).getTime())/1000);
    ta.append(",サンプリング周期[sec],"+intervalsec/Math.max(ntime-1,1)+"\n");        
    ta.append(",データ個数,"+dataVector.size()+"\n");
    ta.append("\n");        
    ta.append("タグ,チャンネル名,稼働率(%),平均値,分散,標準偏差,無効なデータ数"+"\n");    
    for(int i=0;i<koumokuNumber;i++){
      String str ="";
      System.out.println(tagName[i] + " " + channelName[i]);
      // The figure printed here is ntime minus parsed cells, the same value as the report's last
      // column.
      System.out.println("有効データ数" + (ntime-usefulDataNumber[i])
                         +"   範囲内データ数"+rangeCount[i]);
      // Percentage of parsed values in range; for example, 8 in range out of 10 parsed gives 80.0.
      System.out.println("稼働率" + 100*(float)rangeCount[i]/(float)usefulDataNumber[i] + "%");
      average[i] = totalValue[i]/usefulDataNumber[i];
      System.out.println("平均値" + average[i]);
      // (Σx² − 2·mean·Σx + mean²·n)/n equals Σx²/n − mean²; for values 2 and 4, (20 − 36 + 18)/2 =
      // 1.
      deviation[i] = (totalValue2jou[i]
                      - 2*average[i]*totalValue[i]
                      +average[i]*average[i]*usefulDataNumber[i])/usefulDataNumber[i];
      System.out.println("分散" + deviation[i]);
      System.out.println("標準偏差"+Math.sqrt(deviation[i]));
      str=tagName[i]+","
        +channelName[i]+","
        +100*(float)rangeCount[i]/(float)usefulDataNumber[i] +","
        +average[i]+","
        +deviation[i]+","
        +Math.sqrt(deviation[i]) +","
        +(ntime-usefulDataNumber[i])+"\n";
      ta.append(str);
    }
  
    // With an output name set, the report text is handed to wstf before the window is shown or the
    // program exits.
    if(outputFileName!=null){
      wstf.OpenFile(outputFileName);
      System.out.println("intervalsec=" + intervalsec);
      wstf.add(ta.getText());
      wstf.close();
    }                
    // With nomsg, the process ends with status 1 right after the report, so the window never
    // appears.
    if(isNoMessageOption==true){
      System.exit(1);
    }else{
      setVisible(true);          
    }    
  }

  
  //saveOperation test
  WriteStringToFile wstf = new WriteStringToFile();
  String outputFileName = null;
  boolean isNoMessageOption = false;

  public void setRange(double lowerValue,double upperValue){
    this.lowerValue = lowerValue;
    this.upperValue = upperValue;
    System.out.println("setRange:" + lowerValue + "  " + upperValue);            
  }

  public void setOutputFileName(String outputFileName){
    this.outputFileName = outputFileName;
    System.out.println("outputFileName:" + outputFileName);            
  }

  public void setNoMessageOption(boolean noMessage){
    isNoMessageOption = noMessage;
    System.out.println("noMessageOption:" + noMessage);            
  }

  /**
   * Fields are read in the order year, month, day, hour, minute and second, split on space, slash
   * or colon; missing trailing fields stay 0, and a non-numeric field throws
   * NumberFormatException.
   */
  Date stringToDate(String date){
    StringTokenizer st = new StringTokenizer(date," /:");
    int year=0,month=0,day=0,hour=0,min=0,sec=0;
    if(st.hasMoreTokens()){
      year = Integer.parseInt(st.nextToken());
    }
    if(st.hasMoreTokens()){
      month = Integer.parseInt(st.nextToken())-1; //このnumberはJANUARY=0からDecember=11の整数値
    }
    if(st.hasMoreTokens()){
      day = Integer.parseInt(st.nextToken());
    }
    if(st.hasMoreTokens()){
      hour = Integer.parseInt(st.nextToken());
    }
    if(st.hasMoreTokens()){
      min = Integer.parseInt(st.nextToken());
    }
    if(st.hasMoreTokens()){
      sec = Integer.parseInt(st.nextToken());
    }    
    
    GregorianCalendar cal =  
      new GregorianCalendar(year,month,day,hour,min,sec);    
    return cal.getTime();
  }

   
  /**
   * The leading space lets the first option match " -" too; for example, "-range:0:5 -nomsg"
   * splits into "", "range:0:5" and "nomsg", and the blank piece is dropped. A hyphen not preceded
   * by a space stays inside its option.
   */
  private static String[] splitArgs(String string){
    Vector parts = new Vector();
    String[] pieces = (" " + string).split(" -");
    for(int i=0;i<pieces.length;i++){
      if(pieces[i].trim().length()>0){
        parts.addElement(pieces[i]);
      }
    }
    String[] result = new String[parts.size()];
    parts.copyInto(result);
    return result;
  }

  //main
  public static void main(String[] argv){
    String filename = null;    
    OperationRateCalculator mytest = new OperationRateCalculator();  
    StringTokenizer st=null;
    String string="";
    for(int i=0;i<argv.length;i++){
      string =string + " " + argv[i];    
    }    
    string = string.trim();    
    System.out.println("connect=" + string);    
    String[] args = splitArgs(string);
    for(int i=0;i<args.length;i++){
      args[i] = args[i].trim();
      System.out.println("aftertrim=" + args[i]);          
    }
    
    // Each option is matched without its dash; "help" prints usage and exits before any loading.
    for(int i=0;i<args.length;i++){
      if(args[i].equals("help")){
        System.out.println("-help                         print argment list");
        System.out.println("-range:lowerValue:upperValue  set Range");
        System.out.println("-input:filename               set input csvfile name");
        System.out.println("-output:filename              set output csvfile name");
        System.out.println("-nomsg                        ");        
        System.exit(1);
      }
      if(args[i].equals("nomsg")){
        mytest.setNoMessageOption(true);
      }
      // For range, the two tokens after the name are the lower and upper bounds, in that order.
      st = new StringTokenizer(args[i],":");
      String argString = st.nextToken();
      if(argString.equals("range")){
        double min = Float.valueOf(st.nextToken()).floatValue();
        double max = Float.valueOf(st.nextToken()).floatValue();
        mytest.setRange(min,max);
              }
      if(argString.equals("input")){    
        filename="";
        boolean first   = true;              
        // The remaining tokens are rejoined with colons, so "input:C:\x.csv" yields "C:\x.csv" and
        // URLs keep their scheme separator.
        while(st.hasMoreTokens()){
          if(first){
            filename =filename+ st.nextToken();
            first =false;                                        
          }else{
            filename =filename+":"+st.nextToken();
          }
        }
              System.out.println("inputfile=" + filename);            
      }
      if(argString.equals("output")){
        String outfile="";
        boolean firstOut = true;
        while(st.hasMoreTokens()){
          if(firstOut){
            outfile = outfile + st.nextToken();
            firstOut = false;
          }else{
            outfile = outfile + ":" + st.nextToken();
          }
        }
        System.out.println("outputfile=" + outfile);            
        mytest.setOutputFileName(outfile);
      }      
    }

    
    // Loading waits until every option is parsed, so range, output and nomsg apply whatever their
    // order on the command line.
    if(filename!=null){
      System.out.println("inputFileName=" + filename);
      mytest.load(filename);

    }else{
      System.out.println("set inputFileName");
      // Without an input option, the program beeps five times and exits with status 1.
      for(int i=0;i<5;i++){
        Toolkit.getDefaultToolkit().beep();
      }
      System.exit(1);
    }
    
  }
        
}
