/*
 * Turns the inherited capture window into a search tool. The user picks channels, attaches numeric
 * or date conditions to each, and starts a background save whose outcome is summarised in a
 * separate result frame. The list on the search tab always starts with one date entry, followed by
 * the selected channels, and the dataholder array is rebuilt alongside it with one condition
 * holder per entry. Selecting an entry copies its holder into the shared condition panel, and
 * action and focus listeners write panel edits back into the holder of the entry currently
 * selected. Settings files store the selection plus every holder; both loading paths rebuild the
 * list first and then copy the saved holders in, matched by tag.
 */
package agc.tool.search;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.version.VersionCopyrightList;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.capture.binDataCapture;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Inherits the widgets and fields used throughout, including dataholder, whose length and order
 * must match searchChannelListVector because every listener indexes both with the list's selected
 * index.
 */
public class searchDataCapture extends binDataCapture{
    /**
     * Shared by the monitor thread, the start handler and the save thread; this single instance is
     * reused for every search run.
     */
    ProgressBarFrame progressbarframe = new ProgressBarFrame();   
    
    //選択項目が並ぶベクター
    public Vector searchChannelListVector = new Vector();   
    
    /**
     * Builds the window in a fixed order: the base frame with its title image, then the condition
     * tab and listener rewiring in init(), then the search-specific texts; the frame is shown
     * before deleteTemporaryFile() runs.
     */
    public searchDataCapture(){
        super("image/searchutilitytitle.jpg");
        PropertyList propertylist = new PropertyList();
        init();
        startButton.setText(agc.tool.capture.PropertyList.startSearchingButtonTitle);
        titleLabel.setText("<html><body> <p><p>"+agc.tool.capture.PropertyList.searchTitleLabel+"<p></body>");
        startButton.addActionListener(new buttonAction());
        // Set to the search folder name before deleteTemporaryFile() is called further down in
        // this constructor.
        temporalyDirectoryName = "temp_search";
        setVisible(true);
        
        /*一時フォルダを削除する*/
        this.deleteTemporaryFile();
        
        VersionString = "<html>"+VersionCopyrightList.searchProductName+" Version "
        +VersionCopyrightList.searchVersion+"<p>"+VersionCopyrightList.searchCopyright+"</html>";

        System.out.println(VersionString);
    }
    
    /**
     * Field initializers run before the constructor body, so this panel already exists when init()
     * adds it as a tab; the same holds for nMA, used by init() although declared later.
     */
    public searchConditionPanel searchconditionpanel = new searchConditionPanel();  

