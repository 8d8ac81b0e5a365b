/*
 * A modal dialog lets the user edit up to MaxSettableButtonNumber scale-button rows, each with a
 * title, a time span and either an automatic or a manually chosen sampling layer, starting from
 * the values read through ReadScaleButtonInfo. The arrays rowPanel, isDetail and layerNumber are
 * indexed by row and must stay aligned, because the detail dialog and the save step both read all
 * three by the same index. A detail button opens detailScaleCustmize for its row; that row's index
 * is kept in dsc.Number, and the choice listener writes the chosen layer back into layerNumber and
 * isDetail as soon as a valid layer is picked. Save validates every selected row, sorts the rows
 * longest span first and writes them to parent.SD.ScaleButtonInfoFile. It then closes the dialog
 * and asks whether to end the program.
 */
package agc.pleasure.TrendGraph;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import brivolor.File.WriteStringToFile;

public class ScaleButtonEnvironmentFrame extends JDialog{
    /**
     * Starts at 5, but the constructor replaces it with RSBI.ButtonNumber before initFrame reads
     * it.
     */
    int NumberOfScaleButton = 5;                //指定された第-軸の数
    /**
     * Sizes rowPanel, isDetail and layerNumber and sets the grid height, so every loop that runs
     * to this bound touches every row, whether or not the row is selected.
     */
    int MaxSettableButtonNumber = 20;             //最大で何個のボタンが設定できるか
    ScrollPane scrollpane = new ScrollPane();
    JPanel centerPanel = new JPanel();
    ScaleButtonEnvRowPanel[] rowPanel;
    JButton save = new JButton(PropertyList.scaleSettingSaveButton);
    JButton cancel = new JButton(PropertyList.scaleSettingCancelButton);
    JPanel underPanel = new JPanel();
    
    ReadScaleButtonInfo RSBI;
    TrendGraph parent;
    boolean[] isDetail;            	//各ボタン毎に詳細設定されているかどうかを判別するための配列
    /**
     * A value of -1 means no layer has been assigned, and it must never be used as an index into
     * SamplingTime.
     */
    public int[] layerNumber;            //保存されている情報基づいたLayer番目のデータ配列を格納しているかを指す
    /**
     * tempInt, tempBool and tempPanel are scratch slots for the three-way swap in the sort inside
     * save_ActionPerformed.
     */
    public int tempInt;
    public boolean tempBool;
    public ScaleButtonEnvRowPanel tempPanel;
    public detailScaleCustmize dsc;

    /**
     * Copying RSBI.LayerNumber and isManualSetting into arrays of length MaxSettableButtonNumber
     * requires isManualSetting to hold no more than 20 entries, or the copy overruns.
     */
    public ScaleButtonEnvironmentFrame(ReadScaleButtonInfo RSBI,TrendGraph parent) {
        super(parent,PropertyList.scaleSettingWindowTitle,true);
    	this.parent = parent;
        this.RSBI = RSBI;
        this.NumberOfScaleButton = RSBI.ButtonNumber;
   
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        rowPanel = new ScaleButtonEnvRowPanel[MaxSettableButtonNumber];
        isDetail = new boolean[MaxSettableButtonNumber];
        layerNumber = new int[MaxSettableButtonNumber];
        // initFrame runs before the defaults below are set, but it only reads RSBI and not
        // layerNumber or isDetail, so the order does no harm.
        initFrame();
        
        
        for(int j=0;j<MaxSettableButtonNumber;j++){
        	layerNumber[j] = -1;	//とりあえずlayerNumber同士がかぶることがないように-1で初期化しておく
        	isDetail[j] = false;	//とりあえずすべての主軸に関しては、詳細設定をされていない状態で始まる
        }
        // Overwrites the -1/false defaults with the saved values, so rows beyond the saved count
        // keep layer -1 and the automatic setting.
        for(int j=0;j<RSBI.isManualSetting.length;j++){
        	layerNumber[j] = RSBI.LayerNumber[j];
        	isDetail[j] = RSBI.isManualSetting[j];
        }

        
        // A single listener instance serves both buttons; actionPerformed tells them apart by
        // comparing the event source.
        ActionEvent myaction = new ActionEvent();
        
        save.addActionListener(myaction);
        cancel.addActionListener(myaction);
        setSize(400,400);

    }//public ScaleButtonEnvironmentFrame(ReadScaleButtonInfo RSBI){
    
