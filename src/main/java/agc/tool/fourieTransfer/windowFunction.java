/*
 * Tapers a sample series with a square, triangle, Hanning or Hamming window, selected by its index
 * in windowFunctionName. Every window except square is applied to each sample's deviation from the
 * series mean, so the tapered ends settle at the mean rather than at zero.
 */
package agc.tool.fourieTransfer;

import agc.tool.capture.PropertyList;

public class windowFunction {
    /**
     * Display names in the order of the functionID values 0 to 3 that getWindowFunctionFilterData
     * accepts.
     */
    public static String[] windowFunctionName = new String[]{PropertyList.squareWindow,
                                                   PropertyList.triangleWindow,
                                                   PropertyList.hanningWindow,
                                                   PropertyList.hammingWindow};

    public float [] getWindowFunctionFilterData(float [] originalData,int functionID) {
        // ID 0 (square) returns the input array itself; an ID above 3 falls through to null.
        if (functionID==0) {
            return originalData;
        }
        float total = 0.0F;

        float []filterData = new float[originalData.length];

        for (int i=0;i<originalData.length;i++) {
            total = total + originalData[i];
        }
        float average = total/originalData.length;
        System.out.println("average="+average);
        if (functionID ==1) {
            for (int i=0;i<originalData.length;i++) {
                // With n = 50, n/2 is 25: the weight rises from 0 at i = 0 to 24/24 = 1 at i = 24,
                // is 1 at i = 25 and falls back to 0 at i = 49.
                if (i<originalData.length/2) {
                    filterData[i] = (float)(1.0*i/(originalData.length/2.0-1.0));
                }
                if (i>=originalData.length/2) {
                    filterData[i] = (float)(1.0-(i-originalData.length/2.0)/(originalData.length/2.0-1.0));
                }
                // Scaling the deviation and adding the mean back means a weight of 0 yields the
                // mean itself.
                filterData[i] = ( originalData[i] - average)*filterData[i]+average;
            }
            return filterData;
        }

        if (functionID == 2) {
            for (int i=0;i<originalData.length;i++) {
                // Hanning weight: 0 at both ends, 1 at the middle.
                filterData[i] = (float)(0.5*(1.0-Math.cos(2*Math.PI*i/(originalData.length-1))));
                filterData[i] = ( originalData[i] - average)*filterData[i]+average;
            }
            return filterData;
        }
        if (functionID == 3) {
            for (int i=0;i<originalData.length;i++) {
                // Hamming weight: 25/46 - 21/46 = 4/46 at both ends, 1 at the middle.
                filterData[i] = (float)(25.0/46.0-(1.0-25.0/46.0)*Math.cos(2*Math.PI*i/(originalData.length-1)));
                filterData[i] = ( originalData[i] - average)*filterData[i]+average;
            }
            return filterData;
        }


        return null;
    }

    public static void main(String[] argv) {
        int size = 50;
        float[] data =
            new float[size];
        for (int i=0;i<size;i++) {
            data[i] = i*1.0f;
        }
        windowFunction wF = new windowFunction();
        float[] filterData = wF.getWindowFunctionFilterData(data,3);

        for (int i=0;i<size;i++) {
            System.out.println(i+","+filterData[i]);
        }

    }

}
