package agc.pleasure.TrendGraph;
import agc.pleasure.Table.CaptureTable;
import agc.pleasure.TrendGraph.Image.DataSetHolder;
import agc.pleasure.TrendGraph.Image.GraphBufferedImageCreater;
import agc.pleasure.TrendGraph.PrintSetting.PrintPreviewDialog;

import com.agc.pub.appl.Launchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JOptionPane;

public class TrendGraph extends TrendGraphFrame implements Launchable
{
        /**
         * Seconds per sample; offsets multiply it by 1000 to get Date milliseconds.
         */
        public int SamplingTime=0;
        int DrawDataSize = 0;
         public DataReaderBuffer SD;
        boolean printMsg = true;
        int copies = 1;

        public DateRangeSetFrame2 DRSF = new DateRangeSetFrame2(this);
        public boolean isSimpleDisplayMode=true;

        PrintPreviewDialog ppd = new PrintPreviewDialog(this,"",true);
        PrinterJob pj= PrinterJob.getPrinterJob();
          PageFormat pageformat = pj.defaultPage();
          PageFormat pf=null;

        public Vector commentVector=new Vector();
        String filenamec = "";

            int CapturePitch=0 ;
            int CaptureDataNo=0 ;
        public void arrayValueCapture(int x1,int x2,int pitch){

            int ColumnNumber = 0;
            int no = 0;

            // Milliseconds from the buffer start to the first captured sample. The 1000L makes the
            // product a long, so large positions do not overflow int. For example, scrollbar 100,
            // x1 20 and SamplingTime 5 give 120*5*1000 = 600000 ms.
            long offset=(scrollbar.getValue()+x1)*SamplingTime*1000L;
            Date CaptureInitialDate=new Date(SD.InitialDateInBuffer.getTime()+offset);

            if(filenamec == null){
                DRSF.setVisible(false);
            }
            else{
                DRSF.setVisible(true);
                // First pass only counts columns so the arrays can be sized; the two extra slots
                // hold Number and Date&Time.
                for(int i=0; i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DataReadFlag[i] == 1){
                        no = SD.searchCashData(TIP[i].getTag());
                        // 99999 is treated as no buffer row for the tag, and that column is
                        // skipped.
                        if(no!=99999)ColumnNumber++;
                    }
                }
                String[] ColumnName = new String[ColumnNumber + 2];
                String[] KoumokuName = new String[ColumnNumber + 2];
                ColumnNumber=0;

                ColumnName[ColumnNumber]="Number";
                KoumokuName[ColumnNumber]="";
                ColumnNumber++;

                ColumnName[ColumnNumber]="Date&Time";
                KoumokuName[ColumnNumber]="";
                ColumnNumber++;

                for(int i=0; i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DataReadFlag[i] == 1){
                        no = SD.searchCashData(TIP[i].getTag());
                        if(no!=99999){
                            ColumnName[ColumnNumber]=TIP[i].getTag();
                            KoumokuName[ColumnNumber]=TIP[i].getKoumoku();
                            ColumnNumber++;
                        }
                    }
                }

                // Row capacity for the sampled positions. For example, x1=0, x2=10, pitch=3 allows
                // 4 rows (jj=0,3,6,9). When the span divides evenly, fewer rows are filled, so
                // later loops use the running RowNumber rather than the array length. pitch must
                // be positive.
                int RowNumber = ((x2-x1)/pitch)+1;
                String[] TableData = new String[RowNumber];
                RowNumber=0;
                offset=SamplingTime*pitch*1000L;

                String captureStr="";
                int count=0;

