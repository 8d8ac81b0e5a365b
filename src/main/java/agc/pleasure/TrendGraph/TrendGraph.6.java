package agc.pleasure.TrendGraph;

import agc.pleasure.Event.AbstractEventEditor;
import agc.pleasure.Event.EventEditor;
import agc.pleasure.Event.EventEditorForCustmizeTimeTypeDB;
import agc.pleasure.Event.EventEditorForMsec;
import agc.pleasure.Event.ReadEventFile;
import agc.pleasure.TrendGraph.comment.CommentListTable;

import com.agc.pub.appl.Launchable;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import brivolor.File.CheckIdentificationBetween2Files;
import brivolor.File.WriteStringToFile;

public class TrendGraph extends TrendGraphFrame implements Launchable {
    public ReadScaleButtonInfo RSBI;
    JButton[] scaleButton;
    int DrawDataSize = 0;
    int nowPushNo = PropertyList.DefaultScaleButtonNumber;
    float[] oldMin = new float[PropertyList.NumOfMaxDataSet];
    float[] oldMax = new float[PropertyList.NumOfMaxDataSet];
    float allYmin = 0.0F;
    float allYmax = 100.0F;
    RangeSetFrame RSF;
    public DataReaderBuffer SD;
    brivolor.File.setFileDialog sFD = new brivolor.File.setFileDialog();
    ReadTagInfoFile RTIF;
    String filename;
    WriteStringToFile WSTF = new WriteStringToFile();
    public String path;
    public boolean isSimpleDisplayMode = true;
    public String defaultFrameTitle;
    String plslocfilename;

    public void allDataErase () {
        for (int i = 0; i < NumOfMaxDataSet; i++) {
            this.eraseData(i);
        }

        // Clears the equalization flag so a later undo does not restore ranges of erased data.
        this.equalizaitionFlag = 0;
        this.gcanvas.setYaxisDrawStyle_0_100Percent();
    }

    CheckIdentificationBetween2Files comparison = new CheckIdentificationBetween2Files();
    public String plsTrendFileName = "";
    AbstractEventEditor eventeditor;

    public boolean openPlstrndFile (String filename) {
        this.plsTrendFileName = filename;
        this.RTIF = new ReadTagInfoFile(filename, NumOfMaxDataSet);
        int retval;
        // The plsloc files are compared only when both names are known and differ. Identical names
        // are accepted without comparing contents.
        if (this.RTIF.plslocfilename != null && this.getPlsLocFileName() != null
                && !this.RTIF.plslocfilename.equals(this.getPlsLocFileName())) {
            if (this.comparison.compare(this.RTIF.plslocfilename, this.getPlsLocFileName())) {
                System.out.println("Identified of 2 plsloc files.");
            } else {
                Toolkit.getDefaultToolkit().beep();
                retval = JOptionPane.showConfirmDialog(null, PropertyList.notIdentifyPlslocFileNameError,
                        "Warning", JOptionPane.YES_NO_OPTION);
                // Only an explicit No aborts the load. Closing the dialog returns CLOSED_OPTION,
                // and loading continues.
                if (retval == JOptionPane.NO_OPTION) {
                    return false;
                }
            }
        }

        // The cache is cleared and the read counter reset before the new tags request data, so no
        // data from the previous file is reused.
        this.SD.ClearCashData();

        for (retval = 0; retval < NumOfMaxDataSet; retval++) {
            this.eraseData(retval);
        }

        this.SD.readDataCount = 0;
        // Only the upper bound is clamped: a button number past the last configured button falls
        // back to the last one.
        if (this.RTIF.ButtonNo >= this.RSBI.ButtonNumber) {
            this.RTIF.ButtonNo = this.RSBI.ButtonNumber - 1;
        }

        this.TrendRangeSetting(this.RTIF.ButtonNo);

        int i;
        // Un-highlights every button before marking the loaded one, so exactly one appears
        // pressed.
        for (i = 0; i < this.RSBI.ButtonNumber; i++) {
            this.scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
        }

        this.scaleButton[this.RTIF.ButtonNo].setBackground(PropertyList.ScaleButtonPushColor);

        // The tag and its range are set before dataRequestFromTag so the request sees the new
        // values.
        for (i = 0; i < NumOfMaxDataSet; i++) {
            this.TIP[i].SetTag(this.RTIF.Tag[i]);
            this.TIP[i].SetMin(this.RTIF.Min[i]);
            this.TIP[i].SetMax(this.RTIF.Max[i]);
            this.dataRequestFromTag(i);
        }

        this.setPlsTrndNameToFrameTitle(filename);
        this.isScaleButtonPanelDrawing.setSelected(this.RTIF.isScaleButtonPanelSlected);
        this.isScaleButtonPanelDrawing_ActionPerformed();
        this.isKoumokuPanelDrawing.setSelected(this.RTIF.isTagPanelSelected);
        this.isKoumokuPanelDrawing_ActionPerformed();
        this.SimpleLayoutButton.setSelected(this.RTIF.isTagSimpleLayoutSelected);
        this.SimpleLayoutButton_ActionPerformed();
        this.ToolBarDraw.setState(this.RTIF.isToolBarDraw);
        // Removing first leaves at most one toolbar, placed at North.
        if (this.ToolBarDraw.getState()) {
            this.getContentPane().remove(this.toolBar);
            this.getContentPane().add(this.toolBar, "North");
        } else {
            this.getContentPane().remove(this.toolBar);
        }

        this.minMaxDetailDrawButton.setSelected(this.RTIF.minMaxDetailDrawSelected);
        // Simple display mode is always the inverse of the detail button state.
        this.isSimpleDisplayMode = !this.RTIF.minMaxDetailDrawSelected;
        // Re-lays out the frame after panels and toolbar were shown or hidden.
        this.invalidate();
        this.validate();
        return true;
    }

