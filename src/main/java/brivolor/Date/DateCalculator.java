package brivolor.Date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small date helpers: formatting as "yyyy/MM/dd HH:mm:ss" (24-hour clock) and adding seconds.
 */
public class DateCalculator{
  SimpleDateFormat SDF = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

  public DateCalculator(){
  }

  public String DateToString(Date date){
	return SDF.format(date);
  }

  /**
   * Returns a new Date sec seconds after date (before it when sec is negative); date itself is
   * left unchanged.
   */
  public Date DatePlusSec(Date date, long sec){
	return new Date(date.getTime() + sec * 1000L);
  }
}
