package pleasure.api.dbio;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.getDataFromDB;

import java.util.Date;

/**
 * Reads the original data (layer 0) of a local DB between two dates, keeping every (skip+1)-th
 * value. getErrorCode() is 1 after a good read and -1 after a failed one.
 */
public class LocalDBLoader {

    getDataFromDB reader = new getDataFromDB();
    dBProp prop = new dBProp();
    int errorCode = 0;

    public void setDB(String plsloc){
        prop.setDataBase(plsloc);
        reader.setDB(plsloc);
    }

    public float[] getSkipData(String tag, Date from, Date to, int skip){
        int n = (int)((to.getTime() - from.getTime()) / (1000L * prop.samplingTimeOfLayer[0])) + 1;
        float[] all = reader.getdata(tag, from, n, 0, "AVERAGE");
        if (all == null) {
            errorCode = -1;
            return new float[0];
        }
        float[] data = new float[(n + skip) / (skip + 1)];
        for (int i = 0; i < data.length; i++) data[i] = all[i * (skip + 1)];
        errorCode = 1;
        return data;
    }

    public int getErrorCode(){
        return errorCode;
    }
}