    private void setPlsTrndNameToFrameTitle (String plstrndName) {
        if (this.defaultFrameTitle != null) {
            this.setTitle(new File(plstrndName).getName() + " (" + this.defaultFrameTitle + ")");
        } else {
            this.setTitle(new File(plstrndName).getName());
        }

    }

    /**
     * The graph is refreshed only when the file was actually loaded.
     */
    public void openPlsTrnd (String plsTrndFileName) {
        if (this.openPlstrndFile(plsTrndFileName)) {
            this.gcanvas.setYaxisDrawStyle_0_100Percent();
            this.dataRenewer();
        }

    }

    void open_ActionPerformed () {
        this.sFD.setDirectory(this.SD.TagInfoDirectory);
        this.filename = this.sFD.OpenLoadDialog(this);
        if (this.filename != null) {
            if (this.openPlstrndFile(this.filename)) {
                this.gcanvas.setYaxisDrawStyle_0_100Percent();
                this.dataRenewer();
            }

        }
    }

    void out_ActionPerformed (boolean isFileNameChange) {
        StringTokenizer st = null;
        File file = null;
        if (isFileNameChange) {
            this.sFD.setDirectory(this.SD.TagInfoDirectory);
            String str = this.sFD.OpenSaveDialog(this);
            if (str == null) {
                return;
            }

            file = new File(str);
            // Everything from the first dot onward is dropped before the suffix is appended, so
            // "trend.v2.txt" becomes "trend." plus TaginfoSuffix. A name made only of dots leaves
            // no token, and nextToken throws NoSuchElementException.
            st = new StringTokenizer(file.getName(), ".");
            file = new File(file.getParent(), st.nextToken());
            this.filename = file.toString() + "." + PropertyList.TaginfoSuffix;
        } else if (this.filename == null) {
            this.sFD.setDirectory(this.SD.TagInfoDirectory);
            String str = this.sFD.OpenSaveDialog(this);
            if (str == null) {
                return;
            }

            file = new File(str);
            st = new StringTokenizer(file.getName(), ".");
            file = new File(file.getParent(), st.nextToken());
            this.filename = file.toString() + "." + PropertyList.TaginfoSuffix;
        } else {
            file = new File(this.filename);
            st = new StringTokenizer(file.getName(), ".");
            file = new File(file.getParent(), st.nextToken());
            this.filename = file.toString() + "." + PropertyList.TaginfoSuffix;
            if (new File(this.filename).exists()) {
                int n = JOptionPane.showConfirmDialog(this, this.filename + PropertyList.OverWriteMessage, "\u78ba\u8a8d", JOptionPane.YES_NO_OPTION);
                // 1 is JOptionPane.NO_OPTION. This overwrite prompt is shown only when saving
                // under the existing name.
                if (n == 1) {
                    return;
                }
            }
        }

        System.out.println("filename=" + this.filename);
        // Header line order: pushed button number, scale-panel, tag-panel, simple-layout and
        // toolbar flags, plsloc file name, min/max detail flag. A null plsloc name is written as
        // the text "null".
        String all = this.nowPushNo + ",";
        all = all + this.isScaleButtonPanelDrawing.isSelected();
        all = all + "," + this.isKoumokuPanelDrawing.isSelected();
        all = all + "," + this.SimpleLayoutButton.isSelected();
        all = all + "," + this.ToolBarDraw.getState();
        all = all + "," + this.plslocfilename;
        all = all + "," + this.minMaxDetailDrawButton.isSelected();
        all = all + "\n";

        for (int i = 0; i < NumOfMaxDataSet; i++) {
            // A slot is written only when both min and max are at or above -9.999999E6. Otherwise
            // an empty line is written, so line n+1 of the file always belongs to slot n.
            if (this.TIP[i].getTag() != "" && this.TIP[i].getMin() >= -9.999999E6F && this.TIP[i].getMax() >= -9.999999E6F) {
                all = all + "\"" + this.TIP[i].getTag() + "\",\"" + this.TIP[i].getMin() + "\",\"" + this.TIP[i].getMax() + "\"\n";
            } else {
                all = all + "\n";
            }
        }

        // The saved name becomes the current trend file, and the frame title follows it.
        this.plsTrendFileName = this.filename;
        this.WSTF.OpenFile(this.filename);
        this.WSTF.add(all);
        this.WSTF.close();
        all = "";
        this.setPlsTrndNameToFrameTitle(this.filename);
    }

