package agc.pleasure.TrendGraph;
import agc.pleasure.TrendGraph.Image.Marker;
import agc.pleasure.gui.CommandController;

import com.agc.pub.appl.Launchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import brivolor.File.WriteStringToFile;

public class TrendGraph extends TrendGraphFrame implements Launchable
{
	public ReadScaleButtonInfo RSBI;
	JButton [] scaleButton;
	int DrawDataSize=0;
	int nowPushNo=PropertyList.DefaultScaleButtonNumber;
	public DataReaderBuffer SD;
	boolean printMsg = true;
	int copies =1;
	WriteStringToFile WSTF =new WriteStringToFile();
	public boolean isSimpleDisplayMode = true;
	String plslocfilename;
	
		Dimension pageSize =new Dimension();

		int printXoffset=5;
		int printYoffset=20;
		int printTitleYloc=10;
		
	        int fontSizeInPrinting=8;
		Marker marker = new Marker (PropertyList.trendPrintMarkSize_small,PropertyList.trendPrintMarkSize_big);

	public void printString(Graphics2D gr){
		marker.setDefaultMarkSize(PropertyList.trendPrintMarkSize_small,PropertyList.trendPrintMarkSize_big);
		TimeZone tz = TimeZone.getDefault(); // デフォルトTZの取得
		GregorianCalendar cal = new GregorianCalendar(tz);
		
		Date today = cal.getTime();

		// Portrait pages (height at least width) give the chart 70% of the printable width as
		// height and draw trend markers in the legend. Landscape pages use 35% and draw no
		// markers.
		if (pageSize.height >= pageSize.width){
			Font f = new Font("SansSerif",Font.PLAIN,fontSizeInPrinting);	
			gr.setFont(f);
			int todayWidth=(int)gr.getFontMetrics().stringWidth("Printed date:"+gcanvas.toDateFormat(today));

			int xoffset = printXoffset;
			int yoffset = printYoffset;

			// Vertical space kept for the chart. For example, a page 600 wide with xoffset 5 gives
			// (600 - 10) * 0.7 = 413.
			int Percentage = (int)((pageSize.width -2*xoffset)*0.7);
			int yloc = printTitleYloc;
			gr.setColor(Color.black);
			gr.drawString(getTitle(),xoffset,yloc);
			gr.drawString("Printed date:"+gcanvas.toDateFormat(today),pageSize.width-todayWidth -xoffset -10,yloc);
			gr.setColor(Color.black);
			int StringHeight = gr.getFontMetrics().getHeight();
			
			// The legend starts three text lines below the chart area.
			yloc=yoffset + Percentage + 3*StringHeight;
			int xloc=xoffset;
			// nowPushNo must be a valid index into scaleButton, or this throws.
			String str = PropertyList.printXScale+ scaleButton[ nowPushNo].getLabel()+"      ";
			gr.drawString(str,xloc,yloc);
			yloc += StringHeight;
			gr.drawString(PropertyList.printTagInfo,xloc,yloc);
			yloc += StringHeight;
			gr.drawString(PropertyList.printTagName,xoffset+15,yloc);
			gr.drawString(PropertyList.printKoumokuName,xoffset +80,yloc);
			if (PropertyList.isCenterLinePrint){
				gr.drawString(PropertyList.printCursorVal,xoffset+250,yloc);
			}	
			gr.drawString(PropertyList.printMinVal,xoffset+320,yloc);
			gr.drawString(PropertyList.printMaxVal,xoffset+380,yloc);
			
			
				yloc += StringHeight;
				java.awt.Point point = new Point();
				// Only slots with DispFlag 1 and a non-blank tag get a row, and yloc advances only
				// for printed rows, so hidden slots leave no gaps.
				for (int ii = 0;ii < NumOfMaxDataSet ;ii++ ){
				if (gcanvas.DispFlag [ii] ==1)
				if (!TIP[ii].getTag().trim().equals("")){
					gr.setColor(Color.black);
					gr.drawString(""+TIP[ii].getTag(),xoffset+15,yloc);
					gr.drawString(""+TIP[ii].getKoumoku(),xoffset +80,yloc);
					if (PropertyList.isCenterLinePrint){
						gr.drawString(""+TIP[ii].getNowValue(),xoffset +250,yloc);
					}

					gr.drawString(""+TIP[ii].getMin(),xoffset+320,yloc);
					gr.drawString(""+TIP[ii].getMax(),xoffset+380,yloc);
						gr.setColor(TIP[ii].color);
						// A white trace colour would not show on paper, so it is drawn in black
						// instead.
						if (gr.getColor().equals(Color.white)){
							gr.setColor(Color.black);
						}
						gr.drawLine(xoffset,yloc-gr.getFontMetrics().getDescent(),xoffset + 10,yloc-gr.getFontMetrics().getDescent());
						if (PropertyList.isTrendMarkPrint){
							point.x = xoffset +5;
							point.y = yloc-gr.getFontMetrics().getDescent();
							marker.darw(gr,ii,point,gr.getColor());
						}
						yloc += StringHeight;
					}
			}

			gcanvas.topDateDisplayer( gr,gcanvas.topDateX, gcanvas.topDateY);
			gcanvas.DrawXaxisMeasure(gr,gcanvas.xAxisDivision,gcanvas.rectX,gcanvas.rectY,gcanvas.drawXrectWidth,gcanvas.drawXrectHeight);
			gcanvas.DrawYaxisMeasure(gr,gcanvas.SideLineDiv,gcanvas.rectX,gcanvas.rectY,gcanvas.drawYrectWidth,gcanvas.drawYrectHeight);
		}else{
			int todayWidth=(int)gr.getFontMetrics().stringWidth("Printed date:"+gcanvas.toDateFormat(today));

			int xoffset = printXoffset;
			int yoffset = printYoffset;

			// Landscape uses half the portrait ratio. For example, a width of 800 with xoffset 5
			// gives (800 - 10) * 0.35 = 276.
			int Percentage = (int)((pageSize.width -2*xoffset)*0.35);
			int yloc = printTitleYloc;
			gr.setFont(new Font("SansSerif",Font.PLAIN,fontSizeInPrinting));	
			gr.setColor(Color.black);
			gr.drawString(getTitle(),xoffset,yloc);
			gr.drawString("Printed date:"+gcanvas.toDateFormat(today),pageSize.width-todayWidth -xoffset,yloc);
			int StringHeight = gr.getFontMetrics().getHeight();
			
			yloc=yoffset + Percentage + 3*StringHeight;
			int xloc=xoffset;
			String str = PropertyList.printXScale+ scaleButton[ nowPushNo].getLabel()+"      ";
			gr.drawString(str,xloc,yloc);
			yloc += StringHeight;
			gr.drawString(PropertyList.printTagInfo,xloc,yloc);
			yloc += StringHeight;
			gr.drawString(PropertyList.printTagName,xoffset+15,yloc);
			gr.drawString(PropertyList.printKoumokuName,xoffset +80,yloc);
			if (PropertyList.isCenterLinePrint){
				gr.drawString(PropertyList.printCursorVal,xoffset+250,yloc);
			}
			gr.drawString(PropertyList.printMinVal,xoffset+330,yloc);
			gr.drawString(PropertyList.printMaxVal,xoffset+410,yloc);

			yloc += StringHeight;
				for (int ii = 0;ii < NumOfMaxDataSet ;ii++ ){
				if (gcanvas.DispFlag [ii] ==1)
				if (!TIP[ii].getTag().trim().equals("")){
					gr.setColor(Color.black);
					
					gr.drawString(""+TIP[ii].getTag(),xoffset+15,yloc);
					gr.drawString(""+TIP[ii].getKoumoku(),xoffset +80,yloc);
					if (PropertyList.isCenterLinePrint){
						gr.drawString(""+TIP[ii].getNowValue(),xoffset +250,yloc);
					}

					gr.drawString(""+TIP[ii].getMin(),xoffset+330,yloc);
					gr.drawString(""+TIP[ii].getMax(),xoffset+410,yloc);
						gr.setColor(TIP[ii].color);
						if (gr.getColor().equals(Color.white)){
							gr.setColor(Color.black);
						}
						gr.drawLine(xoffset,yloc-gr.getFontMetrics().getDescent(),xoffset + 10,yloc-gr.getFontMetrics().getDescent());
						yloc += StringHeight;
					}
			}

			gcanvas.topDateDisplayer( gr,gcanvas.topDateX, gcanvas.topDateY);
			gcanvas.DrawXaxisMeasure(gr,gcanvas.xAxisDivision,gcanvas.rectX,gcanvas.rectY,gcanvas.drawXrectWidth,gcanvas.drawXrectHeight);
			gcanvas.DrawYaxisMeasure(gr,gcanvas.SideLineDiv,gcanvas.rectX,gcanvas.rectY,gcanvas.drawYrectWidth,gcanvas.drawYrectHeight);

		}

	}
	
