import agc.util.buckup.dataBaseProperties;

public class apiSample{
 public static void main(String[] argv){
  // The constructor is called only for its effect; the results are then read from static members.
  // The location file is the argument, by default the sample DB's under the working folder.
  new dataBaseProperties(argv.length > 0 ? argv[0] : "location/demoPlant.plsloc");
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