    /**
     * Gives each displayed tag a widened range so the trends are stacked in separate, equal-height
     * bands instead of overlapping.
     */
    private void equlaPitchAllMinMaxRange () {
        int countDisplayNumber = 0;
        int i;
        for (i = 0; i < NumOfMaxDataSet; i++) {
            if (!this.TIP[i].Tag.getText().trim().equals("")) {
                ++countDisplayNumber;
            }
        }

        System.out.println("Display count=" + countDisplayNumber);
        i = 0;

        // Stack the displayed ranges so each trend occupies its own band
        for (int k = 0; k < NumOfMaxDataSet; k++) {
            if (!this.TIP[k].Tag.getText().trim().equals("")) {
                // Non-numeric text in a displayed slot throws NumberFormatException.
                float min = Float.parseFloat(this.TIP[k].MinValue.getText());
                float max = Float.parseFloat(this.TIP[k].MaxValue.getText());
                // Example with three displayed tags all at 0..10: the first gets -20..10, the
                // second -10..20, the third 0..30. Each range spans three bands, so the first
                // trend is drawn in the top band and the last in the bottom band.
                float newmax = (float) i * (max - min) + max;
                float newmin = min - (max - min) * (float) (countDisplayNumber - 1 - i);
                this.TIP[k].SetMin(newmin);
                this.TIP[k].SetMax(newmax);
                this.minMaxChange(k);
                ++i;
            }
        }

        this.equalizaitionFlag = 0;
        this.gcanvas.setYaxisDrawStyle_0_100Percent();
    }

