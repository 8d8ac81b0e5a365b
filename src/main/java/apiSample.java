import agc.util.buckup.dataBaseProperties;

public class apiSample{
 public static void main(String[] argv){
  // The constructor is called only for its effect; the results are then read from static members.
  new dataBaseProperties("d:\\pleasure2.0\\location\\10years.plsloc");
  System.out.println("dataBaseDirectory=" +dataBaseProperties.dataBaseDirectory);
  String[] tagName = dataBaseProperties.getTagName();
  for(int i =0; i < tagName.length; i++){
    System.out.println(i+"="+tagName[i]);
  }
  int[] samplingTime = dataBaseProperties.getSamplingTime();
  for(int i=0; i < samplingTime.length; i++){
   System.out.println(i+"="+samplingTime[i]);
  }
 }  
}