	public CommandController parent = null;
	public void setParent(CommandController parent){
		this.parent = parent;
	}
	public void setLocationName( String location) {
		
	}
	/**
	 * Adds sec seconds. For example, 90 moves the date forward by 90000 ms.
	 */
	Date calcDate(Date date, long sec)
	{
	    return new Date(date.getTime() + sec*1000);
    }
	@Override
	void setLookAndFeel(int uiType) {
        Properties prop = System.getProperties();
        try {
            switch (uiType) {
                case 0:
                    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                    break;
                case 1:
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                    break;
                case 2:
                    // This overwrites os.name for the whole process, not just for this window.
                    prop.put("os.name","Mac");
                    System.setProperties(prop);
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");

                    break;
                case 3:
                    prop.put("os.name","Windows");
                    System.setProperties(prop);
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    break;
            }
            // Any uiType other than 0 to 3 keeps the current look and feel, but the tree is still
            // refreshed. Load failures are only printed.
            SwingUtilities.updateComponentTreeUI(this);

        } catch (UnsupportedLookAndFeelException ex) {
            System.out.println(ex);
        } catch (ClassNotFoundException ex) {
            System.out.println(ex);
        } catch (InstantiationException ex) {
            System.out.println(ex);
        } catch (IllegalAccessException ex) {
            System.out.println(ex);
        }
    }
     boolean shift=false,ctrl=false;
	 int key;
	 int scrollpitch=1;  
	 /**
	  * Arrow keys scroll the trend, up and down change the scale, and Shift+Q ends the process.
	  * Shift and Ctrl state is tracked between press and release.
	  */
	 class keyaction implements KeyListener{
		@Override
	 	public void keyPressed( KeyEvent evt ){
	 		key = evt.getKeyCode();
			gcanvas.requestFocus();
			if ( key == KeyEvent.VK_ESCAPE ){
               System.out.println("esc");
               gcanvas.ValueCaptureOn=0;
               informationTextField.setText(RSBI.ButtonTitle [ nowPushNo]);
               gcanvas.repaint();
            }
	 		if ( key == KeyEvent.VK_SHIFT ){
				shift = true;
            }
	 		if ( key == KeyEvent.VK_CONTROL ){
				ctrl = true;
            } 
			if ( key == KeyEvent.VK_SPACE ){
            } 
			if ( key == KeyEvent.VK_RIGHT ){//39
				// While an arrow key is held with min/max detail selected, the simpler drawing is
				// used. keyReleased restores the detailed drawing.
				if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =true;
				scrollpitch=1;
				// Ctrl takes priority over Shift. Ctrl scrolls half the drawn data, for example
				// 100 when DrawDataSize is 200, and Shift scrolls 10.
				if (ctrl){
					scrollpitch=DrawDataSize/2;
				}else
				if (shift){
					scrollpitch=10;
				}else{
					scrollpitch=1;
				}
				// Right decreases the scrollbar value and Left increases it, so the value runs
				// opposite to the screen direction.
				scrollbar.setValue(scrollbar.getValue()-scrollpitch);
				scrollbar_ValueChange();	
			}
			if ( key == KeyEvent.VK_LEFT ){//37
				if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =true;
				scrollpitch=1;
				
				if (ctrl){
					scrollpitch=DrawDataSize/2;
				}else
				if (shift){
					scrollpitch=10;
				}else{
					scrollpitch=1;
				}
				scrollbar.setValue(scrollbar.getValue()+scrollpitch);
				scrollbar_ValueChange();	
			} 
			if ( key == KeyEvent.VK_UP ){//Up
				
				// Scale changes are refused with a beep while AutoDrive is selected.
				if( AutoDrive.isSelected() ){
					Toolkit.getDefaultToolkit().beep() ;
					return;
				}
				// Up moves to the previous scale button and Down to the next. Both beep at the
				// ends of the button list.
				if( nowPushNo-1 >=0 ){
						gcanvas.centerLineLocation=0.5;
					scaleChangeEvent(nowPushNo-1);
				}else{
					Toolkit.getDefaultToolkit().beep() ;
				}
			}
			if ( key == KeyEvent.VK_DOWN ){//Down
				if (AutoDrive.isSelected()){
					Toolkit.getDefaultToolkit().beep() ;
					return;
				}
				if( nowPushNo< scaleButton.length -1 ){
					gcanvas.centerLineLocation=0.5;
					scaleChangeEvent(nowPushNo+1);
				}else{
						Toolkit.getDefaultToolkit().beep() ;
					}
			}  
			if ( key == KeyEvent.VK_Q ){
				System.out.println("Q");
				if ( shift ){
	 				// Only Shift+Q exits. Q alone only prints.
	 				System.exit(0);
				}
			}
			
		}
		@Override
		public void keyReleased( KeyEvent evt ){
			key = evt.getKeyCode();
			key = evt.getKeyCode();
			if ( key == KeyEvent.VK_SHIFT ){
				shift = false;
				if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =false;
				gcanvas.repaint();
            }
			if ( key == KeyEvent.VK_CONTROL ){
				ctrl = false;
				if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =false;
				gcanvas.repaint();
            }   
			if ( key == KeyEvent.VK_RIGHT ){//39
				// Detailed drawing is restored only when no modifier is still held. Otherwise it
				// waits for that modifier's release.
				if (!shift && !ctrl){
					if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =false;
					gcanvas.repaint();
				}
			}
			if ( key == KeyEvent.VK_LEFT ){//37
				if (!shift && !ctrl){
					if (minMaxDetailDrawButton.isSelected())
					 isSimpleDisplayMode =false;
					gcanvas.repaint();
				}
			} 
		}
		@Override
		public void keyTyped ( KeyEvent evt ){
			// In a key-typed event the key code is always VK_UNDEFINED, so this prints 0.
			key = evt.getKeyCode();
			System.out.println( key );
	 	}
	 }
	public void showPrinterSettings(boolean printMsg){
		this.printMsg=printMsg ;
	}
		