    void equalizeAllMinMaxRange () {
        // Start values for the search. If every min is above 99999, the dialog is offered 99999 as
        // its minimum.
        float minValue = 99999.0F;
        float maxValue = -99999.0F;
        float min = 0.0F;
        float max = 0.0F;
        int existflag = 0;

        for (int i = 0; i < NumOfMaxDataSet; i++) {
            if (!this.TIP[i].MinValue.getText().equals("")) {
                min = Float.valueOf(this.TIP[i].MinValue.getText());
                // Records the range before equalization so undo can restore it. Slots with an
                // empty field keep their earlier saved value.
                this.oldMin[i] = min;
                if (min < minValue) {
                    minValue = min;
                }

                existflag = 1;
            }

            if (!this.TIP[i].MaxValue.getText().equals("")) {
                max = Float.valueOf(this.TIP[i].MaxValue.getText());
                this.oldMax[i] = max;
                if (max > maxValue) {
                    maxValue = max;
                }

                existflag = 1;
            }
        }

        // The range dialog opens only if at least one min or max field has text.
        if (existflag == 1) {
            this.RSF = new RangeSetFrame(this, minValue, maxValue);
        }

    }

    public Vector commentVector = new Vector();
    public File eventFile = null;
    long modTime;
    CommentListTable commentlisttable;

    public void commentDrawEvent () {
        if (this.commentDraw.getState()) {
            if (!this.commentAdd.isEnabled()) {
                FileDialog fd = new FileDialog(this, PropertyList.commentFileSelection, FileDialog.LOAD);
                this.eventFile = new File(this.SD.EventInfoFileName);
                File baseDir = new File(this.path);
                File layerDir = new File(this.path, "layerdata");
                // If the base path exists but has no layerdata folder, event files live in
                // path/eventInfo, which is created here.
                if (baseDir.exists() && !layerDir.exists()) {
                    this.eventFile = new File(this.path, "eventInfo" + File.separator);
                    this.eventFile.mkdir();
                    fd.setDirectory(this.eventFile.toString());
                } else {
                    if (!this.eventFile.exists()) {
                        this.eventFile.mkdir();
                    }

                    if (this.eventFile.exists()) {
                        fd.setDirectory(this.SD.EventInfoFileName);
                    }
                }

                fd.setVisible(true);
                // Cancelling the chooser turns comment drawing back off and restores the button
                // title.
                if (fd.getFile() == null) {
                    this.commentAdd.setEnabled(false);
                    this.commentList.setEnabled(false);
                    this.commentDraw.setState(false);
                    this.informationTextField.setText(this.RSBI.ButtonTitle[this.nowPushNo]);
                    return;
                }

                StringTokenizer st = new StringTokenizer(fd.getFile(), ".");
                // Whatever extension the user picked, the file actually used is the chosen base
                // name with .csv.
                this.eventFile = new File(fd.getDirectory(), st.nextToken() + ".csv");
                this.modTime = this.eventFile.lastModified();
                this.commentDraw.setLabel(PropertyList.CommentDrawMenuItemString + "(" + this.eventFile.getName() + ")");
            }

            if (!this.eventFile.exists()) {
                // 1 is NO_OPTION: the menu item is unchecked and no file is created.
                int n = JOptionPane.showConfirmDialog(this, this.eventFile.toString() + PropertyList.EventGroupFileNewMakeMessage, "PropertyList.EventWindowConfirmMessage", JOptionPane.YES_NO_OPTION);
                if (n == 1) {
                    this.commentDraw.setState(false);
                    return;
                }

                this.commentDraw.setLabel(PropertyList.CommentDrawMenuItemString + "(" + this.eventFile.getName() + ")");
                WriteStringToFile wsf = new WriteStringToFile();
                wsf.OpenFile(this.eventFile.toString());
                // A file that does not exist yet is created with the single line "0" before it is
                // loaded.
                wsf.add("0");
                wsf.close();
                // The modification time is recorded after writing, so the file just created is not
                // seen as changed.
                this.modTime = this.eventFile.lastModified();
            }

            this.commentFileLoader();
        } else {
            this.commentDraw.setLabel(PropertyList.CommentDrawMenuItemString);
            this.commentAdd.setEnabled(false);
            this.commentList.setEnabled(false);
            this.commentNew.setEnabled(false);
            this.informationTextField.setText(this.RSBI.ButtonTitle[this.nowPushNo]);
            this.gcanvas.isCommentDraw = false;
            this.commentVector.removeAllElements();
            this.gcanvas.repaint();
        }
    }

