package agc.customer.tf.server;

import java.util.Date;

public class AutoTimer implements Runnable 
{

    public Thread clock=null;
	Date today_new=null;
	Date today_old=null;
	int intervalSec;
    String LocationFileName;
    String datFileName;
    int LineNumberFlag = 0;

    public AutoTimer(int intervalSec, String LocationFileName, int LineNumberFlag) 
	{
		this.LocationFileName = LocationFileName;
		this.intervalSec = intervalSec;
        this.LineNumberFlag = LineNumberFlag;

		// clock is always null here, so each instance starts its own thread.
		if(clock==null)
		{
    	    clock=new Thread(this);
        	clock.start();
		}
	}

    public AutoTimer(int intervalSec, String LocationFileName, String datFileName, int LineNumberFlag) 
	{
		this.LocationFileName = LocationFileName;
		this.intervalSec = intervalSec;
		this.datFileName = datFileName;
        this.LineNumberFlag = LineNumberFlag;

		if(clock==null)
		{
    	    clock=new Thread(this);
        	clock.start();
		}
	}


	/**
	 * The first call always writes. After that, a record without a readable time writes nothing,
	 * and a step of exactly 60 s writes and adopts the new
	 * record time. A step of 59 s, or over 60 s, writes but moves today_old forward by only 60 s,
	 * so a record five minutes ahead takes five calls to catch up. Steps of 58 s or less,
	 * including negative ones, write nothing.
	 */
	public void writeTime()
	{
		FurnaceDataConnecter con = new FurnaceDataConnecter("AGAWeb/TF/txtdat/head.csv", "AGAWeb/TF/txtdat/Dl5tmp2.dat", "AGAWeb/TF/txtdat/tmp.csv");
		today_new = con.getRecordDate();
		if(today_old==null)
		{
            writeData();
			today_old = today_new;
            System.out.println("today_old: " + today_old);
		}
		else if(today_new != null)
		{
			long t1 = today_old.getTime();
			long t2 = today_new.getTime();
			long interval = (t2 - t1)/1000;
			System.out.println("today_new: " + today_new);
            System.out.println("today_old: " + today_old);
            System.out.println("interval: " + (int)interval);
			if((int)interval == 1*60)
			{
				System.out.println("time interval: " + (int)interval);
				writeData();
				today_old = today_new;
			}
            else if((int)interval > 1*58)
            {
				System.out.println("warning !!!!!: " + (int)interval);
                writeData();
                // This changes the stored Date object itself rather than replacing it with
                // today_new.
                today_old.setTime(t1 + 1*60*1000);
            }
		}
	}


    public void writeData()
    {
        DataSelector ds = new DataSelector();
        ds.loadDefaultTag("AGAWeb/TF/tagminmax/default.mnd");
        ds.loadSARTrendData("AGAWeb/TF/txtdat/hour.df");
        ds.loadFurnaceTrendData("AGAWeb/TF/txtdat/tmp.csv"); 
        ds.saveAllTrendData("AGAWeb/TF/txtdat/temp.dat");
        
        AddCSVFile csv = new AddCSVFile();
        csv.append("AGAWeb/TF/txtdat/temp.dat");
        
        String recDate = ds.getRecordDate();
        ReadNetFile nf = new ReadNetFile("AGAWeb/TF/txtdat/temp.dat", "AGAWeb/TF/backup/"+recDate+".dat");
    }

	public static void main(String[] argv) 
	{
		AutoTimer at = new AutoTimer(10, "AGAWeb/Tf/Tf.inf", "AGAWeb/Tf/txtdat/temp.dat", 0);
	}

	public void run()
	{
		// clock is alive for as long as run executes, so the loop never ends; an interrupt only
		// cuts one sleep short.
		while(clock.isAlive())
		{
			writeTime();
			try
			{
                System.out.println("Wait " + intervalSec + "[sec]");
				Thread.sleep(intervalSec*1000);
			}
			catch (InterruptedException e)
			{
			}
		}
	}
}