	public void setCopies(int copies){
		this.copies = copies;
	}

	public void setJumpDate(String jumpdatestring) throws  ParseException,IOException{
		Date jumpdate;
				jumpdate=new Date();
				// Custom time-type databases convert the string themselves. Otherwise msec
				// databases try the msec format, then the sec format, then date only. If the last
				// attempt fails, its ParseException reaches the caller.
				if (SD != null  && SD.dbprop != null && SD.dbprop.isCustmizeTimeType  ){
					jumpdate = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB( jumpdatestring);
				}else
				if ( SD.LDI.isMsec){
					SimpleDateFormat sdf;
					sdf = new SimpleDateFormat(PropertyList.msecDBDateFormat);
					try{
						jumpdate = SD.checkMsecToNormal(sdf.parse(jumpdatestring));
						System.out.println("****"+ jumpdatestring );
					}catch( ParseException ee){
						sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
						try{
							jumpdate = SD.checkMsecToNormal(sdf.parse(jumpdatestring));
							System.out.println("****"+ jumpdatestring );
						}catch( ParseException ee2){
							sdf = new SimpleDateFormat("yyyy/MM/dd");
							jumpdate =  SD.checkMsecToNormal(sdf.parse(jumpdatestring));
						}
					}	
				}else{
					SimpleDateFormat sdf;
					sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);
					try{
						jumpdate = sdf.parse(jumpdatestring);
						System.out.println("****"+ jumpdatestring );
					}catch( ParseException ee){
						sdf = new SimpleDateFormat("yyyy/MM/dd");
						jumpdate = sdf.parse(jumpdatestring);
					}
				}
			// A date outside the data range is moved to the nearest end only if the user agrees.
			// Answering No leaves the display unchanged.
			if ( jumpdate.before( SD.InitialDate ) ){
				int retval = (JOptionPane.showConfirmDialog( this,PropertyList.jumpDateBeforeWarningMsg+PropertyList.jumpDateConfirmationMsg,"Message",JOptionPane.YES_NO_OPTION ) );
				if ( retval == JOptionPane.NO_OPTION ){
					return;  
				}
				jumpdate= SD.InitialDate;
			}else
			if ( jumpdate.after( SD.LastDate ) ){
				int retval = (JOptionPane.showConfirmDialog( this,PropertyList.jumpDateAfterWarningMsg+PropertyList.jumpDateConfirmationMsg,"Message",JOptionPane.YES_NO_OPTION ) );
				if ( retval == JOptionPane.NO_OPTION ){
					return;  
				}
				jumpdate= SD.LastDate;
			}
			// current display settings and tag ranges are written to a temporary file and reloaded
			String all=nowPushNo+",";
			all += isScaleButtonPanelDrawing.isSelected();
			all += ","+isKoumokuPanelDrawing.isSelected();
			all += ","+SimpleLayoutButton.isSelected();
			all += ","+ToolBarDraw.getState();
			all += ","+plslocfilename;
			all += ","+minMaxDetailDrawButton.isSelected() + "\n";
				