    /**
     * Unlike the no-argument version, this one never creates a missing file: it reports it and
     * returns.
     */
    public void commentDrawEvent (String filename) {
        this.eventFile = new File(filename);
        if (this.commentDraw.getState()) {
            if (!this.eventFile.exists()) {
                JOptionPane.showMessageDialog(null, filename + " not exist.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            this.commentFileLoader();
        } else {
            this.commentDraw.setLabel(PropertyList.CommentDrawMenuItemString);
            this.commentAdd.setEnabled(false);
            this.commentList.setEnabled(false);
            this.commentNew.setEnabled(false);
            this.informationTextField.setText(this.RSBI.ButtonTitle[this.nowPushNo]);
            this.gcanvas.isCommentDraw = false;
            this.commentVector.removeAllElements();
            this.gcanvas.repaint();
        }

    }

    private void commentFileLoader () {
        this.informationTextField.setText(this.eventFile.getName());
        ReadEventFile REF = new ReadEventFile();
        REF.setFileName(this.eventFile.toString());
        this.commentVector.removeAllElements();

        for (int i = 0; i < REF.commentNo; i++) {
            // Each entry is {date and comment joined by a comma, red, green, blue}. Here the date
            // carries dateAdditionalString, and updateComment builds its entries without it.
            String[] str = new String[]{(this.gcanvas.dateToString(REF.date[i]) + " " + REF.dateAdditionalString[i]).trim() + "," + REF.comment[i], "" + REF.color[i].getRed(), "" + REF.color[i].getGreen(), "" + REF.color[i].getBlue()};
            this.commentVector.addElement(str);
        }

        this.gcanvas.isCommentDraw = true;
        this.gcanvas.repaint();
        this.modTime = this.eventFile.lastModified();
        this.commentAdd.setEnabled(true);
        this.commentList.setEnabled(true);
        this.commentNew.setEnabled(true);
    }

    void commentAddEvent () {
        // Branch order matters: a custom-time-type database takes precedence over millisecond
        // data.
        if (this.SD != null && this.SD.dbprop != null && this.SD.dbprop.isCustmizeTimeType) {
            this.eventeditor = new EventEditorForCustmizeTimeTypeDB(this);
            System.out.println("*****commentAddEvent");
            System.out.println(GraphCanvas2.centerDate);
            String[] dateParts = this.SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(this.gcanvas.stringToDate(GraphCanvas2.centerDate));
            System.out.println("TrendGraph:" + dateParts[0] + " " + dateParts[1] + " " + dateParts[2]);
            SimpleDateFormat sdf = new SimpleDateFormat(PropertyList.secDBDateFormat);

            try {
                // The first two parts are parsed together with secDBDateFormat, and the third is
                // passed as separate text. A parse failure is reported and no editor is shown.
                this.eventeditor.setDate(sdf.parse(dateParts[0] + " " + dateParts[1]), dateParts[2]);
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            this.eventeditor.dialog.setSize(210, 160);
        } else if (this.SD.LDI.isMsec) {
            this.eventeditor = new EventEditorForMsec(this);
            this.eventeditor.setDate(this.SD.checkNormalToMsec(this.gcanvas.stringToDate(GraphCanvas2.centerDate)));
            this.eventeditor.dialog.setSize(270, 150);
        } else {
            this.eventeditor = new EventEditor(this);
            this.eventeditor.setDate(this.gcanvas.stringToDate(GraphCanvas2.centerDate));
            this.eventeditor.dialog.setSize(250, 170);
        }

        // Centres the editor over the frame. A frame at x=100 and 800 wide with a 250-wide dialog
        // puts the dialog at x=375.
        int x = this.getLocation().x;
        x += (this.getSize().width - this.eventeditor.dialog.getSize().width) / 2;
        int y = this.getLocation().y;
        y += (this.getSize().height - this.eventeditor.dialog.getSize().height) / 2;
        this.eventeditor.dialog.setLocation(x, y);
        this.eventeditor.makeShortCutMenu((new File(this.path, "EventRegister.csv")).getAbsolutePath());
        this.eventeditor.dialog.setVisible(true);
        this.modTime = this.eventFile.lastModified();
    }

    void commentListDrawEvent () {
        this.commentlisttable = new CommentListTable(this, PropertyList.commentListTableTitle);
        this.commentlisttable.buildTableModel(PropertyList.commentListTableColumnTitle, 0);
        // 2 is DISPOSE_ON_CLOSE.
        this.commentlisttable.setDefaultCloseOperation(2);
        this.commentlisttable.setDataOfCommentVector(this.commentVector);
        this.commentlisttable.setVisible(true);
        this.modTime = this.eventFile.lastModified();
    }

    public void commentAddToVector (String[] str) {
        this.commentVector.addElement(str);
        this.gcanvas.repaint();
    }

    public void updateComment () {
        if (this.commentDraw.getState()) {
            ReadEventFile REF = new ReadEventFile();
            REF.setFileName(this.eventFile.toString());
            this.commentVector.removeAllElements();

            for (int i = 0; i < REF.commentNo; i++) {
                String[] str = new String[]{this.gcanvas.dateToString(REF.date[i]) + "," + REF.comment[i], "" + REF.color[i].getRed(), "" + REF.color[i].getGreen(), "" + REF.color[i].getBlue()};
                this.commentVector.addElement(str);
            }

            this.gcanvas.isCommentDraw = true;
            this.gcanvas.repaint();
        }

    }

    void doEqualizationAllRange () {
        this.allYmin = this.RSF.getMinValue();
        this.allYmax = this.RSF.getMaxValue();
        System.out.println("min=" + this.allYmin + "    max=" + this.allYmax);

        for (int i = 0; i < NumOfMaxDataSet; i++) {
            if (!this.TIP[i].getTag().equals("")) {
                int no = this.SD.searchCashData(this.TIP[i].getTag());
                // 99999 is the not-found result of searchCashData. Tags that are not cached keep
                // their own range.
                if (no != 99999) {
                    this.TIP[i].SetMin(this.allYmin);
                    this.TIP[i].SetMax(this.allYmax);
                    // Every matched slot sets the same range, so the axis ends up showing
                    // allYmin..allYmax.
                    this.gcanvas.YaxisDrawMin = this.TIP[i].getMin();
                    this.gcanvas.YaxisDrawMax = this.TIP[i].getMax();
                    this.gcanvas.setTrendData(i, this.gcanvas.dataLocationSD[i], (double) this.TIP[i].getMin() * 1.0D, 1.0D * (double) this.TIP[i].getMax(), this.scrollbar.getValue(), this.DrawDataSize);
                }
            }
        }

        this.gcanvas.setYaxisDrawStyle_Number(this.allYmin, this.allYmax);
        this.gcanvas.repaint();
        // Marks equalization as active so undoEqualizeAllMinMaxRange will restore oldMin/oldMax.
        this.equalizaitionFlag = 1;
    }

    int equalizaitionFlag = 0;
    public static int tagPushNumber;

    void undoEqualizeAllMinMaxRange () {
        // Restores only slots whose data was read. Tags without data keep the equalized range.
        if (this.equalizaitionFlag == 1) {
            this.equalizaitionFlag = 1;

            for (int i = 0; i < NumOfMaxDataSet; i++) {
                if (this.gcanvas.DataReadFlag[i] == 1) {
                    this.TIP[i].SetMin(this.oldMin[i]);
                    this.TIP[i].SetMax(this.oldMax[i]);
                    this.minMaxChange(i);
                }
            }

            this.gcanvas.setYaxisDrawStyle_0_100Percent();
        }

    }

    class scrollAction implements AdjustmentListener, MouseListener {
        public void adjustmentValueChanged (AdjustmentEvent event) {
            Object object = event.getSource();
            if (object == TrendGraph.this.scrollbar) {
                TrendGraph.this.scrollbar_ValueChange();
            }

        }

        public void mouseClicked (MouseEvent e) {
        }

        public void mousePressed (MouseEvent e) {
        }

        public void mouseReleased (MouseEvent e) {
            Object object = e.getSource();
            // Reload the data when the scrollbar is released near either end
            if (object == TrendGraph.this.scrollbar && TrendGraph.this.scrollbar.getValue() <= (TrendGraph.this.scrollbar.getMaximum() - TrendGraph.this.scrollbar.getVisibleAmount()) * 0.15D || TrendGraph.this.scrollbar.getValue() >= (TrendGraph.this.scrollbar.getMaximum() - TrendGraph.this.scrollbar.getVisibleAmount()) * 0.85D) {
                TrendGraph.this.scaleChangeEvent(TrendGraph.this.nowPushNo);
            }

        }

        public void mouseEntered (MouseEvent e) {
        }

        public void mouseExited (MouseEvent e) {
        }
    }

    class ScaleButtonAction implements ActionListener {
        public void actionPerformed (ActionEvent event) {
            Object object = event.getSource();

            for (int i = 0; i < TrendGraph.this.RSBI.ButtonNumber; i++) {
                if (object == TrendGraph.this.scaleButton[i]) {
                    // A button press re-centres the centre line; a scroll release keeps its
                    // position.
                    TrendGraph.this.gcanvas.centerLineLocation = 0.5D;
                    TrendGraph.this.scaleChangeEvent(i);
                }
            }

        }
    }

    /**
     * Snapshots every slot's tag, min and max, clears the slots, applies the new range, then
     * restores each slot and requests its data again. The first request that throws is logged and
     * ends the loop, so later slots stay cleared.
     */
    void scaleChangeEvent (int btnno) {
        this.SD.ClearCashData();
        String[] oldTag = new String[NumOfMaxDataSet];
        float[] oldMin = new float[NumOfMaxDataSet];
        float[] oldMax = new float[NumOfMaxDataSet];

        int i;
        for (i = 0; i < NumOfMaxDataSet; i++) {
            oldTag[i] = this.TIP[i].getTag();
            oldMin[i] = this.TIP[i].getMin();
            oldMax[i] = this.TIP[i].getMax();
            this.gcanvas.DispFlag[i] = 0;
            this.gcanvas.DataReadFlag[i] = 0;
            this.TIP[i].SetMin();
            this.TIP[i].SetMax();
            this.TIP[i].SetKoumoku();
            this.TIP[i].SetTag();
            this.TIP[i].SetNowValue();
            this.gcanvas.repaint();
        }

        this.TrendRangeSetting(btnno);

        for (i = 0; i < this.RSBI.ButtonNumber; i++) {
            this.scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
        }

        this.scaleButton[btnno].setBackground(PropertyList.ScaleButtonPushColor);

        for (i = 0; i < NumOfMaxDataSet; i++) {
            this.TIP[i].SetTag(oldTag[i]);
            this.TIP[i].SetMin(oldMin[i]);
            this.TIP[i].SetMax(oldMax[i]);
            try {
                this.dataRequestFromTag2(i);
            } catch (Exception ee) {
                // The whole stack trace is folded into one SEVERE log message.
                StackTraceElement[] stack = ee.getStackTrace();
                String msg = ee.getClass().getName() + ": " + ee.getMessage() + "\n";

                for (int k = 0; k < stack.length; k++) {
                    msg = msg + "\tat " + stack[k] + "\n";
                }

                this.dataRenewLogger.log(Level.SEVERE, ee.toString() + " TrendGraph in 3564\n" + msg);
                return;
            }
        }

    }
    Logger dataRenewLogger = null;

}