    /**
     * Adds the condition tab, replaces the base listeners on the add, add-all, remove and
     * remove-all buttons and on the open and save menu items, wires the condition panel, and drops
     * CSV import.
     */
    private void init(){
        /*検索条件設定パネルをタブペインに追加する*/
        tabpane.addTab(agc.tool.capture.PropertyList.searchConditionTabTitle,searchconditionpanel);
        
        /*設定条件追加ボタンのリスナーを除去し、便覧表との選択動作と
         *連動する*/
        cP.addButton.removeActionListener(cP.buttonaction);
        // Each replacement listener first runs the base behaviour and then rebuilds the search
        // list; because the rebuild creates fresh holders, any change to the selection discards
        // all conditions entered so far.
        cP.addButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                //基本動作を実行
                cP.addButtonActionPerformed(evt);
                
                //選択されたアイテムをcSPベクターにコピー    
                selectedChannelCopySearchPanel();
            }
        });
        
        /*全項目追加ボタンのリスナーを除去し、便覧表との選択動作と
         *連動する*/
        cP.allAddButton.removeActionListener(cP.buttonaction);
        cP.allAddButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                //基本動作を実行
                cP.allAddButtonActionPerformed(evt);
                
                //選択されたアイテムをcSPベクターにコピー    
                selectedChannelCopySearchPanel();      
            }
        });

        /*設定項目削除ボタンのリスナーを除去し、選択設定項目削除動作と
         *連動する*/
        cP.removeButton.removeActionListener(cP.buttonaction);
        cP.removeButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                //基本動作を実行
                cP.removeButtonActionPerformed(evt);
                
                //選択されたアイテムをcSPベクターにコピー    
                selectedChannelCopySearchPanel();
            }
        });

        cP.allRemoveButton.removeActionListener(cP.buttonaction);
        cP.allRemoveButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                //基本動作を実行
                cP.allRemoveButtonActionPerformed(evt);
                
                //選択されたアイテムをcSPベクターにコピー    
                selectedChannelCopySearchPanel();      
            }
        });
        
        //読込と保存はここのイベントを使う
        saveSettingMenu.removeActionListener(MA);
        openSettingMenu.removeActionListener(MA);
        // Swapping the inherited MA listener for nMA sends the open and save menu items to
        // newOpenSettingFile and newSaveSettingFile, which also handle the condition holders.
        saveSettingMenu.addActionListener(nMA);
        openSettingMenu.addActionListener(nMA);

        listAction listaction = new listAction();
        // Selecting an entry loads its holder into the condition panel; see listAction.
        searchconditionpanel.channelList.addListSelectionListener(listaction);
        // Changing the number of conditions stores the new count in the selected entry's holder.
        searchconditionpanel.NumberConditionJComboBox.addActionListener(new ActionListener(){
                                                                  public void actionPerformed(ActionEvent evt){
                                                                      conditionNumberComboBoxEvent();
                                                                  }
                                                              });

        //リスナーを設置                                                      
        addActionListenerInsetConditionPanel();
        // A JTextField fires its action listener only on Enter, so these focus listeners also
        // catch values left by tabbing or clicking away.
        setFocusEventToTextField();
        
        //CSVインポートの無効化
        fileMenu.remove(importMenu);
        // Both the import submenu and its CSV item are detached, so this window offers no CSV
        // import.
        importMenu.remove(csvImportMenu);
    }

    /*セーブ用・ロード用の入れ子クラス*/
    newMenuAction nMA = new newMenuAction();
    
    /*検索開始用のスレッド*/
    MonitorThread mt;
    saveTempFileThread sTFT;
    
    /**
     * Created anew for each run in saveTempFileThread that yields file names.
     */
    SearchResultMessageFrame resultmessageframe;
    
    /**
     * Set by saveTempFile() in the save thread; when that call returns null, no report is
     * produced.
     */
    public String[] filenames;
    /**
     * Parallel to cP.selectedChannelVector: index i holds the tag parsed from entry i, and
     * channelNames[i] holds the name dbprop returns for that tag.
     */
    public String[] tagNames;
    public String[] channelNames;

    /**
     * Dispatches by event source; each menu item reaches only its own method.
     */
    class newMenuAction implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            if(object == openSettingMenu) newOpenSettingFile();
            if(object == saveSettingMenu) newSaveSettingFile();
        }
    }
    
    /********************************設定ファイルを読み込む時の処理*****************************/
    
    private void newOpenSettingFile(){
        System.out.println("open");
        // A new load dialog on each call, opened in the capture property folder, which is created
        // first if missing; if mkdir fails, the dialog opens in its default folder.
        fd = new FileDialog(this,"Load Setting",FileDialog.LOAD);
        File directory = new File(capturePropertyDirectoryName+File.separator);
        if(directory.exists()==false){
            directory.mkdir();
        }
        
        if(directory.exists()==true){
            fd.setDirectory(capturePropertyDirectoryName+File.separator);
        }

        fd.setVisible(true);
        
        // getFile() is null when the dialog is cancelled, and then nothing changes.
        if(fd.getFile() != null){
            String filename = fd.getDirectory()+fd.getFile();
            // Every field read below comes from rsf after this call; when correctExit is false,
            // the method beeps and returns before touching any widget.
            rsf.load(filename);

            if(rsf.correctExit==false){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            
            /*成功した場合はデータベースとしてセット*/
            setDataBase(rsf.plslocFileName);
            
            System.out.println(filename);
            // Restores the period and layer widgets; the layer combo is enabled only when
            // isOriginalDate is false.
            oP.startTextField.setText(rsf.captureStartDate);
            oP.endTextField.setText(rsf.captureEndDate);
            oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
            oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
            
            /*すべてのデータが選択されるなら層別フィルタのコンボボックスは
             *無効にする*/
            oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate); 
            
            /*平均値が選択されたときの操作*/
            if(rsf.isOriginalDate==false){
                // Needed only in the false case; in the true case the all-data button was already
                // selected above.
                oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
            }
            
            System.out.println("checkcheck rsf.tagnameVector.size()="+rsf.tagnameVector.size());
            // loadedTags and loadedIndex are parallel. For each saved tag found in the database,
            // they hold the rebuilt list string and that tag's position in the saved holder array,
            // which is i+1 because saved holder 0 belongs to the date entry.
            Vector loadedTags = new Vector();
            Vector loadedIndex = new Vector();
            for(int i=0;i<rsf.tagnameVector.size();i++){
                // Splitting on both the quote and the comma makes the first token the bare tag;
                // for example, "T1","Flow" gives T1.
                st = new StringTokenizer((String)rsf.tagnameVector.elementAt(i),"\",");
                String tag = st.nextToken();
                System.out.println(tag);
                
                // Saved tags absent from dbprop.tagName are dropped. A matching entry is rebuilt
                // with the channel name from the database rather than the one in the file.
                for(int j=0;j<dbprop.tagName.length;j++){
                    if(tag.equals(dbprop.tagName[j])){
                        tag = "\""+tag+"\",\""+dbprop.channelName[j]+"\"";
                        // Appended after whatever the selection already holds; nothing is cleared
                        // in this method.
                        cP.selectedChannelVector.addElement(tag);
                        loadedTags.addElement(tag);
                        loadedIndex.addElement(new Integer(i+1));
                    }
                }
            }

            //選択されたベクターをセットする
            cP.selectedList.setListData(cP.selectedChannelVector);

            System.out.println("checkcheck="+cP.selectedChannelVector.size());
            
            /*未選択ベクターから同じ項目を消す*/
            cP.clearUnselectedList();

            // This rebuilds dataholder with empty holders. The copy from rsf.dataholder below
            // must come after it, or the loaded conditions would be overwritten.
            selectedChannelCopySearchPanel();

            /*検索条件パラメータを引き継ぐ*/
            if(rsf.dataholder != null && rsf.dataholder.length > 0){
                // Holder 0 is the date entry in both arrays, so it is copied directly.
                dataholder[0] = rsf.dataholder[0];
                for(int k=0;k<loadedTags.size();k++){
                    int from = ((Integer)loadedIndex.elementAt(k)).intValue();
                    // lastIndexOf finds where the tag landed in the rebuilt list. Example with an
                    // empty prior selection: saved tags A, B, C, with B missing from the database,
                    // give loadedTags A, C and loadedIndex 1, 3. The list is then date, A, C, so
                    // dataholder[1] gets saved[1], dataholder[2] gets saved[3], and B's holder is
                    // skipped.
                    int to = searchChannelListVector.lastIndexOf(loadedTags.elementAt(k));
                    // from must lie inside the saved array, and to must point past the date entry;
                    // a tag not found gives -1 and is skipped.
                    if(from < rsf.dataholder.length && to > 0){
                        dataholder[to] = rsf.dataholder[from];
                    }
                }
            }
        }
    }

    /*環境設定ロード操作*/
    public void load(String filename){
        System.out.println("############# super.load start");
        // The search list is rebuilt only after the base load returns, and rsf is read only after
        // that.
        super.load(filename);
        System.out.println("############# super.load end");

        // Runs after the base load, so the rebuilt list and its fresh holders follow the loaded
        // selection.
        selectedChannelCopySearchPanel();
        
        /*検索条件パラメータを引き継ぐ*/
        // A saved tag missing from the database is not in the list, so each holder goes to the
        // entry of its own tag.
        if(rsf.dataholder != null && rsf.dataholder.length > 0){
            dataholder[0] = rsf.dataholder[0];
            // Saved holder i+1 belongs to tag i, so the loop stops when i+1 reaches the end of the
            // saved array; tags without a holder are ignored.
            for(int i=0;i<rsf.tagnameVector.size() && i+1<rsf.dataholder.length;i++){
                // The prefix keeps the opening quote and the closing quote plus comma, so tag T1
                // gives "T1", and cannot match an entry for T10.
                String tag = "\""+new StringTokenizer((String)rsf.tagnameVector.elementAt(i),"\",").nextToken()+"\",";
                // k starts at 1, so the date entry is not overwritten here. Every list entry whose
                // tag matches receives the same saved holder object.
                for(int k=1;k<searchChannelListVector.size();k++){
                    if(((String)searchChannelListVector.elementAt(k)).startsWith(tag)){
                        dataholder[k] = rsf.dataholder[i+1];
                    }
                }
            }
        }
    }

    
    /**
     * Writes a text settings file in this order: database file name, start and end dates, layer
     * line, the selected channel strings between list markers, then a condition section. That
     * section holds the entry count and, for each list entry including the date entry, one header
     * line plus one line per condition slot.
     */
    private void newSaveSettingFile(){
        System.out.println("save");
        fd = new FileDialog(this,"Save Setting",FileDialog.SAVE);
        File directory = new File(capturePropertyDirectoryName+File.separator);
        
        if(directory.exists()==false){
            directory.mkdir();
        }
        
        if(directory.exists()==true){
            fd.setDirectory(capturePropertyDirectoryName+File.separator);
        }

        fd.setVisible(true);
        String filename;

        if(fd.getFile() != null){
            // Everything from the first dot on is dropped before the suffix is added, so
            // run.old.txt is saved as run followed by a dot and suffix.
            st = new StringTokenizer(fd.getFile(),".");
            filename = st.nextToken()+"."+suffix;
            wstf.OpenFile(fd.getDirectory()+filename);

            wstf.add("[DataBaseFileName(plsloc)],"+selectedPLSFileName);

            wstf.add("[captureStartDate],"+oP.startTextField.getText());
            wstf.add("[captureEndDate],"+oP.endTextField.getText());
            // Layer line format: the all-data flag, then the selected layer combo index.
            if(oP.allDataRadioButton.isSelected()){
                wstf.add("[LayerSelection],"+oP.allDataRadioButton.isSelected()
                                +","+oP.layerSelectComboBox.getSelectedIndex());
            }else{
                wstf.add("[LayerSelection],"+oP.allDataRadioButton.isSelected()
                                +","+oP.layerSelectComboBox.getSelectedIndex());
            }
            wstf.add("[SelectedChannelListStart]");

            for(int i=0;i<cP.selectedChannelVector.size();i++){
                wstf.add((String)cP.selectedChannelVector.elementAt(i));
            }
            
            wstf.add("[SelectedChannelListEnd]");

            wstf.add("[SearchConditionListStart]");
            
            // The count includes the date entry and equals the number of holder blocks that
            // follow.
            wstf.add(""+searchChannelListVector.size());
        
            String str="";
            for(int i=0;i<searchChannelListVector.size();i++){
                // Header line of each block: condition count, the entry's list string (channel
                // entries contain a comma of their own), and the isTotalAnd flag.
                wstf.add(dataholder[i].NumberOfCondition+","+
                            (String)searchChannelListVector.elementAt(i)+","+
                            dataholder[i].isTotalAnd);

                // One line per slot, for ConditionNumberComboBoxTitle.length-1 slots regardless of
                // NumberOfCondition, so unused slots are saved too. Each line holds the quoted
                // first value, first combo index, isAnd, quoted second value and second combo
                // index.
                for(int j=0;j<searchconditionpanel.ConditionNumberComboBoxTitle.length-1;j++){
                    str="\""+dataholder[i].no1Value[j]     +"\","+
                             dataholder[i].selectedComboBoxID1[j]+","+
                             dataholder[i].isAnd[j]             +",\""+
                             dataholder[i].no2Value[j]     +"\","+
                             dataholder[i].selectedComboBoxID2[j];
                    wstf.add(str);
                }
            }
                
            wstf.add("[SearchConditionListEnd]");
            wstf.close();
       }
    }
    
    /**
     * Loads the selected entry's holder into the shared condition panel and switches the panel
     * between date and value input.
     */
    class listAction implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent evt){
            Object object = evt.getSource();
            if(object == searchconditionpanel.channelList){
                int selectedNo = searchconditionpanel.channelList.getSelectedIndex();

                // Entry 0 is the date entry, so every sub-panel switches to date input; any other
                // index, including -1 when the selection is cleared, switches to value input.
                if(selectedNo == 0){
                    for(int i = 0;i<searchconditionpanel.setconditionPanel.length;i++){
                        searchconditionpanel.setconditionPanel[i].setDateSearchMode(true);
                        searchconditionpanel.setconditionPanel[i].messageLabel.setText(agc.tool.capture.PropertyList.inputDateLabel);
                    }
                }else{
                    for(int i = 0;i<searchconditionpanel.setconditionPanel.length;i++){
                        searchconditionpanel.setconditionPanel[i].setDateSearchMode(false);
                        searchconditionpanel.setconditionPanel[i].messageLabel.setText(agc.tool.capture.PropertyList.inputValueLabel);
                    }
                }
                
                if(selectedNo >= 0){    
                    searchconditionpanel.NumberConditionJComboBox.setEnabled(true);

                    // The combo's own action listener, conditionNumberComboBoxEvent, writes this
                    // same count back to the selected holder, so the holder is unchanged; the call
                    // below then applies the count to the panel.
                    searchconditionpanel.NumberConditionJComboBox.setSelectedIndex(dataholder[selectedNo].NumberOfCondition);

                    /*条件数の適用*/
                    searchconditionpanel.NumberConditionJComboBoxActionPerformed();

                    // Both buttons are set from the single isTotalAnd flag.
                    searchconditionpanel.andRadioButton.setSelected(dataholder[selectedNo].isTotalAnd);
                    searchconditionpanel.orRadioButton.setSelected(!dataholder[selectedNo].isTotalAnd);

                    /*条件のセット*/
                    System.out.println("^^^^^totalAnd="+dataholder[selectedNo].isTotalAnd);
                    for(int i=0;i<searchconditionpanel.ConditionNumberComboBoxTitle.length-1;i++){

                        // Text is restored for every slot, including those beyond
                        // NumberOfCondition, so values in unused slots survive switching entries.
                        searchconditionpanel.setconditionPanel[i].value1TextField.setText(dataholder[selectedNo].no1Value[i]             );
                        searchconditionpanel.setconditionPanel[i].value2TextField.setText(dataholder[selectedNo].no2Value[i]             );

                        /*日付選択モードの時は、日付選択モードのコンボボックス値を受け取る*/
                        if(selectedNo==0){
                            // Only the combo pair that matches the entry's mode is set;
                            // selectedComboBoxID1 and selectedComboBoxID2 are indexes into that
                            // pair's items.
                            searchconditionpanel.setconditionPanel[i].condition1JComboBoxDate.setSelectedIndex(dataholder[selectedNo].selectedComboBoxID1[i]);
                            searchconditionpanel.setconditionPanel[i].condition2JComboBoxDate.setSelectedIndex(dataholder[selectedNo].selectedComboBoxID2[i]);
                        }else{                    
                            searchconditionpanel.setconditionPanel[i].condition1JComboBox.setSelectedIndex(dataholder[selectedNo].selectedComboBoxID1[i]);
                            searchconditionpanel.setconditionPanel[i].condition2JComboBox.setSelectedIndex(dataholder[selectedNo].selectedComboBoxID2[i]);
                        }

                        searchconditionpanel.setconditionPanel[i].andJRadioButton.setSelected(dataholder[selectedNo].isAnd[i]);
                        searchconditionpanel.setconditionPanel[i].orJRadioButton.setSelected(!dataholder[selectedNo].isAnd[i]);

                        System.out.println("----dataholder["+selectedNo+"].isAnd["+i+"]="+dataholder[selectedNo].no1Value[i]);
                    }
                }else{
                   // With no entry selected, the count combo is disabled, because there is no
                   // holder to store a count in.
                   searchconditionpanel.NumberConditionJComboBox.setEnabled(false);
                }
            }
        }
    }    

    /*********************検索条件設定パネルからいただいた情報*********************************/

    /*選択された項目を左画面にコピーする*/
    private void selectedChannelCopySearchPanel(){
        /*選択変更があるので一度検索項目をクリアして再セットする*/
        searchChannelListVector.removeAllElements();
        
        /*選択された項目を検索項目に足す*/
        searchChannelListVector.addElement("\""+agc.tool.capture.PropertyList.searchDate+"\"");
        // The date entry always comes first, so channel i of the selection becomes list entry i+1.
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            searchChannelListVector.addElement(cP.selectedChannelVector.elementAt(i));
        }
        
        /*リストを再セットする*/
        searchconditionpanel.channelList.setListData(searchChannelListVector);
        
        /*データホルダーを再生する*/
        dataholder = new searchConditionDataHolder[searchChannelListVector.size()];
        // Every holder is replaced with a new one, so conditions typed earlier are lost; the load
        // paths copy saved holders in after this call.
        for(int i=0;i<searchChannelListVector.size();i++){
            dataholder[i] = new searchConditionDataHolder();
        }
        
        // If the list has no selection after setListData, the count combo stays disabled until the
        // user picks an entry.
        if(searchconditionpanel.channelList.getSelectedIndex()<0){
            System.out.println("list is not selected.");
            searchconditionpanel.NumberConditionJComboBox.setEnabled(false);
        }
    }

    /**
     * Stores the combo index as the condition count of the selected entry, and does nothing when
     * no entry is selected. Index 2 means two active slots, since checks and reports loop while j
     * < NumberOfCondition.
     */
    public void conditionNumberComboBoxEvent(){
        /*選択されたJList要素の番号を取得する*/
        int selectedNumber = 
                    searchconditionpanel.channelList.getSelectedIndex();
        System.out.println("selectedJList1Number="+selectedNumber);

        if(selectedNumber >= 0){
            int conditionNumber = 
                    searchconditionpanel.NumberConditionJComboBox.getSelectedIndex();
        
            dataholder[selectedNumber].NumberOfCondition = conditionNumber;
        }
    }
    
    /*検索条件設定パネルにリスナーを設置する*/
    private void addActionListenerInsetConditionPanel(){
        // One shared listener serves every widget and tells them apart by event source.
        conditionSetAction conditionsetaction = new conditionSetAction();
        searchconditionpanel.andRadioButton.addActionListener(conditionsetaction);
        searchconditionpanel.orRadioButton.addActionListener(conditionsetaction);

        // Slots run up to ConditionNumberComboBoxTitle.length-1, the same bound used when saving
        // and when loading the panel.
        for(int i=0;i<searchconditionpanel.ConditionNumberComboBoxTitle.length-1;i++){
            searchconditionpanel.setconditionPanel[i].value1TextField.addActionListener(conditionsetaction);
            searchconditionpanel.setconditionPanel[i].value2TextField.addActionListener(conditionsetaction);

            searchconditionpanel.setconditionPanel[i].condition1JComboBox.addActionListener(conditionsetaction);
            searchconditionpanel.setconditionPanel[i].condition2JComboBox.addActionListener(conditionsetaction);
            searchconditionpanel.setconditionPanel[i].andJRadioButton.addActionListener(conditionsetaction);
            searchconditionpanel.setconditionPanel[i].orJRadioButton.addActionListener(conditionsetaction);
            searchconditionpanel.setconditionPanel[i].condition1JComboBoxDate.addActionListener(conditionsetaction);
            searchconditionpanel.setconditionPanel[i].condition2JComboBoxDate.addActionListener(conditionsetaction);
        }
    }
    
    /*条件設定のリスナー*/
    class conditionSetAction implements ActionListener{
        /**
         * Copies the value of whichever widget fired into the holder of the selected entry.
         */
        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            
            int selectedNo = searchconditionpanel.channelList.getSelectedIndex();
            // With no selected entry there is no holder to write to.
            if(selectedNo < 0) return;
            
            if(object == searchconditionpanel.andRadioButton){
                dataholder[selectedNo].isTotalAnd = searchconditionpanel.andRadioButton.isSelected();
            }
            
            if(object == searchconditionpanel.orRadioButton){
                // Selecting the or button stores false; selecting the and button stores true.
                dataholder[selectedNo].isTotalAnd = !searchconditionpanel.orRadioButton.isSelected();
            }

            for(int i=0;i<searchconditionpanel.ConditionNumberComboBoxTitle.length-1;i++){

                if(object == searchconditionpanel.setconditionPanel[i].value1TextField){
                    dataholder[selectedNo].no1Value[i] = 
                        searchconditionpanel.setconditionPanel[i].value1TextField.getText();
                }
                if(object == searchconditionpanel.setconditionPanel[i].value2TextField){
                    dataholder[selectedNo].no2Value[i] = 
                        searchconditionpanel.setconditionPanel[i].value2TextField.getText();
                }
                if(object == searchconditionpanel.setconditionPanel[i].condition1JComboBox){
                        dataholder[selectedNo].selectedComboBoxID1[i] = 
                        searchconditionpanel.setconditionPanel[i].condition1JComboBox.getSelectedIndex();
                }
                if(object == searchconditionpanel.setconditionPanel[i].condition2JComboBox){
                    dataholder[selectedNo].selectedComboBoxID2[i] = 
                        searchconditionpanel.setconditionPanel[i].condition2JComboBox.getSelectedIndex();    
                }
                if(object == searchconditionpanel.setconditionPanel[i].condition1JComboBoxDate){
                    // A date combo firing while a channel entry is selected only logs a message;
                    // its index is still stored.
                    if(selectedNo!=0){System.out.println(agc.tool.capture.PropertyList.notDateDesignateError);}
                    dataholder[selectedNo].selectedComboBoxID1[i] = 
                                searchconditionpanel.setconditionPanel[i].condition1JComboBoxDate.getSelectedIndex();
                }
                if(object == searchconditionpanel.setconditionPanel[i].condition2JComboBoxDate){
                    if(selectedNo!=0){System.out.println(agc.tool.capture.PropertyList.notDateDesignateError);}
                    dataholder[selectedNo].selectedComboBoxID2[i] = 
                                searchconditionpanel.setconditionPanel[i].condition2JComboBoxDate.getSelectedIndex();
                }
                       
                // isAnd joins the two comparisons inside one slot, while isTotalAnd joins the
                // slots of an entry, as the report text built in saveTempFileThread shows.
                if(object == searchconditionpanel.setconditionPanel[i].andJRadioButton){
                    if(searchconditionpanel.setconditionPanel[i].andJRadioButton.isSelected()){
                        dataholder[selectedNo].isAnd[i] = true;
                    }else{
                        dataholder[selectedNo].isAnd[i] = false;
                    }
                }
                if(object == searchconditionpanel.setconditionPanel[i].orJRadioButton){
                    if(searchconditionpanel.setconditionPanel[i].orJRadioButton.isSelected()){
                        dataholder[selectedNo].isAnd[i] = false;
                    }else{
                        dataholder[selectedNo].isAnd[i] = true;
                    }
                }
            }
        }
    }
    
    /*検索条件を確認する*/
    public boolean checkSearchCondition(){
        // Becomes true once any active slot of any entry has a comparison chosen; if none has, the
        // search is refused.
        boolean isAnyConditionCheckBoxisSetted = false;
        
        /*検索条件を整理し、開始し得るかどうかを判断する*/
        for(int i=0;i<searchconditionpanel.channelList.getModel().getSize();i++){
            
            /*日付チェック*/
            if(i==0){
                // Only the first NumberOfCondition slots are checked; combo index 0 means that
                // comparison is unused, and its text is ignored.
                for(int j=0;j<dataholder[i].NumberOfCondition;j++){
                    
                    if(dataholder[i].selectedComboBoxID1[j]==0){

                    }else{
                        isAnyConditionCheckBoxisSetted = true;
                        // A null from stringToDate rejects the text; the message shows the
                        // expected form, 2001/1/1 0:00:00.
                        if(stringToDate(dataholder[i].no1Value[j])==null){
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,agc.tool.capture.PropertyList.inputDateErrorMessage+"(Ex:2001/1/1 0:00:00)","Error",
                                                          JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                    
                    if(dataholder[i].selectedComboBoxID2[j]==0){

                    }else{
                        isAnyConditionCheckBoxisSetted = true;
                        if(stringToDate(dataholder[i].no2Value[j])==null){
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,agc.tool.capture.PropertyList.inputDateErrorMessage+"(Ex:2001/1/1 0:00:00)","Error",
                                                          JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                }
                
            /*数値チェック*/
            }else{
                /*条件を整理して項目毎にチェックする*/
                for(int j=0;j<dataholder[i].NumberOfCondition;j++){
                    /*１番目の条件*/
                    if(dataholder[i].selectedComboBoxID1[j]==0){
                    }else{
                        isAnyConditionCheckBoxisSetted = true;

                        try{
                            if(i==0){
                                System.out.println("+++******++++++*******++++++**********");
                            }else{
                                // Float.valueOf throws NumberFormatException for text such as 12a,
                                // while 1e3 and -0.5 pass.
                                Float.valueOf(dataholder[i].no1Value[j]).floatValue();
                            }
                        }catch(NumberFormatException e){
                            // Selecting the entry fires listAction, which loads that entry into
                            // the panel before slot j's field takes focus.
                            searchconditionpanel.channelList.setSelectedIndex(i);
                            searchconditionpanel.setconditionPanel[j].value1TextField.grabFocus();
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,"値が不適切です。","Error",
                                                          JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                    
                    /*２番目の条件*/
                    if(dataholder[i].selectedComboBoxID2[j]==0){
                    }else{
                        isAnyConditionCheckBoxisSetted = true;
                        
                        try{
                            Float.valueOf(dataholder[i].no2Value[j]).floatValue();
                        }catch(NumberFormatException e){
                            searchconditionpanel.channelList.setSelectedIndex(i);
                            searchconditionpanel.setconditionPanel[j].value2TextField.grabFocus();
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,"値が不適切です。","Error",
                                                          JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                }
            }
        }
        
        /*、条件がセットされていないとき*/
        if(isAnyConditionCheckBoxisSetted==false){
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,agc.tool.capture.PropertyList.notSetConditionErrorMessage,"Error",
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        return true;
    }
    
    /*フォーカスイベント*/
    private void setFocusEventToTextField(){
        // A new listener per slot, although each listener finds its slot from the event source.
        for(int i=0;i<searchconditionpanel.ConditionNumberComboBoxTitle.length-1;i++){
            textFieldFocusEvent textfocus = new textFieldFocusEvent();
            searchconditionpanel.setconditionPanel[i].value1TextField.addFocusListener(textfocus);
            searchconditionpanel.setconditionPanel[i].value2TextField.addFocusListener(textfocus);
        }
    }
    
    /*フォーカスイベント*/
    class textFieldFocusEvent implements FocusListener{
        public void focusGained(FocusEvent e){}
        
        /**
         * Only slots below NumberOfCondition are stored on focus loss; text in a slot beyond the
         * count is kept only if Enter was pressed there.
         */
        public void focusLost(FocusEvent e){
            int selectedListNumber;
            Object object = e.getSource();
            selectedListNumber = searchconditionpanel.channelList.getSelectedIndex();
            if(selectedListNumber < 0) return;
            
            for(int j=0;j<dataholder[selectedListNumber].NumberOfCondition;j++){
                if(object == searchconditionpanel.setconditionPanel[j].value1TextField){
                    dataholder[selectedListNumber].no1Value[j] = 
                        searchconditionpanel.setconditionPanel[j].value1TextField.getText();
                }

                if(object == searchconditionpanel.setconditionPanel[j].value2TextField){
                    dataholder[selectedListNumber].no2Value[j] = 
                        searchconditionpanel.setconditionPanel[j].value2TextField.getText();
                }
            }
        }
    }
    
    /**
     * Start button handler: validates first, then launches the monitor and save threads.
     */
    class buttonAction implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            if(object == startButton){
                /*期間と項目を確かめる*/
                if(checkOportunityAndChannel()==false){return;}
                
                // Runs only after the period and channel check passes; either check failing stops
                // before any thread starts.
                if(checkSearchCondition()==false){return;}
                
                // The progress frame is handed to dtbf before either thread starts.
                dtbf.setProgressBarFrame(progressbarframe);

                /*プログレスバーを表示して一時ファイルをセーブする*/
                mt = new MonitorThread();    
                mt.start();
                
                progressbarframe.startMonitor();
                
                // The save and the report run on this separate thread, and the handler returns
                // right after starting it.
                saveTempFileThread sTFT = new saveTempFileThread();
                sTFT.start();
            }
        }
    }
    
    /*プログレスバー*/
    class MonitorThread extends Thread{
        public MonitorThread(){}
        
        public void run(){
            // Shows the progress frame from this thread; the save thread calls stopProgress once
            // saveTempFile returns.
            progressbarframe.setVisible(true);
            progressbarframe.startMonitor();
        }
    }
    
     /*テンポラリパラメータファイル保存用スレッド*/
    class saveTempFileThread extends Thread{
        public saveTempFileThread(){}
        
        public void run(){
                // Blocks this thread until the save returns; the progress bar is stopped whether
                // or not file names came back.
                filenames = saveTempFile();
                progressbarframe.stopProgress();
                
                // A null result ends the run with no report, and only the thread fields are
                // cleared.
                if(filenames==null){
                }else{
                    System.out.println("次の手順へ");
                    
                    /*選択された項目からタグ名を読み出す*/
                    tagNames = new String[cP.selectedChannelVector.size()];
                    channelNames = new String[cP.selectedChannelVector.size()];
                    
                    StringTokenizer st;
                    for(int i=0;i<cP.selectedChannelVector.size();i++){
                        // Splitting on quotes yields the tag first; for example, "T1","Flow" gives
                        // T1.
                        st = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\"");
                        if(st.countTokens()>0){
                            tagNames[i] = st.nextToken();
                        }else{
                            st = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),",");
                            tagNames[i] = st.nextToken();
                        }
                        channelNames[i] = dbprop.channelNameIs(tagNames[i]);
                    }
                    
                    /*ウィンドウを表示*/
                    resultmessageframe = new SearchResultMessageFrame();
                    resultmessageframe.setDBProp(dbprop);
                    resultmessageframe.setParent(searchDataCapture.this);

                    resultmessageframe.opportunityTextArea.append("from "+oP.startTextField.getText()+"\n");
                    resultmessageframe.opportunityTextArea.append("to "+oP.endTextField.getText());

                    // count is the number of true flags in searchResult, whose length is reported
                    // as the total sample number.
                    int count = 0;
                    for(int k=0;k<searchResult.length;k++){
                        if(searchResult[k])count++;
                    }
                    
                    /*検索条件を出力する*/
                    Vector conditionVector = new Vector();
                    // Each list entry contributes its name line, then one line per active slot
                    // that has a comparison chosen.
                    String and="",totaland="",str;
                    for(int i=0;i<searchChannelListVector.size();i++){
                        conditionVector.addElement(""+(String)searchconditionpanel.channelList.getModel().getElementAt(i));
                        for(int j=0;j<dataholder[i].NumberOfCondition;j++){
                            if(dataholder[i].isAnd[j]){
                                and = agc.tool.capture.PropertyList.andString;
                            }else{
                                and = agc.tool.capture.PropertyList.orString;
                            }
                            
                            if(dataholder[i].isTotalAnd){
                                totaland = "    "+agc.tool.capture.PropertyList.andString+"  ";
                            }else{
                                totaland = "  "+agc.tool.capture.PropertyList.orString+"  ";
                            }
                            
                            // The first slot is indented with spaces, and later slots start with
                            // the entry's and/or word. A second slot with only its first
                            // comparison set reads as the or-word, an opening bracket, the value,
                            // the comparison text and a closing bracket.
                            if(j==0){
                                str = "         (";
                            }else{
                                str = totaland + "(";
                            }
                            
                            // The combo index picks the comparison text from judgeFunction, or
                            // from judgeFunctionDate for the date entry.
                            if(dataholder[i].selectedComboBoxID1[j]!=0){                
                                if(i!=0){
                                    str += dataholder[i].no1Value[j]+" "+
                                        setConditionPanel.judgeFunction[dataholder[i].selectedComboBoxID1[j]];
                                }else{                
                                    str += dataholder[i].no1Value[j]+" "+
                                        setConditionPanel.judgeFunctionDate[dataholder[i].selectedComboBoxID1[j]];
                                 }
                            }
                            
                            // The within-slot and/or word appears only when both comparisons are
                            // set.
                            if(dataholder[i].selectedComboBoxID1[j]!=0&&dataholder[i].selectedComboBoxID2[j]!=0){
                                str += " "+and+" ";
                            }
                            
                            if(dataholder[i].selectedComboBoxID2[j]!=0){
                                if(i!=0){
                                    str += dataholder[i].no2Value[j]+" "+
                                            setConditionPanel.judgeFunction[dataholder[i].selectedComboBoxID2[j]];
                                }else{
                                    str += dataholder[i].no2Value[j]+" "+
                                            setConditionPanel.judgeFunctionDate[dataholder[i].selectedComboBoxID2[j]];
                                }
                            }
                            
                            str += ")";
                            // A slot with neither comparison chosen has its line built but not
                            // added.
                            if(dataholder[i].selectedComboBoxID1[j]==0&&dataholder[i].selectedComboBoxID2[j]==0) continue;
                            
                            conditionVector.addElement(str);
                        }
                    }
                    
                    resultmessageframe.conditionList.setListData(conditionVector);
                    
                    resultmessageframe.setResult(dbprop.getSamplingTime()[selectedLayerNumber],searchResult.length,count);
                    
                    if(dbprop.isMsec==true){
                        resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.samplingTimeString+
                                                                agc.tool.capture.PropertyList.msec+" : "+
                                                                dbprop.getSamplingTime()[selectedLayerNumber]+"\n");
                    }else{
                        resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.samplingTimeString+
                                                                agc.tool.capture.PropertyList.sec+" : "+
                                                                dbprop.getSamplingTime()[selectedLayerNumber]+"\n");
                    }
                    resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.totalSamplingNumber+" : "+searchResult.length+"\n");
                    resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.agreementDataNumber+" : "+count+"\n");
                    // Percentage of matching samples; for example, 25 of 200 gives 12.5. It is
                    // computed in double and then cast to float, and with no samples the result is
                    // NaN.
                    resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.agreementDataProportion+" : "+(float)(100D*count/searchResult.length)+"\n");
                    
                    // Centres the result frame over this window; for example, a window at x 100
                    // and 800 wide, with a 400-wide result frame, gives x 300.
                    int x = getLocation().x;
                    x += (getSize().width - resultmessageframe.getSize().width)/2;
                    int y = getLocation().y;
                    y += (getSize().height - resultmessageframe.getSize().height)/2;
                    resultmessageframe.setLocation(x,y);
                    resultmessageframe.setVisible(true);
                    
                    for(int i=0;i<filenames.length;i++){
                        System.out.println(filenames[i]);
                    }
                    
                    try{
                        // A short pause, with the result frame already visible, before this window
                        // hides itself.
                        sleep(700);
                    }catch(InterruptedException e){}
                    
                    /*自己を消す*/
                    setVisible(false);
                }
                // Clears the outer thread fields, so the next start begins with no thread
                // references.
                sTFT = null;
                mt = null;
            }
    }
    
    /*メイン*/
    public static void main(String[] argv){
        // Shows an error dialog and ends the JVM with status 1 via System.exit.
        JOptionPane.showMessageDialog(null,"This application can't launch as stand alone.","",JOptionPane.ERROR_MESSAGE);
        System.exit(1);
        
        /*引数情報*/
        boolean nomenuOption = false;
        boolean inputFileOption = false;
        String inputfilename = null;
        StringTokenizer st,st2;
        
        /*メインクラス*/
        searchDataCapture mytest = null;
        
        if(argv.length == 0){
            mytest = new searchDataCapture();
        }else{
            String string = "";
            for(int i = 0;i<argv.length;i++){
                string += " "+argv[i];
            }
            string = string.trim();
            System.out.println(string);
            st = new StringTokenizer(string,"-");

            String[] args = new String[st.countTokens()];
            for(int i=0;i<args.length;i++){
                args[i] = st.nextToken().trim();
            }

            for(int i=0;i<args.length;i++){
                /*判断材料の検索*/
                if(args[i].equals("help")){
                  System.out.println("-help                         print argument list");
                  System.out.println("-input:filename               set input csvfile name");
                  System.exit(1);
                }
                
                if(args[i].equals("nomenu")){
                    nomenuOption = true;
                }
                
                st2 = new StringTokenizer(args[i],":");
                String argString = st2.nextToken();
                if(argString.equals("input")){
                    inputfilename = "";
                    boolean isFirst = true;
                    while(st2.hasMoreTokens()){
                        if(isFirst == true){
                            inputfilename += st2.nextToken();
                            isFirst = false;
                        }else{
                            inputfilename += ":"+st2.nextToken();
                        }
                    }
                  
                    inputFileOption = true;
                    System.out.println("inputfile="+inputfilename);
                }
            }
            
            /*画面を開く*/
            mytest = null;
            if(nomenuOption){
                mytest = new searchDataCapture();
            }else{
                mytest = new searchDataCapture();
            }

            if(inputFileOption==true){
                System.out.println("***inputFileOption On.");
                
                File inputfile = new File(inputfilename);
                File tempfile = new File(PropertyList.temporaryDirectoryName,PropertyList.captureTemporaryFileName);
                
                if(inputfile.getAbsolutePath().equals(tempfile.getAbsolutePath())){
                    mytest.isStandAloneApplication = false;
                }
                mytest.load(inputfilename);
            }  
            mytest.setVisible(true);
        }
    }
}