                for(int i=0; i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DataReadFlag[i] == 1){
                        captureStr=captureStr+ColumnName[count]+",";
                        count++;
                    }
                }

                captureStr="";
                count=0;
                for(int i=0; i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DataReadFlag[i] == 1){
                        captureStr=captureStr+KoumokuName[count]+",";
                        count++;
                    }
                }

                // One statistics slot per tag column, excluding the two leading columns.
                int[] yuukouDataCount = new int[ColumnNumber-2];
                double[] dataTotal = new double[ColumnNumber-2];
                double[] dataTotal2 = new double[ColumnNumber-2];
                double[] MaxData = new double[ColumnNumber-2];
                double[] MinData = new double[ColumnNumber-2];

                count=0;
                for(int ii=0;ii<NumOfMaxDataSet;ii++){
                    if(gcanvas.DataReadFlag[ii]==1){
                        yuukouDataCount[count]=0;
                        dataTotal[count]=0;
                        dataTotal2[count]=0;
                        // Maximum starts at -Double.MAX_VALUE, not Double.MIN_VALUE, which is
                        // positive and would hide all-negative series.
                        MaxData[count]=-Double.MAX_VALUE;
                        MinData[count]=Double.MAX_VALUE;
                        count++;
                    }
                }

                // The index into SD.data is Initial+jj, the absolute buffer position of the screen
                // column.
                int Initial=scrollbar.getValue();
                DRSF.setDataNumber("   Please Wait!!");

                // x2 itself is not sampled.
                for(int jj=x1;jj<x2;jj+=pitch){
                TableData[RowNumber] = ""+RowNumber;
                // Time of this row relative to the capture start. For example, jj−x1 = 6 with
                // SamplingTime 5 gives 30000 ms.
                offset=(jj-x1)*SamplingTime*1000L;
                TableData[RowNumber] += ","+datetostring(SD.checkNormalToMsec(new Date(CaptureInitialDate.getTime()+offset)));
                 if(((jj-x1)%1)==0){
                     float f=((((jj-x1)*100.0f)/CapturePitch)+1)/CaptureDataNo;
                }

                count=0;
                for(int ii=0;ii<NumOfMaxDataSet;ii++){
                    if(gcanvas.DataReadFlag[ii]==1){
                        no = SD.searchCashData(TIP[ii].getTag());
                        if(no!=99999){

                            // values at or below -9998 mark missing samples
                            if(SD.data[no][Initial+jj]>-9998.0 ){
                            TableData[RowNumber] += ","+Float.toString(SD.data[no][Initial+jj]);
                                dataTotal[count]+=SD.data[no][Initial+jj];
                                dataTotal2[count]+=(SD.data[no][Initial+jj]*SD.data[no][Initial+jj]);
                                yuukouDataCount[count]++;

                                if(MaxData[count]<SD.data[no][Initial+jj]){
                                    MaxData[count]=SD.data[no][Initial+jj];

                                }
                                if(MinData[count]>SD.data[no][Initial+jj])
                                    MinData[count]=SD.data[no][Initial+jj];

                            }
                            else{
                                // An empty field keeps later values under their own column.
                                TableData[RowNumber] += ",";
                              }
                        }
                        count++;
                    }
                }
                RowNumber++;
                }

                // Ends capture mode on the canvas before the table opens.
                gcanvas.ValueCaptureOn=0;

                DRSF.setVisible(false);

                CaptureTable myTable = new CaptureTable(PropertyList.captureTableWindowTitle);
                myTable.buildTableModel(ColumnName,0);
                String[] tmp = new String[ColumnName.length];

                myTable.setDataRowNumber(RowNumber);
                for(int j=0;j<ColumnName.length;j++){
                    tmp[j] = KoumokuName[j];
                }
                // The row right after the header carries the KoumokuName values.
                myTable.addRow(tmp);

                for(int i=0;i<RowNumber;i++) {
                    int j=0;
                    int k=0;
                    // Splits each comma row back into cells. The text after the last comma becomes
                    // the final cell.
                    while ( (j=TableData[i].indexOf(",")) != -1 ) {
                        tmp[k] = TableData[i].substring(0,j);
                        TableData[i] = TableData[i].substring(j+1);
                        k++;
                    }
                    if(!TableData[i].equals(""))
                        tmp[k] = TableData[i];
                    else
                        tmp[k]="";
                    myTable.addRow(tmp);
                }
                for(int j=0;j<ColumnName.length;j++){
                    tmp[j]="";
                }
                // Blank row separating the data from the summary rows.
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureTableTotalValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+(float)dataTotal[i-2];
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureAverageValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+(float)(dataTotal[i-2]/yuukouDataCount[i-2]);
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureMaxValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+(float)MaxData[i-2];
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureMinValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+(float)MinData[i-2];
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureDispersionValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2){
                        double average=dataTotal[i-2]/(double)yuukouDataCount[i-2];
                        // This is the population variance, (Σx² − 2μΣx + nμ²)/n = Σx²/n − μ²,
                        // divided by n rather than n−1. For example, values 1, 2, 3 give Σx=6,
                        // Σx²=14, μ=2, so (14−24+12)/3 ≈ 0.667.
                        tmp[i] = ""+(float)((dataTotal2[i-2]-2*average*dataTotal[i-2]+yuukouDataCount[i-2]*average*average)/yuukouDataCount[i-2]);
                    }
                }
                myTable.addRow(tmp);

                for(int i=0;i<ColumnName.length;i++){
                    if(i==0)tmp[i]=PropertyList.captureEffectiveValue;
                    else if(i==1)tmp[i]="";
                    else if(i>=2)tmp[i] = ""+yuukouDataCount[i-2];
                }
                myTable.addRow(tmp);
                myTable.setSize(650,500);
                Point ptt=this.getLocation();
                myTable.setLocation(ptt.x+100,ptt.y+20);
                myTable.setVisible(true);
            }
        }

        Dimension pageSize = new Dimension();
          public void PrintOut() {
                try {
                    // This local job and the local page formats below shadow the fields pj,
                    // pageformat and pf, so choices made here are not kept for the next print.
                    PrinterJob pj = PrinterJob.getPrinterJob();
                    if(printMsg){
                        pj.setCopies( copies );
                        // Returning false means the user cancelled, so nothing is printed.
                        if (pj.printDialog() == false){
                        return;
                        }
                    }else {
                        pj.setCopies( copies );
                    }

                    PageFormat pageformat = pj.defaultPage();
                    PageFormat pf;

                    if(printMsg){
                        pf = pj.pageDialog(pageformat);
                        // PrinterJob.pageDialog returns the same object it was given when
                        // cancelled, so an identical reference means no printing.
                        if (pf == pageformat) return;
                    }else {
                        pf=pageformat;
                    }


                    pageSize.width = (int)pf.getImageableWidth()-1;
                    pageSize.height = (int)pf.getImageableHeight()-1;

                // A new image starts black and this type has no alpha, so the white fill must come
                // before drawing the graph. The +1 covers the pixel removed when sizing.
                BufferedImage bi = new BufferedImage(pageSize.width,pageSize.height,BufferedImage.TYPE_3BYTE_BGR);
                Graphics2D g2 = bi.createGraphics();
                g2.setColor(Color.white);
                g2.fillRect(0,0,pageSize.width+1,pageSize.height+1);

                printGraphicsDrawer(g2);

                TrendGraphBufferedImagePrintable bip = new TrendGraphBufferedImagePrintable(bi);
                bip.setParent(this);

                Book bk = new Book();
                bk.append(bip,pf);

                // Comment list pages follow the graph page with the same page format.
                if(PropertyList.isCommentTextPrint){
                    pageSize.width=(int)pf.getImageableWidth()-1;
                    pageSize.height=(int)pf.getImageableHeight()-1;

                    int strheight=g2.getFontMetrics().getHeight();

                    int page=0;

                    Vector graphAreaCommentsVector = getPrintableComments();
                    int totalN = graphAreaCommentsVector.size();
                    // Lines per comment page come from the graphics' current font height, not from
                    // f. For example, height 700 with strheight 14 gives 50 lines.
                    int p1N = pageSize.height/strheight;
                    System.out.println("トータル行数="+totalN);
                    System.out.println("1ページあたりの行数="+p1N);
                    int leftN = totalN;
                    int loop = p1N;
                    Font f=new Font("SansSerif",Font.PLAIN,fontSizeInPrinting);

                    // Paging example: totalN 120 with p1N 50 yields pages of 50, 50 and 20, as
                    // leftN goes 120, 70, 20, −30. With no printable comments, no comment page is
                    // added.
                    while(leftN>0){
                        System.out.println("***********Page"+page+"********************");
                        Vector contVector = new Vector();
                        contVector.removeAllElements();

                        if(p1N>leftN)loop=leftN;
                        for(int i=0;i<loop;i++){
                                // Absolute index of the i-th line on the current page.
                                contVector.addElement(graphAreaCommentsVector.elementAt(i + page * p1N));
                        }

                        page++;
                        leftN-=p1N;

                        CommentListBufferedImagePrintable cbip = new CommentListBufferedImagePrintable(contVector,f);
                        bk.append(cbip,pf);
                    }

                    System.out.println("ページ数は"+page);

                }
                    pj.setPageable( bk );
                    pj.print();
                } catch (Exception e) {
                    javax.swing.JOptionPane.showMessageDialog(null, e.toString(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
                }

          }

          private void PrintPageFormatDialog(){
            // The previous choice is the starting point, so page settings persist across calls. A
            // cancelled dialog returns its input unchanged.
            if (pf == null) {
              pf = pj.pageDialog(pageformat);
            } else {
              pf = pj.pageDialog(pf);
            }
          }

          public void PrintOut2() {
            Dimension frameSize = getSize();
            Dimension dlgSize = ppd.getSize();
            Point pnt = getLocation();

            // Centres the preview dialog over this frame.
            ppd.setLocation(pnt.x + (frameSize.width - dlgSize.width) / 2,pnt.y + (frameSize.height - dlgSize.height) / 2);

            String tagName = "";
            String channelName = "";
            Color color = Color.red;
            float ymin = -100;
            float ymax =  100;


            for(int i=0;i< NumOfMaxDataSet ;i++){
                    if(gcanvas.DispFlag[i]==1 && gcanvas.DataReadFlag[i] == 1){
                        float[] data = new float[DrawDataSize];
                        float[] mindata = new float[DrawDataSize];
                        float[] maxdata = new float[DrawDataSize];
                        tagName = TIP[i].getTag();
                        channelName = TIP[i].getKoumoku();
                        ymin = TIP[i].getMin();
                        ymax = TIP[i].getMax();
                          color = PropertyList.TrendLineColor[i];
                          // White trend lines are drawn black so they stay visible on white paper.
                          if(color.equals(Color.white))color=Color.black;
                        for(int x=0;x < DrawDataSize;x++){
                            // Copies the DrawDataSize samples visible from the scrollbar position;
                            // dataLocationSD maps display slot i to its row in SD.data.
                            data[x]=SD.data[gcanvas.dataLocationSD[i]][x+scrollbar.getValue()];
                        }
                        // Simple mode sends only the values; otherwise the min and max series for
                        // the displayed range are added as well.
                        if(isSimpleDisplayMode){
                            DataSetHolder holder = new DataSetHolder(tagName,channelName,color,data,ymin,ymax,TIP[i].getDrawFilterParameterClass());
                            ppd.gpanel.addDataSet(holder);


                        }else {
                            mindata = SD.getMinData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
                            maxdata = SD.getMaxData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
                            DataSetHolder holder = new DataSetHolder(tagName,channelName,color,data,ymin,ymax,true,mindata,maxdata,TIP[i].getDrawFilterParameterClass());
                            ppd.gpanel.addDataSet(holder);
                        }
                    }
            }

            if(gcanvas.getXaxisValue1()!=null && gcanvas.getXaxisValue2()!=null){
                ppd.gpanel.setXaxisValue(gcanvas.getXaxisValue1(),gcanvas.getXaxisValue2());
            }

            ppd.setCommentPrintOut(this.commentDraw.getState());
            if(commentDraw.getState()){
                ppd.setCommentDrawData(this.commentVector, gcanvas.iniDate,gcanvas.getLastDate());
            }else{
                // This global flag is also read by printGraphicsDrawer2, so turning comment
                // drawing off suppresses comment marks in the printout too.
                PropertyList.isCommentMarkPrint=false;
            }

            ppd.setVisible(true);
            // Any result other than OK clears the data sets so the next preview does not stack on
            // them.
            if (ppd.getReturnValue() != JOptionPane.OK_OPTION){
                ppd.gpanel.removeAllDataSet();
                return;
            }
            try {
                if(printMsg){
                    pj.setCopies( copies );
                    if (pj.printDialog() == false) return;
                }else {
                    pj.setCopies( copies );
                }


            // Uses the format from PrintPageFormatDialog if one was chosen, otherwise the default
            // page.
            if (pf == null){
                pf = pageformat;
            }


                pageSize.width=(int)pf.getImageableWidth()-1;
                pageSize.height=(int)pf.getImageableHeight()-1;


                TrendGraphImagePrintable2 tip = new TrendGraphImagePrintable2();
                tip.setParent(this);
                Book bk = new Book();
                bk.append(tip,pf);

                if(PropertyList.isCommentTextPrint){
                    pageSize.width=(int)pf.getImageableWidth()-1;
                    pageSize.height=(int)pf.getImageableHeight()-1;

                    // Fixed 10-pixel line height here, so a 720-pixel imageable height gives 72
                    // lines per page.
                    int strheight=10;
                    int page=0;

                    Vector graphAreaCommentsVector = getPrintableComments();
                    int totalN = graphAreaCommentsVector.size();
                    int p1N = pageSize.height/strheight;
                    System.out.println("トータル行数="+totalN);
                    System.out.println("1ページあたりの行数="+p1N);
                    int leftN = totalN;
                    int loop = p1N;
                    Font f=new Font("SansSerif",Font.PLAIN,fontSizeInPrinting);

                    while(leftN>0){
                        System.out.println("***********Page"+page+"********************");
                        Vector contVector = new Vector();
                        contVector.removeAllElements();

                        if(p1N>leftN)loop=leftN;
                        for(int i=0;i<loop;i++){
                                contVector.addElement(graphAreaCommentsVector.elementAt(i + page * p1N));
                        }

                        page++;
                        leftN-=p1N;

                        CommentListBufferedImagePrintable cbip = new CommentListBufferedImagePrintable(contVector,f);
                        bk.append(cbip,pf);
                    }

                    System.out.println("ページ数は"+page);
                }
                pj.setPageable( bk );
                pj.print();
            } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();

            }
        }

        int printXoffset = 5;
        int printYoffset = 20;
        int printTitleYloc =10;

        public void   printGraphicsDrawer(Graphics2D gr){
            if(pageSize.height >= pageSize.width){
                // Portrait graph height is 0.7 of the drawable width, landscape 0.35. For example,
                // width 600 gives 590 wide, and 413 or 206 high.
                gcanvas.ImagePaint(printXoffset,printYoffset,pageSize.width-2*printXoffset,(int)((pageSize.width-2*printXoffset)*.7),gr);
            }else {
                gcanvas.ImagePaint(printXoffset,printYoffset,pageSize.width-2*printXoffset,(int)((pageSize.width-2*printXoffset)*0.35),gr);
            }
        }


        public void printGraphicsDrawer2(Graphics2D g2,int imageableWidth,int imageableHeight){

            GraphBufferedImageCreater gcreat = new GraphBufferedImageCreater();

            gcreat.setHanreiDraw(PropertyList.isHanreiPrint);
            gcreat.setHanreiTagDraw(PropertyList.isTagPrint);
            gcreat.setHanreiMinMaxDraw(PropertyList.isYValuePrint);
            gcreat.setMarkerDraw(PropertyList.isTrendMarkPrint);


            // Comment marks are drawn only when comment display is on and comment mark printing is
            // enabled.
            if(commentDraw.getState()&&PropertyList.isCommentMarkPrint)
                gcreat.setCommentDrawData(commentVector,gcanvas.iniDate,gcanvas.getLastDate());

            String tagName = "";
            String channelName = "";
            Color color = Color.red;
            float ymin = -100;
            float ymax =  100;

            for(int i=0;i< NumOfMaxDataSet ;i++){

                if(gcanvas.DispFlag[i]==1 && gcanvas.DataReadFlag[i] == 1){
                    float[] data = new float[DrawDataSize];
                    float[] mindata = new float[DrawDataSize];
                    float[] maxdata = new float[DrawDataSize];
                    tagName = TIP[i].getTag();
                    channelName = TIP[i].getKoumoku();
                    ymin = TIP[i].getMin();
                    ymax = TIP[i].getMax();
                    color = PropertyList.TrendLineColor[i];
                    if(color.equals(Color.white))color=Color.black;
                    for(int x=0; x < DrawDataSize;x++){
                        data[x] = SD.data[gcanvas.dataLocationSD[i]][x+scrollbar.getValue()];
                    }
                    if(isSimpleDisplayMode){
                        DataSetHolder holder = new DataSetHolder(tagName,channelName,color,data,ymin,ymax,TIP[i].getDrawFilterParameterClass());
                        gcreat.addDataSet(holder);
                    }else {
                        mindata = SD.getMinData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);
                        maxdata = SD.getMaxData(TIP[i].getTag(),gcanvas.iniDate,gcanvas.NumberOfData,SD.lay);

                        DataSetHolder holder = new DataSetHolder(tagName,channelName,color,data,ymin,ymax,true,mindata,maxdata,TIP[i].getDrawFilterParameterClass());

                        gcreat.addDataSet(holder);
                    }
                }
            }
            if(gcanvas.getXaxisValue1()!=null &&gcanvas.getXaxisValue2()!=null){
                gcreat.setXaxisValue(gcanvas.getXaxisValue1(),gcanvas.getXaxisValue2());
            }


            // Portrait limits height to 0.7 of the width; landscape uses the whole imageable area.
            if(imageableWidth < imageableHeight){
                gcreat.drawImageOnGraphics(g2,imageableWidth,(int)((imageableWidth)*.7),2);
            }else{
                gcreat.drawImageOnGraphics(g2,imageableWidth,imageableHeight,2);
            }

        }

        public Vector  getPrintableComments(){
            System.out.println("************getPrintableComments begin******************");
            StringTokenizer msg;

                Vector printCommentVector = new Vector();
                printCommentVector.removeAllElements();


                for(int i=0;i<commentVector.size();i++){
                    // Each entry is a String[] whose first element is comma-separated with the
                    // timestamp first. That field must hold a token, or date stays null below.
                    String[] str = (String[])commentVector.elementAt(i);
                    msg = new StringTokenizer(str[0],",");

                    Date date = null;
                    if ( msg.hasMoreTokens() ) {
                        // The timestamp is read in one of three ways: the custom time type of the
                        // database, millisecond buffers converted back to normal time, or a plain
                        // parse.
                        if((SD!=null)&&(SD.dbprop!=null)&&(SD.dbprop.isCustmizeTimeType))
                                date=SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(msg.nextToken());
                            else if(SD.LDI.isMsec)date = SD.checkMsecToNormal(gcanvas.stringToDate(msg.nextToken()));
                            else date = gcanvas.stringToDate(msg.nextToken());
                    }
                    System.out.println(i+":"+date+":"+str[0]);
                    // Bounds are exclusive, so comments exactly at the first or last displayed
                    // instant are not printed.
                    if((date.after(gcanvas.iniDate))&&(date.before(gcanvas.getLastDate()))){
                        printCommentVector.addElement(str);
                    }

                }

                System.out.println("************getPrintableComments end******************");
                return printCommentVector;
        }

        int fontSizeInPrinting=8;

}
