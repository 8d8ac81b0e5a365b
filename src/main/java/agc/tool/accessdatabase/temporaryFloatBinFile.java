/*
 * Reads, writes and extends a big-endian binary file of float samples. The file starts with a
 * seven-word header of totals: set count, sample count, valid-sample count, mean, variance,
 * maximum and minimum. Data sets follow, each with a fourteen-word header and then its samples.
 * The set header holds the sample count, sampling time, start date and time, milliseconds, valid
 * count, mean, variance, maximum and minimum. make creates a one-set file, addUncontinuousDataSet
 * appends a set, and add extends the last set; the readers fill the public fields, which hold the
 * result of the latest call. Samples at or below -9999 are written but left out of every count and
 * statistic.
 */
package agc.tool.accessdatabase;

import agc.tool.capture.PropertyList;

import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class temporaryFloatBinFile{

   /**
    * make writes through fos and dos, the two appenders through raf, and every reader reassigns
    * dis, so these fields only hold the streams of the latest call.
    */
   FileOutputStream fos;
   DataOutputStream dos;
   RandomAccessFile raf;
   FileInputStream fis;
   DataInputStream dis;
   //data Set property--------------
   public int bufferSize, samplingTime;
   /**
    * Built by the readers as year/month/day hour:min:sec, with no zero padding and the month as
    * stored (1-based).
    */
   public String startDate;
   /**
    * Samples of the set read by load, or the window read by getIntermediateDataArray.
    */
   public float[] data;
   public int availableDataNumber;
   /**
    * Statistics of one data set; deviation holds the population variance as computed in make.
    * maximum and minimum start at the extremes so the first valid sample replaces both.
    */
   public float measure,deviation,maximum=Float.NEGATIVE_INFINITY, minimum=Float.MAX_VALUE;
   //-----------------------------
   int[] bufferSizeArray;
   public int totalDataSet, totalBufferSize, totalAvailableDataNumber;
   public float totalMeasure, totalDeviation,totalMaximum=Float.NEGATIVE_INFINITY, totalMinimum=Float.MAX_VALUE;
   /**
    * Word count of the file header (28 bytes) that precedes the first data set.
    */
   int totalInitialSkip=7;
   /**
    * Word count of each set header (56 bytes): ten ints, from sample count to valid count, then
    * four floats.
    */
   int initialSkip=14;

   /**
    * Set by load(String,int): true when the set had at least as many samples as the cap, so data
    * may be cut short.
    */
   public boolean dataSizeOverflag=false;

   /**
    * Treats the string as a URL first and opens it as a local file path only when URL parsing
    * fails. On success the fields hold the totals and the first data set. Each failure beeps,
    * shows a dialog and returns false.
    */
   public boolean load(String url){
		try{
			URL urlobj = new URL(url);
			URLConnection con = urlobj.openConnection();
			con.setDoInput(true);
			InputStream in = con.getInputStream();
			boolean rtn=load(in);
			in.close();
			return rtn;
		}catch (MalformedURLException e) {
			try {
				FileInputStream in = new FileInputStream(url);
				boolean rtn=load(in);
				in.close();
				return rtn;
			}catch (FileNotFoundException err){
				System.err.println(e);
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(null, PropertyList.fileNotFound,"FileNotFoundException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
				System.out.println("File not found");
				return false;
			}catch (IOException err){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(null, PropertyList.readError,"IOException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
				System.out.println ("Read error");
				return false;
			}
		}catch(IOException e){
			System.err.println(e);
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null, PropertyList.readError,"IOException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
			System.out.println ("Read error");
			return false;
		}
	}

   /**
    * Reads the totals and then the header and samples of the first data set, since no set is
    * skipped here. The finally closes both streams, and the caller closes its stream again
    * afterwards.
    */
   private boolean load(InputStream fis){
	  try{
		 dis=new DataInputStream(fis);
		 try{
           totalDataSet=dis.readInt();
           totalBufferSize = dis.readInt();
           totalAvailableDataNumber=dis.readInt();
           totalMeasure=dis.readFloat();
           totalDeviation=dis.readFloat();
           totalMaximum=dis.readFloat();
           totalMinimum=dis.readFloat();
           bufferSize = dis.readInt();
           samplingTime = dis.readInt();
           int year  = dis.readInt();
           int month = dis.readInt();
           int date  = dis.readInt();
           int hour  = dis.readInt();
           int min   = dis.readInt();
           int sec   = dis.readInt();
           dis.readInt();   //msec (unused)
           startDate = year+"/"+month+"/"+date+" "+hour+":"+min+":"+sec;
           availableDataNumber=dis.readInt();
		   measure=dis.readFloat();
		   deviation=dis.readFloat();
		   maximum=dis.readFloat();
		   minimum=dis.readFloat();
		   // Turned into an IOException so it takes the read-error path; otherwise readFloats
		   // would throw NegativeArraySizeException, which none of these catches handles.
		   if(bufferSize < 0) throw new IOException("Invalid buffer size: "+bufferSize);
		   data = readFloats(dis, bufferSize);
		  return true;
		 }catch (EOFException e){
		   System.out.println("Reached EOF");
		   Toolkit.getDefaultToolkit().beep();
		   JOptionPane.showMessageDialog(null, PropertyList.reachFileEnd,"EOFException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
		   return false;
		 }catch(IOException e){
		   System.err.println("IO error at temploraryFloatBinFile.load");
		   Toolkit.getDefaultToolkit().beep();
		   JOptionPane.showMessageDialog(null, PropertyList.readError,"IOException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
		   return false;
		 }finally{
         fis.close();
         dis.close();
		 }
	  }catch (FileNotFoundException e){
		 System.err.println("Opening error");
		 Toolkit.getDefaultToolkit().beep();
		 JOptionPane.showMessageDialog(null, PropertyList.fileNotFound,"FileNotFoundException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
		 return false;
	  }catch (IOException e){
		 System.err.println("Closing error");
		 Toolkit.getDefaultToolkit().beep();
		 JOptionPane.showMessageDialog(null, PropertyList.readError,"IOException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
		 return false;
	  }
   }

   /**
    * Same lookup as load(String), but reads at most maxbuffersize samples of the first set.
    */
   public boolean load(String url,int maxbuffersize){
		try{
			URL urlobj = new URL(url);
			URLConnection con = urlobj.openConnection();
			con.setDoInput(true);
			InputStream in = con.getInputStream();
			boolean rtn=load(in, maxbuffersize);
			in.close();
			return rtn;
		}catch (MalformedURLException e) {
			try {
				FileInputStream in = new FileInputStream(url);
				boolean rtn=load(in, maxbuffersize);
				in.close();
				return rtn;
			}catch (FileNotFoundException err){
				System.err.println(e);
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(null, PropertyList.fileNotFound,"FileNotFoundException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
				System.out.println("File not found");
				return false;
			}catch (IOException err){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(null, PropertyList.readError,"IOException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
				System.out.println ("Read error");
				return false;
			}
		}catch(IOException e){
			System.err.println(e);
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null, PropertyList.readError,"IOException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
			System.out.println ("Read error");
			return false;
		}
	}

	private boolean load(InputStream fis, int maxbuffersize){
	  try{
		 dis=new DataInputStream(fis);
		 try{
           totalDataSet=dis.readInt();
           totalBufferSize = dis.readInt();
           totalAvailableDataNumber=dis.readInt();
           totalMeasure=dis.readFloat();
           totalDeviation=dis.readFloat();
           totalMaximum=dis.readFloat();
           totalMinimum=dis.readFloat();
           bufferSize = dis.readInt();
           samplingTime = dis.readInt();
           int year  = dis.readInt();
           int month = dis.readInt();
           int date  = dis.readInt();
           int hour  = dis.readInt();
           int min   = dis.readInt();
           int sec   = dis.readInt();
           dis.readInt();   //msec (unused)
           startDate = year+"/"+month+"/"+date+" "+hour+":"+min+":"+sec;
           availableDataNumber=dis.readInt();
		   measure=dis.readFloat();
		   deviation=dis.readFloat();
		   maximum=dis.readFloat();
		   minimum=dis.readFloat();
		   if(bufferSize < 0) throw new IOException("Invalid buffer size: "+bufferSize);
		   // For example, 30 stored samples with a cap of 50 read all 30 and clear the flag. 100
		   // stored with a cap of 50 read 50 and set it. Equal counts also set it.
		   if(bufferSize < maxbuffersize){
			   maxbuffersize = bufferSize;
			   dataSizeOverflag=false;
		   }
		   else dataSizeOverflag=true;
		   // The max with 0 keeps a negative cap from reaching readFloats; with a cap of -5 no
		   // samples are read and the flag is true.
		   data = readFloats(dis, Math.max(maxbuffersize, 0));
		  return true;
		 }catch (EOFException e){
		   System.out.println("Reached EOF");
		   Toolkit.getDefaultToolkit().beep();
		   JOptionPane.showMessageDialog(null, PropertyList.reachFileEnd,"EOFException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
		   return false;
		 }catch(IOException e){
		   System.err.println("IO error load2");
		   Toolkit.getDefaultToolkit().beep();
		   JOptionPane.showMessageDialog(null, PropertyList.readError,"IOException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
		   return false;
		 }finally{
         fis.close();
         dis.close();
		 }
	  }catch (FileNotFoundException e){
		 System.err.println("Opening error");
		 Toolkit.getDefaultToolkit().beep();
		 JOptionPane.showMessageDialog(null, PropertyList.fileNotFound,"FileNotFoundException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
		 return false;
	  }catch (IOException e){
		 System.err.println("Closing error");
		 Toolkit.getDefaultToolkit().beep();
		 JOptionPane.showMessageDialog(null, PropertyList.readError,"IOException in temporaryFloatBinFile",JOptionPane.ERROR_MESSAGE);
		 return false;
	  }
   }

   /**
    * Reads size samples starting at sample index address of set dataSetNumber. A null result from
    * the stream version leaves the previous data array in place. Open and read errors here return
    * the current data field instead of null.
    */
   public float[] getIntermediateDataArray(String url,int dataSetNumber,int address, int size){
	   try{
		   URL urlobj = new URL(url);
		   URLConnection con = urlobj.openConnection();
		   con.setDoInput(true);
		   InputStream in = con.getInputStream();
		   float[] old=data;
		   float[] rtn=getIntermediateDataArray(in,dataSetNumber,address,size);
		   data=(rtn!=null)?rtn:old;
		   in.close();
		   return rtn;
	   }catch (MalformedURLException e) {
		   try {
				FileInputStream in = new FileInputStream(url);
				float[] old=data;
				float[] rtn=getIntermediateDataArray(in,dataSetNumber,address,size);
				data=(rtn!=null)?rtn:old;
				in.close();
				return rtn;
			}catch (FileNotFoundException err){
			   System.err.println(e);
			   System.out.println("File not found");
			   return data;
			}catch (IOException err){
			   System.out.println ("Read error");
			   return data;
			}
		}catch(IOException e){
			System.err.println(e);
			System.out.println ("Read error");
			return data;
		}
   }

	/**
	 * Header fields are read in the same order as load, but the loop first skips dataSetNumber
	 * whole sets. Each skip reads the set's sample count, then passes its 13 remaining header
	 * words and its samples.
	 */
	public float[] getIntermediateDataArray(InputStream fis,int dataSetNumber,int address, int size){
	  try{
		 dis=new DataInputStream(fis);
		 totalDataSet=dis.readInt();
		 totalBufferSize = dis.readInt();
		 totalAvailableDataNumber=dis.readInt();
		 totalMeasure=dis.readFloat();
		 totalDeviation=dis.readFloat();
		 totalMaximum=dis.readFloat();
		 totalMinimum=dis.readFloat();
		 for(int i=0; i<dataSetNumber; i++){
		   int buf=dis.readInt();
		   dis.skipBytes( (initialSkip-1)*4 );
		   dis.skipBytes(buf*4);
		 }
		 bufferSize = dis.readInt();
		 samplingTime = dis.readInt();
		 startDate = dis.readInt()+"/";
		 startDate = startDate+dis.readInt()+"/";
		 startDate = startDate+dis.readInt()+" ";
		 startDate = startDate+dis.readInt()+":";
		 startDate = startDate+dis.readInt()+":";
		 startDate = startDate+dis.readInt();
		 dis.readInt();   //msec (unused)
		 availableDataNumber=dis.readInt();
		 measure=dis.readFloat();
		 deviation=dis.readFloat();
		 maximum=dis.readFloat();
		 minimum=dis.readFloat();
		 // The window must fit inside the set: with 100 samples, address 90 and size 20 need 110,
		 // so null comes back before any sample is read.
		 if(bufferSize<address+size) return null;
		 // data is replaced before reading, so a failed read leaves a partly filled array in the
		 // field until the URL wrapper restores the old one.
		 data = new float[size];
		 try{
			// address counts samples, so it is scaled by 4 bytes per float.
			dis.skipBytes(4*address);
			for(int i=0; i< size;i++){
			   data[i]=dis.readFloat();
			}
			return data;
		 }catch (EOFException e){
			System.out.println("Reached EOF");
			return null;
		 }catch(IOException e){
			System.err.println("IO error getIntermediateDataArray");
			// An I/O error while reading samples returns null.
			return null;
		 }finally{
		   fis.close();
		   dis.close();
		 }
	  }catch (FileNotFoundException e){
		 System.err.println("Opening error");

		 return null;
	  }catch (IOException e){
		 System.err.println("Closing error");

		 return null;
	  }
   }

   /**
    * Grows the array only as samples arrive, so a corrupt count fails at EOF instead of allocating
    * everything first. For 20000 samples the array starts at 8192, doubles to 16384 and then is
    * capped at 20000. A count of 0 returns an empty array.
    */
   private static float[] readFloats(DataInputStream in, int count) throws IOException{
	   float[] buf = new float[Math.min(count, 8192)];
	   for(int i=0; i<count; i++){
		   if(i == buf.length)
			   buf = Arrays.copyOf(buf, (int)Math.min((long)count, 2L*buf.length));
		   buf[i]=in.readFloat();
	   }
	   return buf;
   }

   /**
    * Parses the format that the readers give startDate, splitting on space, slash and colon. Month
    * is reduced by one for the 0-based month that GregorianCalendar expects. A missing field or
    * non-numeric field gives null, and tokens after the seconds are ignored.
    */
   private Date stringToDate(String date){
	   try{
		   if(date ==null) return null;
		   StringTokenizer st =
				 new StringTokenizer(date, " /:");
		   int year=0,month=0,day=0,hour=0,min=0,sec=0;
		   if(!st.hasMoreTokens()) return null;
		   year = Integer.parseInt(st.nextToken());
		   if(!st.hasMoreTokens()) return null;
		   month = Integer.parseInt(st.nextToken())-1;
		   if(!st.hasMoreTokens()) return null;
		   day = Integer.parseInt(st.nextToken());
		   if(!st.hasMoreTokens()) return null;
		   hour = Integer.parseInt(st.nextToken());
		   if(!st.hasMoreTokens()) return null;
		   min = Integer.parseInt(st.nextToken());
		   if(!st.hasMoreTokens()) return null;
		   sec = Integer.parseInt(st.nextToken());
		   GregorianCalendar cal = new GregorianCalendar(year,month,day,hour,min,sec);
		   return cal.getTime();
	   }catch(NumberFormatException e){
		   return null;
	   }
   }

   /**
    * Formats with the local-time getters of Date, adding 1900 to the year and 1 to the month.
    * Minutes and seconds are zero-padded, while month, day and hour are not, and two spaces
    * separate date and time.
    */
   private String dateToString(Date date){
	   int year =date.getYear()+1900;
	   int month=date.getMonth()+1;
	   int day  =date.getDate();
	   int hours=date.getHours();
	   String str=year+"/"+month+"/"+day+"  " + hours+":";
	   int mins =date.getMinutes();
	   if(mins <10) str=str+"0"+mins+":";
	   else   str=str+mins+":";
	   int secs =date.getSeconds();
	   if(secs <10) str=str+"0"+secs;
	   else   str=str+secs;
	   return str;
   }

   /**
    * Overwrites filename with a one-set file whose total header repeats the set header. The method
    * returns false on an I/O error. Fields maximum and minimum are updated, but the local measure
    * hides the field of the same name.
    */
   public boolean make(String filename, Date startDate, int samplingTime, float[] x){
	  System.out.println("filename="+filename);
	  try{
		System.out.println("Test1");
		int underMsec=0;
		fos=new FileOutputStream(filename);
		dos=new DataOutputStream(fos);
		maximum=Float.NEGATIVE_INFINITY;
		minimum=Float.MAX_VALUE;
		double measure=0;   //doubleはfloatより有為桁が多い
		int availableNumber=0;
		double square=0;
		System.out.println("x.length="+x.length);
		for(int i=0; i<x.length; i++){
		   // Samples at or below -9999 are still written below, but are kept out of count, sum,
		   // sum of squares and extremes.
		   if (x[i]>-9999.0){
			 if (x[i]>maximum)
				maximum=x[i];
			 if (x[i]<minimum)
				minimum=x[i];
			 square = square+1.0*x[i]*x[i];
			 measure=measure+1.0*x[i];
			 availableNumber++;
		   }
		}
		//variance and mean of the valid samples
		double deviation=square-measure*(measure/availableNumber)*2+ measure*measure/availableNumber;

		deviation=deviation /availableNumber;
		measure=measure/availableNumber;

		dos.writeInt(1);              //Total DataSet Number
		dos.writeInt(x.length);       //Total Buffer Size      //Total   ============
		dos.writeInt(availableNumber);      //TotalAvailableData Number;
		dos.writeFloat( (float)measure); //Total Measurand
		dos.writeFloat( (float)deviation);  //Total Deviation
		dos.writeFloat(maximum);      //Total Maximum
		dos.writeFloat(minimum);      //Total Minimum
		dos.writeInt(x.length);       //Buffer Size           //DataSet============
		dos.writeInt(samplingTime);   //SamplingTime
		// Year and month are stored human-readable (+1900, 1-based), the form the readers copy
		// into startDate.
		dos.writeInt(startDate.getYear()+1900);   //Year
		dos.writeInt(startDate.getMonth()+1);     //Month
		dos.writeInt(startDate.getDate());        //Date
		dos.writeInt(startDate.getHours());       //Hour
		dos.writeInt(startDate.getMinutes());     //Min
		dos.writeInt(startDate.getSeconds());     //Sec
		dos.writeInt(underMsec);      //msec
		dos.writeInt(availableNumber);      //Available Data Number;
		dos.writeFloat( (float)measure); //Measurand
		dos.writeFloat( (float)deviation);  //Deviation
		dos.writeFloat(maximum);      //Maximum
		dos.writeFloat(minimum);      //Minimum
		for(int i=0; i<x.length; i++){
		dos.writeFloat(x[i]);
		}

		fos.close();
		dos.close();
		return true;
	  }catch(IOException e){
		System.err.println("temporaryFloatBinFile.make IOException");
		try{ if(fos!=null) fos.close(); }catch(IOException err){}
		return false;
	  }
   }


   /**
    * Reads only the seven total words into the total fields; true is returned only after both
    * streams close without error.
    */
   public boolean TotalPropertyLoader(String binFileName){
	   try{
		  FileInputStream fis=new FileInputStream(binFileName);
		  dis=new DataInputStream(fis);
		  try{
			 totalDataSet=dis.readInt();
			 totalBufferSize = dis.readInt();
			 totalAvailableDataNumber=dis.readInt();
			 totalMeasure=dis.readFloat();
			 totalDeviation=dis.readFloat();
			 totalMaximum=dis.readFloat();
			 totalMinimum=dis.readFloat();
		  }catch (EOFException e){
			 System.out.println("Reached EOF");
			 return false;
		  }catch(IOException e){
			 System.err.println("IO error TotalPropertyLoader");
			 return false;
		  }finally{
			 fis.close();
			 dis.close();
		  }
	   }catch (FileNotFoundException e){
		  System.err.println("Opening error");
		  return false;
	   }catch (IOException e){
		  System.err.println("Closing error");
		  return false;
	   }
	   return true;
   }

   /**
    * Jumps the 28-byte file header, then passes earlier sets to read the header of set
    * dataSetNumber. Index 1, after a first set of 10 samples, starts at byte 28 + 56 + 40 = 124.
    * The method reads no samples.
    */
   public boolean DataSetPropertyLoader(String binFileName, int dataSetNumber){
	  try{
		 FileInputStream fis=new FileInputStream(binFileName);
		 dis=new DataInputStream(fis);
		 try{
			dis.skipBytes(totalInitialSkip*4);
			for(int i=0; i<dataSetNumber; i++){
			  int buf=dis.readInt();
			  dis.skipBytes( (initialSkip-1)*4 );
			  dis.skipBytes(buf*4);
			}
			bufferSize = dis.readInt();
			samplingTime = dis.readInt();
			startDate = dis.readInt()+"/";
			startDate = startDate+dis.readInt()+"/";
			startDate = startDate+dis.readInt()+" ";
			startDate = startDate+dis.readInt()+":";
			startDate = startDate+dis.readInt()+":";
			startDate = startDate+dis.readInt();
			dis.readInt();   //msec (unused)
			availableDataNumber=dis.readInt();
			measure=dis.readFloat();
			deviation=dis.readFloat();
			maximum=dis.readFloat();
			minimum=dis.readFloat();
		 }catch (EOFException e){
			System.out.println("Reached EOF");
			return false;
		 }catch(IOException e){
			System.err.println("IO error DataSetPropertyLoader");
			return false;
		 }finally{
		   fis.close();
		   dis.close();
		 }
	  }catch (FileNotFoundException e){
		 System.err.println("Opening error");
		 return false;
	  }catch (IOException e){
		 System.err.println("Closing error");
		 return false;
	  }
	  return  true;
   }

   /**
    * Appends a new data set at the end of the last set. It writes the header with zeroed
    * statistics and the samples, backfills the set statistics, then rewrites the totals with the
    * merged values. Fields maximum and minimum end up as the new set's extremes.
    */
   public boolean addUncontinuousDataSet(String filename, Date startDate, int samplingTime, float[] x){
	 System.out.println(">>>>>>>>>>>>>>>>>>addUncontinuousDataSet method>>>>>>>>>>>>>>>>>>>>");
	 int i;
	 double alpha;
	 try{
	   raf=new RandomAccessFile(filename,"rw");
	   try{
		 raf.seek(0);
		 totalDataSet=raf.readInt();
		 totalBufferSize = raf.readInt();
		 totalAvailableDataNumber=raf.readInt();
		 totalMeasure=raf.readFloat();
		 totalDeviation=raf.readFloat();
		 totalMaximum=raf.readFloat();
		 totalMinimum=raf.readFloat();
		 bufferSizeArray=new int[totalDataSet];
		 // Each set takes (14 + count) * 4 bytes, so after the loop location is just past the last
		 // set; one set of 10 samples puts it at 28 + 96 = 124.
		 int location=totalInitialSkip*4;
		 for(i=0; i<totalDataSet; i++){
		   raf.seek(location);
		   bufferSizeArray[i]= raf.readInt();
		   location = location + (initialSkip+bufferSizeArray[i]) * 4;
		 }
		 raf.seek(location);

		 raf.writeInt(x.length);
		 raf.writeInt(samplingTime);
		 raf.writeInt(startDate.getYear()+1900);
		 raf.writeInt(startDate.getMonth()+1);
		 raf.writeInt(startDate.getDate());
		 raf.writeInt(startDate.getHours());
		 raf.writeInt(startDate.getMinutes());
		 raf.writeInt(startDate.getSeconds());
		 // Milliseconds are stored as 0; the valid count and the four statistics are placeholders
		 // overwritten after the samples are written.
		 raf.writeInt(0);
		 raf.writeInt(0);
		 raf.writeFloat(0);
		 raf.writeFloat(0);
		 raf.writeFloat(0);
		 raf.writeFloat(0);

		 int newavailableNumber=0;
		 float newmeasure = totalAvailableDataNumber*totalMeasure;
		 float newdeviation = totalDeviation*totalAvailableDataNumber;
		 float measure=0;
		 double addx=0, addx2=0;
		 maximum=Float.NEGATIVE_INFINITY;
		 minimum=Float.MAX_VALUE;
		 for(i=0; i<x.length; i++){
		   if(x[i]>-9999.){
			 if(x[i]>maximum) maximum = x[i];
			 if(x[i]<minimum) minimum = x[i];
			 newavailableNumber++;
			 addx += x[i];
			 addx2 += x[i]*x[i];
		   }
		   raf.writeFloat(x[i]);
		 }
		 // Offset 36 is the tenth header word, the valid count, followed by mean, variance,
		 // maximum and minimum.
		 raf.seek(location+36);
		 raf.writeInt(newavailableNumber);
		 float meas=(float)(addx/newavailableNumber);
		 raf.writeFloat(meas);
		 // Equal to sum of squares / n - mean squared, the same population variance as in make.
		 raf.writeFloat( (float)((addx2-2*addx*meas +meas*meas*newavailableNumber)/newavailableNumber));
		 raf.writeFloat(maximum);
		 raf.writeFloat(minimum);

		 // Mean over old and new valid samples: (old count * old mean + new sum) / combined count.
		 newmeasure=(float)( (totalAvailableDataNumber*totalMeasure+addx) /(totalAvailableDataNumber+newavailableNumber));

		 if(maximum > totalMaximum)totalMaximum = maximum;
		 if(minimum <totalMinimum) totalMinimum=minimum;

		 // Expands to old count * (old variance + (old mean - new mean)^2), plus the squared
		 // deviations of the new samples from the new mean. For old samples 1 and 3 plus a new 5,
		 // the new mean is 3. That gives 4 + 25 - 30 + 9 = 8, and 8 / 3 is the variance of 1, 3
		 // and 5.
		 alpha = totalAvailableDataNumber*(totalDeviation) +
				 2*(totalAvailableDataNumber*totalMeasure)*(totalMeasure-newmeasure) +
				 totalAvailableDataNumber* (newmeasure*newmeasure-totalMeasure*totalMeasure) ;
		 alpha = alpha+addx2 -2*newmeasure* addx+ newavailableNumber*(newmeasure*newmeasure);
		 newdeviation=(float)(alpha/(newavailableNumber+totalAvailableDataNumber));

		 // Totals are rewritten last, after the set itself is complete: set count + 1, sample
		 // count + x.length.
		 raf.seek(0);
		 raf.writeInt(totalDataSet+1);
		 raf.writeInt(totalBufferSize+x.length);
		 raf.writeInt(totalAvailableDataNumber+newavailableNumber);
		 raf.writeFloat(newmeasure);
		 raf.writeFloat(newdeviation);
		 raf.writeFloat(totalMaximum);
		 raf.writeFloat(totalMinimum);
		 raf.close();
		 return true;
	   }catch(IOException e){
		 System.err.println("IO error addUncontinuousDataSet");
		 try{ raf.close(); }catch(IOException err){}
		 return false;
	   }
	 }catch (IOException e){
	   System.err.println("error");
	   return false;
	 }
   }

   /**
    * Appends samples to the last data set and updates that set's header and the file totals. The
    * set count is left unchanged.
    */
   public boolean add(String filename, float[] x){
	 System.out.println(">>>>>>>>>>>>>>>>>>add method>>>>>>>>>>>>>>>>>>>>");
	 int i;
	 double alpha;
	 try{
	   raf=new RandomAccessFile(filename,"rw");
	   try{
		 raf.seek(0);
		 totalDataSet=raf.readInt();
		 totalBufferSize = raf.readInt();
		 totalAvailableDataNumber=raf.readInt();
		 totalMeasure=raf.readFloat();
		 totalDeviation=raf.readFloat();
		 totalMaximum=raf.readFloat();
		 totalMinimum=raf.readFloat();

		 bufferSizeArray=new int[totalDataSet];
		 int location=totalInitialSkip*4;
		 for(i=0; i<totalDataSet; i++){
		   raf.seek(location);
		   bufferSizeArray[i]= raf.readInt();
		   // The offset is not advanced after the last set, so location ends at the header of the
		   // last set instead of past it.
		   if(i != totalDataSet-1)
			 location = location + (initialSkip+bufferSizeArray[i]) * 4;
		 }

		 raf.seek(location);

		 // The last set's sample count is needed to find where its samples end.
		 int oldBuffer= raf.readInt();
		 raf.seek(location+36);
		 int oldavailableNumber = raf.readInt();
		 float oldmeasure=raf.readFloat();
		 float olddeviation=raf.readFloat();
		 float oldmaximum=raf.readFloat();
		 float oldminimum=raf.readFloat();
		 maximum = oldmaximum;
		 minimum = oldminimum;

		 int newavailableNumber = 0;
		 float newmeasure = oldmeasure*oldavailableNumber;
		 float newdeviation = olddeviation*oldavailableNumber;
		 float measure=0;
		 double addx=0, addx2=0;

		 // The end of the last set's samples, which is where the new samples are written.
		 raf.seek(location+(oldBuffer+initialSkip)*4);
		 for(i=0; i<x.length; i++){
           if(x[i]>-9999.){
			 // Extremes start from the set's stored values, so fields maximum and minimum end as
			 // the extremes of the whole set.
			 if(x[i]>oldmaximum) {
			   maximum = x[i];
			   oldmaximum = x[i];
			 }
			 if(x[i]<oldminimum) {
			   minimum = x[i];
			   oldminimum = x[i];
			 }
			 newavailableNumber++;
			 addx += x[i];
			 addx2 += x[i]*x[i];
		   }
		   raf.writeFloat(x[i]);
		 }
		 newmeasure=(float)((newmeasure+addx)/
									(oldavailableNumber+newavailableNumber));

		 // The same merge as in addUncontinuousDataSet, here against the last set's own count,
		 // mean and variance.
		 alpha = oldavailableNumber*(olddeviation) +
				 2*(oldavailableNumber*oldmeasure)*(oldmeasure-newmeasure) +
				 oldavailableNumber* (newmeasure*newmeasure-oldmeasure*oldmeasure) ;
		 alpha = alpha+addx2 -2*newmeasure* addx +
				newavailableNumber*(newmeasure*newmeasure);
		 newdeviation=(float)(alpha/(newavailableNumber+oldavailableNumber));

		 raf.seek(location);
		 raf.writeInt(oldBuffer+x.length);
		 raf.seek(location+36);
		 raf.writeInt(oldavailableNumber+newavailableNumber);
		 raf.writeFloat(newmeasure);
		 raf.writeFloat(newdeviation);
		 raf.writeFloat(maximum);
		 raf.writeFloat(minimum);

		 // The new samples are merged a second time, now against the file totals, reusing the same
		 // sum and sum of squares.
		 newmeasure=(float)( (totalAvailableDataNumber*totalMeasure+addx) /(totalAvailableDataNumber+newavailableNumber));


		 if(maximum > totalMaximum)totalMaximum = maximum;
		 if(minimum <totalMinimum) totalMinimum=minimum;

		 alpha = totalAvailableDataNumber*(totalDeviation) +
				 2*(totalAvailableDataNumber*totalMeasure)*(totalMeasure-newmeasure) +
				 totalAvailableDataNumber* (newmeasure*newmeasure-totalMeasure*totalMeasure) ;
		 alpha = alpha+addx2 -2*newmeasure* addx+ newavailableNumber*(newmeasure*newmeasure);
		 newdeviation=(float)(alpha/(newavailableNumber+totalAvailableDataNumber));

		 raf.seek(0);
		 // Written back unchanged, since no set is added.
		 raf.writeInt(totalDataSet);
		 raf.writeInt(totalBufferSize+x.length);
		 raf.writeInt(totalAvailableDataNumber+newavailableNumber);
		 raf.writeFloat(newmeasure);
		 raf.writeFloat(newdeviation);
		 raf.writeFloat(totalMaximum);
		 raf.writeFloat(totalMinimum);

		 raf.close();
		 return true;
	   }catch(IOException e){
		 System.err.println("IO error add");
		 try{ raf.close(); }catch(IOException err){}
		 return false;
	   }
	 }catch (IOException e){
	   System.err.println("error");
	   return false;
	 }

   }
   /*main method to test
   */
   public static void main(String[] argv){
	  // Prints the totals and the first set's header from an existing file in the working
	  // directory. The file must exist for startDate to be set before it is printed.
	  temporaryFloatBinFile test = new temporaryFloatBinFile();
	  String filename="DT-1.plsbin";
	  int size = 10;        int samplingTime=1000;
	  float[] x = new float[size];
	  for(int i=0; i<size; i++)
		x[i]=i*1.0f+100.0f;
	  test.TotalPropertyLoader(filename);
	  System.out.println("******トータルデータセット情報******************");
	  System.out.println("totalDataSet="+test.totalDataSet);
	  System.out.println("totalBufferSize="+test.totalBufferSize);
	  System.out.println("totalAvailableDataNumber="+test.totalAvailableDataNumber);
	  System.out.println("totalMeasure="+test.totalMeasure);
	  System.out.println("totalDeviation="+test.totalDeviation);
	  System.out.println("totalMaximum="+test.totalMaximum);
	  System.out.println("totalMinimum="+test.totalMinimum);
	  test.DataSetPropertyLoader(filename,0);
	  System.out.println("********読み出しデータ情報****************");
	  System.out.println("bufferSize="+test.bufferSize);
	  System.out.println("samplingTime="+test.samplingTime);
	  System.out.println("startDate="+test.startDate.toString());
	  System.out.println("availableDataNumber="+test.availableDataNumber);
	  System.out.println("measure="+test.measure);
	  System.out.println("deviation="+test.deviation);
	  System.out.println("maximum="+test.maximum);
	  System.out.println("minimum="+test.minimum);
   }
}
