/*
 * Orders a set of dates without moving them: after Renumbering, Renumber[i] holds the index of the
 * i-th earliest date. It works as a selection sort. Each pass starts at the first unselected index
 * and scans for an earlier unselected date. Because after is strict, equal dates keep their input
 * order.
 */
package agc.pleasure.Event;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class DateRenumbering {
  Date[] date;
  int Renumber[];
  boolean select[];
  int ArraySize;    // total Date data.
  
  public DateRenumbering() {
  	
  }
  
  /**
   * date refers to the caller's array, so later changes the caller makes to that array are seen
   * here.
   */
  public DateRenumbering(Date[] day) {
    ArraySize=day.length;
    date=new Date[ArraySize];
    date=day;
  }
  
  /**
   * Each string needs six numbers in year, month, day, hour, minute, second order. The 1-based
   * month is shifted down by one for GregorianCalendar.
   */
  public DateRenumbering(String[] day) {
    ArraySize=day.length;
    date=new Date[ArraySize];
    for( int i=0; i<ArraySize; i++ ) {
      StringTokenizer st=new StringTokenizer(day[i],"/ :.");
      int year=Integer.parseInt(st.nextToken());
      int month=Integer.parseInt(st.nextToken());
      int dayy=Integer.parseInt(st.nextToken());
      int hour=Integer.parseInt(st.nextToken());
      int min=Integer.parseInt(st.nextToken());
      int sec=Integer.parseInt(st.nextToken());
      GregorianCalendar cal=new GregorianCalendar(year,month-1,dayy,hour,min,sec);
      date[i]=cal.getTime();
    }
  }
  
  
  public void Renumbering() {
    select=new boolean[ArraySize];
    boolean flag=true;
    Renumber=new int[ArraySize];
    for( int i=0; i<ArraySize; i++) {
      select[i]=false;
    }
    
    for( int i=0; i<ArraySize; i++ ) {
     
      // At pass i exactly i indexes are selected, so this scan always finds an unselected index
      // within range.
      int nn=0;
      flag=true;
      while( flag ) {
        if( !select[nn] ) {
          flag=false;
        }else {
          nn++;
        }
      }
      // With the dates in main (25th, 20th, 21st, 23rd), Renumber becomes {1,2,3,0}.
      int min=nn;
      for( int j=0; j<ArraySize; j++ ) {
        if( date[min].after(date[j]) && !select[j] ) {
          min=j;
        }
      }
      Renumber[i]=min;
      select[min]=true;
    }
  }
  
  public void ArrayFlush() {
  	date=new Date[0];
    Renumber=new int[0];
    select=new boolean[0];
    ArraySize=0;
  }
 
  public static void main(String[] argv) {
    String[] str={"1999/9/25 12:1:0","1999/9/20 1:22:0","1999/9/21 18:2:0","1999/9/23 15:1:0"};
    
    DateRenumbering DR=new DateRenumbering(str);
    DR.Renumbering();
    for( int i=0; i<DR.ArraySize; i++ ) {
      System.out.println(DR.date[DR.Renumber[i]]);
    }
  }
}