    public void initFrame(){
        scrollpane.add(centerPanel);
        getContentPane().add(scrollpane, BorderLayout.CENTER);

        // One grid row more than the button limit, to hold the header row added first.
        centerPanel.setLayout(new GridLayout(MaxSettableButtonNumber+1,1));
        JPanel tempPanel = new JPanel();
        centerPanel.add(new ScaleButtonEnvRowPanel(true,parent));
        ActionEvent myaction = new ActionEvent();
        for(int i=0;i<MaxSettableButtonNumber;i++){
            rowPanel[i] = new ScaleButtonEnvRowPanel();
            centerPanel.add(rowPanel[i]);
            rowPanel[i].setSelected(false);
            // Every row's detail button is wired up here, but actionPerformed only answers for the
            // first NumberOfScaleButton rows.
            rowPanel[i].detailButton.addActionListener(myaction);
        }
        

        //設定されているボタン情報を画面に表示させる
        for(int i=0;i<NumberOfScaleButton;i++){
            rowPanel[i].setSelected(true);
            rowPanel[i].setButtonTitle(RSBI.ButtonTitle[i]);
            // Turns a stored point count back into a span: (DrawSize-1) times the layer's sampling
            // time, with the 1L forcing long arithmetic. For example, DrawSize 721 on a layer
            // sampled every 5 gives "3600", which is the inverse of the sec/SamplingTime+1 written
            // on save.
            rowPanel[i].setSecond(""+(RSBI.DrawSize[i]-1)*1L*parent.SD.SamplingTime[RSBI.LayerNumber[i]]);
        }

        underPanel.setLayout(new FlowLayout());
        underPanel.add(save);
        underPanel.add(cancel);
        getContentPane().add(underPanel, BorderLayout.SOUTH);
    }//public void initFrame(){
    
    /**
     * Values 0 to 3 pick Metal, Motif, Mac or Windows; values 2 and 3 first overwrite the os.name
     * system property. Any other value only refreshes the component tree, and look-and-feel
     * loading failures are printed and otherwise ignored.
     */
    void setLookAndFeel(int uiType){
      Properties prop = System.getProperties();
      try{
    	switch(uiType){
    	  case 0:
    	    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    	    break;
    	  case 1:
    		UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
    		break;
    	  case 2:
    	    prop.put("os.name", "Mac");
    	    System.setProperties(prop); 
    	    UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
    	    break;
    	  case 3:
    	    prop.put("os.name", "Windows");
    	    System.setProperties(prop); 
    	    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    	    break;
    	  default:
    	    break;
    	}

    	// これ絶対忘れちゃダメっすよ
    	SwingUtilities.updateComponentTreeUI(this);
      }catch(UnsupportedLookAndFeelException ex){
    	System.out.println(ex);
      }catch(ClassNotFoundException ex){
    	System.out.println(ex);
      }catch(InstantiationException ex){
    	System.out.println(ex);
      }catch(IllegalAccessException ex){
    	System.out.println(ex);
      }
    }//void setLookAndFeel(int uiType){
    
    /**
     * The name shadows java.awt.event.ActionEvent inside this class, which is why the handlers
     * spell out the fully qualified event type.
     */
    class ActionEvent implements ActionListener{
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            //このオブジェクトがsaveボタンである場合

            if(object == save) save_ActionPerformed(event);
            //このオブジェクトがcancelボタンである場合
            if(object == cancel) cancel_ActionPerformed(event);
            
