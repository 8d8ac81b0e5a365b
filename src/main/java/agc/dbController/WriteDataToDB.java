package agc.dbController;

/**
 * The writer that DBDirectWriteSample uses: WriteDataToDB2 as it is.
 */
public class WriteDataToDB extends WriteDataToDB2 {

  public WriteDataToDB() {
  }

  public WriteDataToDB(String plslocFileName) {
    super(plslocFileName);
  }
}