				// Every slot writes exactly one line, blank if unused, so line positions stay
				// matched to slot indexes when the file is reloaded.
				for (int i=0;i < NumOfMaxDataSet;i++){
					if ((TIP[i].getTag() != "") && ( TIP[i].getMin() >=-9999999) && (TIP[i].getMax() >=-9999999) )
						all += "\"" + TIP[i].getTag() + "\",\""+TIP[i].getMin()+"\",\""+TIP[i].getMax()+"\"\n";
					else
						all +="\n";
				}

			// The file is written before allDataErase, so the settings survive the erase. It is
			// written relative to the working directory.
			WSTF.OpenFile("tmp.plstrnd");
            WSTF.add( all );
			WSTF.close();

			all="";	
			allDataErase();
			// The centre date and centre line position are set before the reload, and the scroll
			// is then centred on jumpdate.
			GraphCanvas2.centerDate =gcanvas.toDateFormat(jumpdate);
			gcanvas.centerLineLocation=0.5;
		
			openPlstrndFile("tmp.plstrnd");
			
			setScrollPosition("CENTER",jumpdate );
			
	}
	
  public static void main(String[] argv) {
  	System.out.println(argv.length);
  	for ( int i=0;i <argv.length;i++)
	  	System.out.println(argv[i]);
	  	
  	// A window opens only with exactly two arguments. Otherwise the arguments are just printed.
  	if (argv.length==2){
  		TrendGraph test = new TrendGraph(argv[0],argv[1]);
		test.setSize( PropertyList.defaultTrendGraphWidth, PropertyList.defaultTrendGraphHeight);
   		test.setVisible(true);	
	}  
  }
}