            // Detail buttons on rows at index NumberOfScaleButton or beyond match nothing here, so
            // those rows cannot open the detail dialog.
            for(int i=0;i<NumberOfScaleButton;i++)
            	if(object == rowPanel[i].detailButton) detailButtonEvent(i);
        }// public void actionPerformed(java.awt.event.ActionEvent event) {
    }// class ActionEvent implements ActionListener{
    
    
    /**
     * The first pass stops at the first selected row whose title contains a comma or is blank,
     * puts focus back in that field and writes nothing, since commas separate the fields in the
     * saved file.
     */
    void save_ActionPerformed(java.awt.event.ActionEvent event) {

      
        //まず入力情報が正しいかどうかを確認する
        StringTokenizer st = null;
        for(int i=0;i<MaxSettableButtonNumber;i++){
            if(rowPanel[i].ButtonNumber.isSelected()){
                st = new StringTokenizer(rowPanel[i].ButtonTitle.getText(),",");
        		// Any comma anywhere in the title is rejected.
        		if(rowPanel[i].ButtonTitle.getText().indexOf(',')>=0){//カンマが入ってることは使用できないことを教える
        			Toolkit.getDefaultToolkit().beep();
        			rowPanel[i].ButtonTitle.grabFocus();
        			JOptionPane.showMessageDialog(this,"カンマは使用できません。","Error",JOptionPane.ERROR_MESSAGE);
        			return;
        		} else if(rowPanel[i].ButtonTitle.getText().trim().equals("")){
        			Toolkit.getDefaultToolkit().beep();
        			rowPanel[i].ButtonTitle.grabFocus();
        			JOptionPane.showMessageDialog(this,"タイトルを入力して下さい。","Error",JOptionPane.ERROR_MESSAGE);
        			return;
        		}
            }
        }
   
        int n = JOptionPane.showConfirmDialog(
                this,PropertyList.MayIChangeScaleSetting,
                "An Inane Question",JOptionPane.YES_NO_OPTION);
        // Only No stops here. Closing the dialog returns -1 and continues.
        if(n==JOptionPane.NO_OPTION)return;    //プログラムを続行しない
        
        // Ends up as the count of selected rows and is written as the first field of the file's
        // header line.
        int yuukouButtonNumber = 0;  //ボタンテキストが書き込まれていて使用可能なボタン数

        for(int i=0;i<MaxSettableButtonNumber;i++){
        	System.out.println(i+"------");
            if(rowPanel[i].ButtonNumber.isSelected()){
                String str = rowPanel[i].ButtonTitle.getText();
                str += "   "+rowPanel[i].SecondInput.getText();
                str += "   "+isDetail[i];
                
                if(isDetail[i])
                	str +="  layer="+layerNumber[i];
                else
                	try{
                		// autoLayerCalculator catches bad numbers itself and returns -1, so this
                		// step only appends its result.
                		str +="  autolayer="+autoLayerCalculator(i);
                	}catch(NumberFormatException e){
                		Toolkit.getDefaultToolkit().beep();
                		return;
                	}
                	
                yuukouButtonNumber++;
            }//if(rowPanel[i].ButtonNumber.isSelected()){
        }//for(int i=0;i<20;i++){

        System.out.println("########################Check");
        // A second validation pass checks every selected row before the file is opened. Manual
        // rows must have a span that parses, and automatic rows must get a layer of 0 or more; on
        // failure the method beeps and returns without writing.
        for(int i=0;i<MaxSettableButtonNumber;i++){
        	if(rowPanel[i].ButtonNumber.isSelected()){
        		
        		if(isDetail[i]){//詳細に設定されている場合
           			try{
           			int dataNum = (int)(Long.parseLong(rowPanel[i].SecondInput.getText())/ parent.SD.SamplingTime[layerNumber[i]] )+1;  //データ数
           			}catch(NumberFormatException e){
           				Toolkit.getDefaultToolkit().beep();
           				return;
           			}
        		} else {//詳細で設定されていない場合
        			try{
        				if(autoLayerCalculator(i)>=0){
        				int dataNum = (int)(Long.parseLong(rowPanel[i].SecondInput.getText())/ parent.SD.SamplingTime[autoLayerCalculator(i)] ) +1;
        				} else {
            				Toolkit.getDefaultToolkit().beep();
            				JOptionPane.showMessageDialog(this,"This seconds(or msec) is too long or too short."); 		
            				return;
        				}
        			}catch(NumberFormatException e){
        				Toolkit.getDefaultToolkit().beep();
        				return;
        			}
        		}//if(isDetail[i]){//詳細に設定されている場合
        	}//if(rowPanel[i].ButtonNumber.isSelected()){
        }//for(int i=0;i<MaxSettableButtonNumber;i++){
        
        // The header is written in the form "count,title,N,LayerNumber", and each data line after
        // it follows the form title,dataNum,layer,isDetail.
        WriteStringToFile wstf = new WriteStringToFile();
        wstf.OpenFile(parent.SD.ScaleButtonInfoFile);
        try{
        wstf.add(yuukouButtonNumber+","+"title,N,LayerNumber");

        
        //ボタンの順番を秒数の長い順に並び替えながら書き出す
        String str = "";
        int dataNum = 0;
        // Puts rows in order of longest seconds first before writing. Only selected rows are
        // compared as j. rowPanel, layerNumber and isDetail are swapped
        // together so each row keeps its own layer and flag.
        for(int i=0;i<MaxSettableButtonNumber;i++){
        	System.out.println("save i="+i);
            //ボタンがiチェックされているならば
            if(rowPanel[i].ButtonNumber.isSelected()){
               
                long sec1 = -1;
                long sec2 = -1;
            	// The spans already passed the checks above, so these parses are expected to
            	// succeed.
            	sec1 = Long.parseLong(rowPanel[i].SecondInput.getText());
                for(int j=i+1;j<MaxSettableButtonNumber;j++){
                	if(!rowPanel[j].ButtonNumber.isSelected())continue;
                	sec2 = Long.parseLong(rowPanel[j].SecondInput.getText()); 
                	// Moves any later, longer span into slot i and keeps sec1 at the current
                	// maximum. With spans 60, 3600 and 600, pass i=0 gives 3600, 60, 600 and pass
                	// i=1 gives 3600, 600, 60. Because whole panels move, each row's selection
                	// moves with it, and unselected slots stay where they are.
                	if(sec1<sec2){
                		tempInt = layerNumber[i];
                		tempBool = isDetail[i];
                		tempPanel = rowPanel[i];
                		layerNumber[i] = layerNumber[j];
                		isDetail[i] = isDetail[j];
                		rowPanel[i] = rowPanel[j];
                		layerNumber[j] = tempInt;
                		isDetail[j] = tempBool;
                		rowPanel[j] = tempPanel;
                		sec1 = sec2;
                	}
                }//for(int j=i+1;j<yuukouButtonNumber;j++){
            
                str = rowPanel[i].ButtonTitle.getText()+",";
                System.out.println("check 1");
                if(isDetail[i]){
                	System.out.println("check 2");
                	// The point count is the integer span divided by the sampling time, plus one
                	// point for the start. For example, 3600 at sampling time 5 gives 720+1 = 721.
                	dataNum = (int)((Long.parseLong(rowPanel[i].SecondInput.getText())/(parent.SD.SamplingTime[layerNumber[i]])))+1;
                	str += dataNum+","+layerNumber[i]+","+isDetail[i];
                }else{//if(isDetail[i]){
                	//自動セッティングに適した周期を求める
                	 try{
                	 System.out.println("check 3");
                	 System.out.println("autoLayerResult="+autoLayerCalculator(i));
        			// autoLayerCalculator is called again on each use; it is deterministic for the
        			// same text, so all the calls agree.
        			dataNum = (int)(Long.parseLong(rowPanel[i].SecondInput.getText())/ parent.SD.SamplingTime[autoLayerCalculator(i)] ) +1;
        			System.out.println("check 4");
        			str +=  dataNum+","+autoLayerCalculator(i)+","+isDetail[i];
        			System.out.println("check 5");
                	 }catch(NumberFormatException e){
                		 Toolkit.getDefaultToolkit().beep();
                		 return;
                	 }
                }//if(isDetail[i]){
                System.out.println(str);
                wstf.add(str);
            }//if(rowPanel[i].ButtonNumber.isSelected()){
        }//for(int i=0;i<20;i++){
        
        }finally{
        // Being in finally, the close also runs when the catch above returns early, which leaves a
        // file holding only the lines written up to that point.
        wstf.close();	//切らないとフラッシュされないよ！！！
        }

        // The dialog is disposed before the restart question, so the question appears after the
        // settings window has gone.
        this.setVisible(false);
        this.dispose();
        
        int nn = JOptionPane.showConfirmDialog(
                this,PropertyList.pleasureRestartMessage,
                "An Inane Question",JOptionPane.YES_NO_OPTION);
        if(nn==JOptionPane.NO_OPTION)return;
        // The program exits on Yes and also when the question is closed, because only NO_OPTION
        // returns.
        System.exit(1);
        
    }//void save_ActionPerformed(java.awt.event.ActionEvent event) {
    
    /**
     * Picks a layer for row i from the span in its text field. It first takes the lowest layer
     * whose integer count sec/SamplingTime lies strictly between 800 and 5000; failing that, the
     * lowest layer with a count strictly between 1 and DataBufferSize; otherwise it returns -1.
     * For example, span 3600 with sampling times {1,5,60} gives counts 3600, 720 and 60, so layer
     * 0 is chosen.
     */
    int autoLayerCalculator(int i){
		try {
		int layer = 0;
		System.out.println("autoLayer 1");
		long sec = Long.parseLong(rowPanel[i].SecondInput.getText());
		System.out.println("autoLayer 2");
		int[] dataNumberOfLayer = new int[parent.SD.SamplingTime.length];
		for(int j=0;j<parent.SD.SamplingTime.length;j++){
			dataNumberOfLayer[j] = (int)(sec/parent.SD.SamplingTime[j]);
		}
		System.out.println("autoLayer 3");
		for(int j=0;j<parent.SD.SamplingTime.length;j++){
			if(dataNumberOfLayer[j]>800&&dataNumberOfLayer[j]<5000){
				layer = j;
				System.out.println("return Layer="+layer);
				return layer;
			} 
		}//for(int j=0;j<parent.SD.SamplingTime.length;j++){
		System.out.println("autoLayer 4");
		for(int j=0;j<parent.SD.SamplingTime.length;j++){
			if(dataNumberOfLayer[j]>1&&dataNumberOfLayer[j]<parent.SD.DataBufferSize){
				layer = j;
				System.out.println("return Layer="+layer);
				return layer;
			} 
		}//for(int j=0;j<parent.SD.SamplingTime.length;j++){
		return -1;
		}catch (NumberFormatException ex){
			
			System.out.println(ex.toString());
			return -1;
		}
    }//int autoLayerCalculator(0){
    
    void cancel_ActionPerformed(java.awt.event.ActionEvent event) {	//このウインドウを隠す
      this.setVisible(false);
      this.dispose();
    }//void cancel_ActionPerformed(java.awt.event.ActionEvent event) {
    
    /**
     * A new detailScaleCustmize is built on each click, so dsc always refers to the dialog opened
     * last, and the ItemEvent listener reads its Number and choice.
     */
    void detailButtonEvent(int i){

    	System.out.println(i);
    	dsc = new detailScaleCustmize(parent,rowPanel[i].ButtonTitle.getText(),true);
    	
    	//詳細設定画面は、どのスケールボタンの設定が詳細設定ウインドウのかを
    	//保持しておかないといけないのだが、それはrowPanelのindex番号を保持しておくことで対応している。
    	dsc.Number = i;

    	dsc.choice.addItemListener(new ItemEvent());
    	
    	System.out.println("SD.SamplingTime "+parent.SD.SamplingTime.length);
    	for(int j=0;j<parent.SD.SamplingTime.length;j++){
    		if(parent.SD.LDI.isMsec)
    			dsc.choice.add(PropertyList.detailScaleSettingLayerChoiceHeader+(j+1)+" ; "+ parent.SD.SamplingTime[j] +PropertyList.detailScaleSettingLayerChoicemsecFooder);
    		else
    			dsc.choice.add(PropertyList.detailScaleSettingLayerChoiceHeader+(j+1)+" ; "+ parent.SD.SamplingTime[j] +PropertyList.detailScaleSettingLayerChoiceFooder);
    	}//for(j=0;j<spc.SamplingTime.length;j++){
    	// Preselects the row's current layer. This relies on layerNumber[i] being a valid index,
    	// which rows loaded from RSBI supply, because this method is only reachable for those
    	// rows.
    	dsc.choice.select(layerNumber[i]);
    	
    	int dataNumber = 0;
    	try{
    		// The span is parsed as a float here, while the listener and save parse it as a long.
    		// The count is truncated, and one is added when displayed: for example, 10.5 at
    		// sampling time 2 gives 5, shown as 6.
    		float second = Float.valueOf(rowPanel[i].SecondInput.getText()).floatValue();
    		dataNumber =  ( (int)( second /  parent.SD.SamplingTime[layerNumber[i]] ));//データ数 
    	}catch(NumberFormatException e){
    		Toolkit.getDefaultToolkit().beep();
    		return;
    	}
    	
    	// The detail dialog receives the automatic state, which is the opposite of the row's
    	// detail flag.
    	dsc.setAuto(!isDetail[i]);  //false をauto に設定すると詳細設定フラグをオンにすることが出来る

    	if(parent.SD.LDI.isMsec)
    		dsc.message.setText(PropertyList.detailScaleSettingPeriodOfDrawingData+" "+rowPanel[i].SecondInput.getText()+"[msec]");
    	else
    		dsc.message.setText(PropertyList.detailScaleSettingPeriodOfDrawingData+" "+rowPanel[i].SecondInput.getText()+"[sec]");
    	dsc.dataNumber.setText(PropertyList.detailScaleSettingNumberOfDrawingData+" "+( dataNumber +1 )+"個" );//実際に取ってきたいデータ数は＋1個
    	dsc.setVisible(true);
    	
    }//void detailButtonEvent(int i){
    
    /**
     * Rechecks the selected layer for the row in dsc.Number each time the choice changes. The
     * count is the span divided by that layer's sampling time plus one, and it must lie between 2
     * and DataBufferSize inclusive. For example, a span of 60 at sampling time 60 gives 2, which
     * is accepted, but at sampling time 120 it gives 1, which is rejected.
     */
    class ItemEvent implements ItemListener{
    	public void itemStateChanged(java.awt.event.ItemEvent event){
    		Object object = event.getSource();
    		if(object == dsc.choice){
    			int select = dsc.choice.getSelectedIndex();
    			System.out.println("select Layouer="+select);

    			long second;
    			try{
    				second = Long.parseLong(rowPanel[dsc.Number].SecondInput.getText()) ;
    			}catch(NumberFormatException e){
    				Toolkit.getDefaultToolkit().beep();
    				return;
    			}
    			int dataNumber = (int)( second/  parent.SD.SamplingTime[select] ) +1;
    			
    			dsc.dataNumber.setText(PropertyList.detailScaleSettingNumberOfDrawingData+" "+ ( dataNumber )+"個" );
    			// The message below is shown only when WhatLanguageIsUsed is 0 or 1. For any other
    			// value the layer is still rejected, with just the beep.
    			if(dataNumber<2||dataNumber>parent.SD.DataBufferSize){
    				Toolkit.getDefaultToolkit().beep();
    				if(PropertyList.WhatLanguageIsUsed==0){
    					if(parent.SD.LDI.isMsec)
    						JOptionPane.showMessageDialog(dsc,
    								"サンプリング周期" + parent.SD.SamplingTime[select] + "[msec]で\n"
    								+ second + "[msec]の期間をグラフ表示するためには\n"
    								+ dataNumber + "個のデータを表示する必要があります。\n\n"
    								+"トレンド画面に表示できるデータ数は、2〜"+parent.SD.DataBufferSize +"個までです。\n"
    								+"この階層は選択できません。");
    					else
    						JOptionPane.showMessageDialog(dsc,
    								"サンプリング周期" + parent.SD.SamplingTime[select] + "[sec]で\n"
    								+ second + "[sec]の期間をグラフ表示するためには\n"
    								+ dataNumber + "個のデータを表示する必要があります。\n\n"
    								+"トレンド画面に表示できるデータ数は、2〜"+parent.SD.DataBufferSize +"個までです。\n"
    								+"この階層は選択できません。");

    				}//if(PropertyList.WhatLanguageIsUsed==0){
    				if(PropertyList. WhatLanguageIsUsed==1){
    					if(parent.SD.LDI.isMsec)
    						JOptionPane.showMessageDialog(dsc,
    								"This layer is not able to select.\n\n"
    								+ dataNumber + " pieces of data is needed\n,"+        
    								"to display the data in " + second + " [msec] in sampling cycle "
    								+ parent.SD.SamplingTime[select] + " [msec].\n\n"+
    								"The number of the data that is able to display in a trend screen is from 2 to "+parent.SD.DataBufferSize +" pieces.");
    					else
    						JOptionPane.showMessageDialog(dsc,
    								"This layer is not able to select.\n\n"
    								+ dataNumber + " pieces of data is needed\n,"+        
    								"to display the data in " + second + " [sec] in sampling cycle "
    								+ parent.SD.SamplingTime[select] + " [sec].\n\n"+
    								"The number of the data that is able to display in a trend screen is from 2 to "+parent.SD.DataBufferSize +" pieces.");
    				}//if(PropertyList.WhatLanguageIsUsed==1){
    				// A rejected layer puts the row back on automatic and disables the detail
    				// dialog's save button, while leaving layerNumber unchanged.
    				isDetail[dsc.Number] = false;    //階層の指定は、詳細な（セーブボタンで確定したのではない）ものなので、主軸そのものは自動設定になるはず 
    				dsc.save.setEnabled(false);
    				return;
    			}//if(){ 
    			// The choice is stored in the shared arrays immediately, without waiting for the
    			// detail dialog's save button, so a later save of this frame uses it.
    			layerNumber[dsc.Number] = select;
    			isDetail[dsc.Number] = true;
    			dsc.save.setEnabled(true);
    		}//if(object == spcsc.choice){
    		
    	}//public voiditemStateChanged(java.awt.event.ItemEvent event){
    }//class ItemEvent implements ItemListener{
    


    
        /**
         * The body is empty, so running this class directly opens no window.
         */
        public static void main(String[] argv) {
    } //public static void main(String[] argv) {
}
