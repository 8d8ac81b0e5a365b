/*
 * Writes the shared settings held in static PropertyList fields to the file named by
 * PropertyList.TrendPropertyFileName, one comma-separated line per setting in a fixed order. The
 * window size line and the mode line carry two values each. FileWriter without append replaces any
 * earlier file.
 */
package agc.pleasure.TrendGraph.Environment;

import agc.pleasure.TrendGraph.PropertyList;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

public class TrendGraphSettingFileAccess {

    public TrendGraphSettingFileAccess() {
    }

    public void saveSetting() throws Exception {
     // Writes the current settings to the trend property file; used when values are saved from the GUI.
        PrintWriter pr=null;
      
        // An exception here, such as a missing directory, reaches the caller. Once the file is
        // open, PrintWriter records write errors for checkError rather than throwing.
        pr = new PrintWriter(new BufferedWriter(new FileWriter(PropertyList.TrendPropertyFileName)));
      
        
        pr.println("DefaultTrendGraphWindowSize(width-height),"+PropertyList.defaultTrendGraphWidth+","+PropertyList.defaultTrendGraphHeight);
        pr.println("TagInfoFontSize,"+PropertyList.TagInfoPanelFontSize);
        pr.println("NowValueUnderPoint,"+PropertyList.nowValueUnderPointDisplay);
        pr.println("scaleButtonTitleFontSize,"+PropertyList.ScaleButtonFontSize);
        pr.println("scaleButtonNumberOf1Line,"+PropertyList.Button1LineMaxNumber);
        pr.println("defaultScaleButtonNumber,"+PropertyList.DefaultScaleButtonNumber);
        pr.println("dataBufferSize,"+PropertyList.DataBufferSize);
        pr.println("MaxNumberOfChannel,"+PropertyList.NumOfMaxDataSet);
        pr.println("isAutoupdateEnabled,"+PropertyList.isAutoupdateEnabled);
        pr.println("isAllDataReadAtManualRenew,"+PropertyList.isAllDataDrawAtRenew);
        pr.println("AutoUpdateMode-AllDataLoadInterval,"+PropertyList.AutoUpdateMode+","+PropertyList.AllDataLoadInterval);
        pr.close();
    }
}
