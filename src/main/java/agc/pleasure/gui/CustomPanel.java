/*
 * Swing panel for editing named groups of channel tags, with the group list on the left, the
 * chosen group's channels and the full channel list side by side in the middle, and save/restore
 * buttons below. setParent reads the channel catalogue through ReadMinMaxFile and imports the
 * existing groups from the TagSelectorButton. After that, the button, list and checkbox listeners
 * move tags between the lists. Group state lives in three parallel Vectors indexed like GroupList:
 * a one-element name array, display strings of the form "TAG  Koumoku", and a quoted
 * "\"TAG\"\"text\"" form, which is what saveEvent hands back to the parent. Edits rebuild the
 * backing Vectors and push them into the ListEmulator views with setListData.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import brivolor.awt.BorderPanel;

/**
 * All children are placed with absolute bounds, so the size fields below fix the geometry.
 * Handlers that read RMMF or parent need setParent to have run first.
 */
public class CustomPanel extends BorderPanel {

    // 親
    TagSelectorButton parent;
    JPanel leftPanel         = new JPanel();
    JPanel leftBtmPanel      = new JPanel();
    JPanel makeItemPanel     = new JPanel();
    JPanel ButtomPanel       = new JPanel();

    /**
     * Channel catalogue read from parent.minmaxFile; Tag[i] and Koumoku[i] are paired by index and
     * feed every rebuild of allList.
     */
    ReadMinMaxFile RMMF;

    // ボタン
    JButton makeGroup = null,   
            delGroup = null, 
            registerButton = new JButton("<<"),
            delButton = new JButton(">>"),
            save = null, 
            close = null; 

    BorderPanel allListPanel = new BorderPanel();       // 未登録時のタグリスト
    BorderPanel selectedListPanel = new BorderPanel();  // 既に登録済のタグリスト

    /**
     * GroupList uses single selection because its one selected index addresses the same entry in
     * GroupNameVector, GroupItemVector and groupItem.
     */
    ListEmulator GroupList = new ListEmulator(); // グループ
    ListEmulator allList = new ListEmulator();
    ListEmulator selectedList = new ListEmulator();
    /**
     * Backing data for the three lists; handlers edit these and then call setListData so the views
     * follow.
     */
    Vector allListVector = new Vector();
    Vector selectedListVector = new Vector();
    Vector GroupListVector = new Vector();

    BorderPanel makeItemCenterPanel  = new BorderPanel();
    BorderPanel makeItemButtonPanel  = new BorderPanel();

    JLabel allListLabel = null,
	      selectedListLabel = null;
        
    // TagSelectorからの情報
    Vector GroupNameVector = new Vector();
    /**
     * Per group, a String[] of display strings "TAG  Koumoku", exactly as shown in selectedList.
     */
    Vector GroupItemVector = new Vector();  // Groupの中に登録されているタグ
    /**
     * Per group, the same channels as "\"TAG\"\"text\"" strings; tokenizing on the quote gives the
     * tag as the first token, which the duplicate checks rely on.
     */
    Vector groupItem = new Vector();        // Group中のタグを退避しておくための変数

    /**
     * When ticked, allList hides tags registered in any group; when clear, it hides only the
     * selected group's entries.
     */
    JCheckBox isSelectedItemDraw = null;

    static final boolean debug = false;

    /**
     * Pixel geometry for the null layout: a 130-wide left column, a 400x240 centre, a 50-high
     * bottom strip, all offset 5 from the left and 15 from the top.
     */
    int leftWidth = 130;
    int cenWidth = 400;
    int cenHeight = 240;
    int leftBrank = 5;
    int topBrank = 15;

    int btmHeight = 50;
    
    /**
     * Builds and places the components only; channel and group data arrive later through
     * setParent.
     */
    CustomPanel() {
        //----- 各種の文字列設定 -----
        GuiI18n.loadResourceBundle();

        makeGroup = new JButton( GuiI18n.getString("make") );
        delGroup = new JButton(  GuiI18n.getString("delete") );
        save = new JButton( GuiI18n.getString("Save-these-settings") );
        close = new JButton( GuiI18n.getString("Restore-settings") );
        allListLabel = new JLabel( GuiI18n.getString("All-Channels"), JLabel.CENTER );
        selectedListLabel = new JLabel( GuiI18n.getString("Select-Group"), JLabel.CENTER );

        isSelectedItemDraw = new JCheckBox( GuiI18n.getString("Dont-show-registered-channels") );

        makeItemPanel.setBorder( BorderFactory.createEtchedBorder() );
        leftPanel.setBorder( BorderFactory.createEtchedBorder() );
        ButtomPanel.setBorder( BorderFactory.createEtchedBorder() );

        // Zero margins let the labels fit narrow cells such as the 50-pixel column that holds <<
        // and >>.
        makeGroup.setMargin(new Insets(0,0,0,0)); 
        delGroup.setMargin(new Insets(0,0,0,0)); 
        registerButton.setMargin(new Insets(0,0,0,0));
        delButton.setMargin(new Insets(0,0,0,0));
        save.setMargin(new Insets(0,0,0,0));
        close.setMargin(new Insets(0,0,0,0));

        //----- 底のボタン設定 -----
        ButtomPanel.setLayout( new FlowLayout() );
        ButtomPanel.add( save );
        ButtomPanel.add( close );

        //----- ListBox1 設定( Group )-----
        GroupList.setEnabled(true);
        allList.setEnabled(true);
        // selectedList stays disabled until a group is selected; GroupListEvent and MakeGroup
        // enable it.
        selectedList.setEnabled(false);
        selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        GroupList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        parent = parent;

        //----- 全部のコンポーネント設定 -----
        setLayout(null);
        add( leftPanel );
        leftPanel.setBounds(leftBrank, topBrank, leftWidth, cenHeight);
        //----- 左部分の設定 -----
        leftPanel.setLayout( new BorderLayout() );
        JScrollPane scroll1 = new JScrollPane( GroupList );
        leftPanel.add( scroll1, "Center" );

        leftBtmPanel.setLayout( new FlowLayout() );
        leftBtmPanel.add( makeGroup );
        leftBtmPanel.add( delGroup );

        Font fnt = new Font("SansSerif", Font.PLAIN, 12 );
        makeGroup.setFont( fnt );
        delGroup.setFont( fnt );
        JLabel l = new JLabel( GuiI18n.getString("Group"), JLabel.CENTER );
        l.setFont( fnt );
        GroupList.setFont( fnt );
        leftPanel.add( l, "North" );
        fnt = new Font("SansSerif", Font.PLAIN, 12 );
        setFont( fnt );
        leftPanel.add( leftBtmPanel, "South" );

        //----- 底ボタンフォント設定 -----
        fnt = new Font("SansSerif", Font.PLAIN, 14 );
        save.setFont( fnt );
        close.setFont( fnt );
        
        //----- makeItemPanel の設定 -----
        makeItemPanel.setLayout( new BorderLayout() );
        makeItemButtonPanel.setLayout( new FlowLayout() );

        makeItemCenterPanel.setLayout(null);

        makeItemPanel.add( makeItemCenterPanel, "Center" );

        // Three empty panels above and two below place << and >> in rows four and five of the
        // seven, near the vertical middle.
        makeItemButtonPanel.setLayout( new GridLayout( 7, 1, 5, 5 ) );
        makeItemButtonPanel.add( new JPanel() );
        makeItemButtonPanel.add( new JPanel() );
        makeItemButtonPanel.add( new JPanel() );
        makeItemButtonPanel.add( registerButton );
        makeItemButtonPanel.add( delButton );
        makeItemButtonPanel.add( new JPanel() );
        makeItemButtonPanel.add( new JPanel() );

        allListPanel.setLayout( new BorderLayout() );
        selectedListPanel.setLayout( new BorderLayout() );

        makeItemCenterPanel.add( selectedListPanel );
        // Inside the 400-wide makeItemPanel: selected list at x 0–170, button column at 170–220,
        // full list at 220–390, each 230 high (cenHeight - 10).
        selectedListPanel.setBounds(0, 0, 170, cenHeight - 10);
        makeItemCenterPanel.add( makeItemButtonPanel );
        makeItemButtonPanel.setBounds(170, 0, 50, cenHeight - 10);
        makeItemCenterPanel.add( allListPanel );
        allListPanel.setBounds(220, 0, 170, cenHeight - 10);

        allList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane scroll3 = new JScrollPane(selectedList);
        selectedListPanel.add(scroll3, "Center");
        JScrollPane scroll2 = new JScrollPane(allList);
        allListPanel.add(scroll2, "Center");
        isSelectedItemDraw.setFont(new Font("SansSerif", Font.PLAIN, 10));
        allListPanel.add(isSelectedItemDraw, "South");
        // Ticked before the item listener is attached below, so this initial state fires no
        // itemEvent, which would need RMMF from setParent.
        isSelectedItemDraw.setSelected(true);     

        allListPanel.add(allListLabel, "North");
        selectedListPanel.add(selectedListLabel, "North");

        add( makeItemPanel );
        // Starts at x 135 (leftBrank 5 + leftWidth 130), directly right of the group column.
        makeItemPanel.setBounds(leftBrank + leftWidth, topBrank, cenWidth, cenHeight);

        //----- 底パネル登録 -----
        add( ButtomPanel );
        // The bottom strip sits at y 255 (15 + 240) and spans 530 pixels, the width of both upper
        // panels together.
        ButtomPanel.setBounds(leftBrank, topBrank + cenHeight, leftWidth + cenWidth, btmHeight);

        listitemEvent listitemevt = new listitemEvent();
        GroupList.addListSelectionListener(listitemevt);
        
        ActionEvent myAction = new ActionEvent();

        makeGroup.addActionListener(myAction);
        delGroup.addActionListener(myAction);
        registerButton.addActionListener(myAction);
        delButton.addActionListener(myAction);
        save.addActionListener(myAction);
        close.addActionListener(myAction);
        
        itemEvent myItemevent = new itemEvent();
        isSelectedItemDraw.addItemListener(myItemevent);
    }

    // 親をセットできるようにする（TagSelectorButtonから受け取る）
    public void setParent( TagSelectorButton parent ){
        this.parent = parent;

        // Catalogue of all channels; every later allList rebuild iterates its Tag and Koumoku
        // arrays.
        RMMF = new ReadMinMaxFile( parent.minmaxFile );


        // allList is emptied first, so an early return below leaves it empty.
        allListVector.removeAllElements();
        allList.setListData(allListVector);
        

        // parent.ListBoxtitle のグループ情報を取り込む
        for( int i = 0; i < parent.ntitle; i++ ){
            // GroupNameVector
            String[] title = new String[1];
            title[0] = parent.ListBoxtitle[i];

            GroupNameVector.addElement( title );

            // GroupItemVector、GroupItem
            String[] item0 = new String[ parent.nTag[i] ];
            String[] item1 = new String[ parent.nTag[i] ];
            for( int j = 0; j < parent.nTag[i]; j++ )
            {
                item0[j] = parent.Tagtitle[i][j];
                item1[j] = "\"" + parent.Tag[i][j] + "\"";
                // The text part is Tagtitle with the tag and one following character cut off, e.g.
                // Tag "T1" and Tagtitle "T1 Flow" give "\"T1\"\"Flow\"".
                item1[j] += "\"" + parent.Tagtitle[i][j].substring( parent.Tag[i][j].length() + 1 ) + "\"";
            }

            GroupItemVector.addElement( item0 );         // ここに格納されているのは Tagtitle データ
            groupItem.addElement( item1 );               // ここに格納されているのは Tag データ

        }

        // Collects every tag already in some group; only its keys are read afterwards.
        HashMap alreadySelectTagMap = new HashMap();

        for( int ii = 0; ii < GroupNameVector.size(); ii++ )
	{
            String[] item = (String [])groupItem.elementAt( ii );
            for( int jj = 0; jj < item.length; jj++ )
	    {
		// Splitting "\"T1\"\"Flow\"" on quotes yields T1 and Flow. An empty text part yields only
		// one token, which shows the dialog and returns with allList still empty.
		StringTokenizer st = new StringTokenizer( item[jj], "\"" );
		if( st.countTokens() < 2 )
		{
		    JOptionPane.showMessageDialog( this, "Logic error (1) in CustomPanel.setParent method.", "", JOptionPane.ERROR_MESSAGE );
		    return;
		}
		alreadySelectTagMap.put( st.nextToken(), st.nextToken() );
	    }
	}

        // allList gets only catalogue tags not found in any group, in catalogue order, shown as
        // tag, two spaces, then Koumoku; later handlers recover the tag by whitespace tokenizing.
        for( int i = 0; i < RMMF.Tag.length; i++ )
        {
          if( !alreadySelectTagMap.containsKey( RMMF.Tag[i] ) )
          {
            allListVector.addElement(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
            allList.add(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
          }
        }
        alreadySelectTagMap = null;
        StringTokenizer st = null;
    }

    // グループ名の一覧を GroupList に設定する
    public void addGroupList( String[] str )
    {
	// Replaces the visible group names; they must come in the same order as GroupNameVector, or
	// the selected index will address the wrong group data.
	GroupListVector.removeAllElements();
	GroupList.setListData(GroupListVector);
	for( int i = 0; i < str.length; i++ )
	{
            GroupListVector.addElement( str[i] );
            GroupList.add(str[i]);
	}
    }
    
    /**
     * Appends a new empty group, selects it, and shows its (empty) channel list.
     */
    public void MakeGroup( String groupName ){
        String[] str = new String[1];
        str[0] = groupName;
        
        GroupNameVector.addElement( str );

        // Both item Vectors share one zero-length array; register and delete replace entries with
        // new arrays instead of writing into them.
        str = new String[0];
        GroupItemVector.addElement( str );
        groupItem.addElement( str );    

        // GroupList（左側上部）の要素を追加していく（Grop名の追加）
        GroupListVector.addElement( groupName );
        GroupList.setListData(GroupListVector);
        // 追加した要素をリスト内で選択状態にする
        GroupList.select( GroupList.getItemCount() - 1 ); 

        selectedList.setEnabled( true );
	selectedListLabel.setText( GroupList.getSelectedItem() + GuiI18n.getString("channel-list") );

        String[] groupname = (String[])GroupNameVector.elementAt( GroupList.getSelectedIndex() );
	// Overrides the label text set just above with the name stored in GroupNameVector.
	selectedListLabel.setText( groupname[0] + GuiI18n.getString("channel-list") );
	
	String[] itemname = (String[])GroupItemVector.elementAt( GroupList.getSelectedIndex() );
	selectedListVector.removeAllElements();
        selectedList.setListData( selectedListVector );

        // For a new group itemname is empty, so selectedList ends up empty.
        for( int i = 0; i < itemname.length; i++ )
        {
            selectedListVector.addElement( itemname[i] );
            selectedList.setListData( selectedListVector );
        }
    }
    

    // ------------ GroupListのリスナ ---------------
    class listitemEvent implements javax.swing.event.ListSelectionListener {
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
	    Object object = e.getSource();
	    // Only selection changes on GroupList refresh the right-hand lists.
	    if( object == GroupList )
	    {
		GroupListEvent();
	    }
        } 
    }


    int cnt = 0;

    // ------- isSelectionItemDrawイベントの処理 --------
    class itemEvent implements ItemListener {
        public void itemStateChanged(java.awt.event.ItemEvent event) {
            if (event.getSource() == isSelectedItemDraw) {
                // With no group selected, a warning appears only when unticking, and the handler
                // returns without rebuilding; the checkbox keeps its new state.
                if( GroupList.getSelectedIndex() < 0 ) {
                    if( event.getStateChange() == java.awt.event.ItemEvent.DESELECTED )
                        JOptionPane.showMessageDialog( null, "Select group name.", "", JOptionPane.ERROR_MESSAGE );
                    return;
                }
                
                if( isSelectedItemDraw.isSelected() )
		{
                    // Ticked: allList is rebuilt from the catalogue, leaving out every tag
                    // registered in any group.
                    allListVector.removeAllElements();
                    allList.setListData(allListVector);
        
                    boolean searchFlag = true;
                    
                    for( int i = 0; i < RMMF.Tag.length; i++ )
                    {
			searchFlag = true;
                  
                        // A tag counts as registered if it equals the first quote-delimited token
                        // of any entry in any group; every entry is scanned for each catalogue
                        // tag.
                        for( int ii = 0; ii < GroupNameVector.size(); ii++ )
                        {
                            String[] item = (String [])groupItem.elementAt( ii );
			    
                            for( int jj = 0; jj < item.length; jj++ )
                            {
                                StringTokenizer st = new StringTokenizer( item[jj], "\"" );
                                String itemTag = st.nextToken();
                                if( RMMF.Tag[i].equals( itemTag ) )
                                    searchFlag = false;
                            }
                        }
                        if( searchFlag )
                        {
                            allListVector.addElement(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                            allList.add(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                        }
                    }
		}
		else
		{
                    // Unticked: only the selected group's entries are excluded, compared as whole
                    // "TAG  Koumoku" strings rather than by tag.
                    allListVector.removeAllElements();
                    allList.setListData(allListVector);
        
		    String[] selectedItem = new String[ selectedListVector.size() ];
		    for( int k = 0; k < selectedListVector.size(); k++ )
   		        selectedItem[k] = selectedListVector.elementAt(k).toString();

                    boolean flag = true;
                    for( int i = 0; i < RMMF.Tag.length; i++ )
                    {
		        flag = true;
		        for( int j = 0; j < selectedItem.length; j++ )
				{
			    		if( selectedItem[j].equals( RMMF.Tag[i] + "  " + RMMF.Koumoku[i] ) ){
							flag = false;
			        	}
				}
			    
		        if( flag )
		        {
		        	allListVector.addElement(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
		        	allList.add(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
		        }
		    }
		}
            }
        }
    }

    // ---------- ボタン系のリスナ -----------
    class ActionEvent implements java.awt.event.ActionListener {
        /**
         * Dispatches on the event source; one listener serves all six buttons.
         */
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == delGroup)
                delGroupEvent(event);
            if (object == makeGroup)
                makeGroupEvent(event);
            if( object == registerButton )
                registerButtonEvent( event );
            if( object == delButton )
                delButtonEvent( event );
            if( object == save )
                saveEvent( event );
            if( object == close )
                closeEvent( event );
        }
    }
    
    // ------------------ GroupList のイベント（（右側の選択リストの更新）------
    void GroupListEvent() {    
	
	// A negative index means nothing is selected, and selectedList is disabled instead.
	if( GroupList.getSelectedIndex() >= 0 ){
        
            selectedList.setEnabled( true );
	    selectedListLabel.setText( GroupList.getSelectedItem() + GuiI18n.getString("channel-list") );

            String[] groupname = (String[])GroupNameVector.elementAt( GroupList.getSelectedIndex() );
            selectedListLabel.setText( groupname[0] + GuiI18n.getString("channel-list") );
	
            String[] itemname = (String[])GroupItemVector.elementAt( GroupList.getSelectedIndex() );
	    selectedListVector.removeAllElements();
            selectedList.setListData( selectedListVector );

            for( int i = 0; i < itemname.length; i++ )
            {
                selectedListVector.addElement( itemname[i] );
            }
        
            selectedList.setListData( selectedListVector );


            // Only the unticked mode depends on the selected group; in the ticked mode allList
            // already excludes every group's tags.
            if( isSelectedItemDraw.isSelected() != true )
            {
                allListVector.removeAllElements();
                allList.setListData( allListVector );
                String[] selectedItem = new String[ selectedListVector.size() ];
                for( int k = 0; k < selectedItem.length; k++ )
                {
                    selectedItem[k] = selectedListVector.elementAt(k).toString();
                }

                boolean flag = true;
                for( int i = 0; i < RMMF.Tag.length; i++ )
                {
		    flag = true;
		    for( int j = 0; j < selectedItem.length; j++ )
                    {
	                if( selectedItem[j].equals( RMMF.Tag[i] + "  " + RMMF.Koumoku[i] ) )
                            flag = false;
                    }
			
                    if( flag )
                    {
	                allListVector.addElement(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
	                allList.add(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
		    }
                }
            }
	} else{
            selectedList.setEnabled( false );
	}
    }
    
    // ---------------- DelGroupのイベント(グループの削除)---------------
    void delGroupEvent(java.awt.event.ActionEvent event){
        
        // Each removal rereads the selected index, so all four Vectors are trimmed before
        // GroupList.setListData replaces the list.
        if( GroupList.getSelectedIndex() != -1 )
        {
            GroupNameVector.removeElementAt( GroupList.getSelectedIndex() );
            GroupItemVector.removeElementAt( GroupList.getSelectedIndex() );
            groupItem.removeElementAt( GroupList.getSelectedIndex() );

            GroupListVector.removeElementAt( GroupList.getSelectedIndex() );
            GroupList.setListData( GroupListVector );
        
            selectedListVector.removeAllElements();
            selectedList.setListData( selectedListVector );
            selectedList.setEnabled( false );
	    selectedListLabel.setText( GuiI18n.getString("Select-Group") );
        
        
            // allList is rebuilt from the remaining groups' tags whatever the checkbox state, so
            // the deleted group's tags reappear.
            allListVector.removeAllElements();
            allList.setListData(allListVector);
        
            boolean searchFlag = true;
            for( int i = 0; i < RMMF.Tag.length; i++ )
            {
		searchFlag = true;
                for( int ii = 0; ii < GroupNameVector.size(); ii++ )
                {
                    String[] item = (String [])groupItem.elementAt( ii );
                    
                    for( int jj = 0; jj < item.length; jj++ )
                    {
                        StringTokenizer st = new StringTokenizer( item[jj], "\"" );
                        String itemTag = st.nextToken();
                        if( RMMF.Tag[i].equals( itemTag ) )
                            searchFlag = false;
                    }
                }
                if( searchFlag )
                {
                    allListVector.addElement(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                    allList.add(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                }
            }
        } else{
            // Beeps when no group is selected; nothing is changed.
            Toolkit.getDefaultToolkit().beep();
        }
    }
    
    // ---------------- MakeGroupのイベント(グループの登録)---------------
    MakeGroupNameFrame MGNF = new MakeGroupNameFrame( this );
    /**
     * MGNF is built once during field initialisation and reused. It opens 100 pixels right of and
     * below the parent's corner, e.g. a parent at (200,150) gives (300,250).
     */
    void makeGroupEvent( java.awt.event.ActionEvent event ) {
	
        Point p = parent.getLocation();
        p.x += 100;
        p.y += 100;
        MGNF.setLocation( p );

        MGNF.setVisible( true );
        MGNF.groupName.grabFocus();
    }
    
    // ---------------- registerButtonのイベント -------------------
    void registerButtonEvent( java.awt.event.ActionEvent event ){
        int groupID = GroupList.getSelectedIndex();
        int[] selectedAllListID = allList.getSelectedIndexes();
        String[] selectedItem = allList.getSelectedItems();

        // Registering needs both a selected group and at least one selected channel; otherwise it
        // only beeps.
        if( selectedAllListID.length != 0 && groupID != -1 )
        {
            String[] oldstr0 = (String [])GroupItemVector.elementAt( groupID ); // Tagtitle
            String[] oldstr1 = (String [])groupItem.elementAt( groupID );       // Taglist

            // New arrays hold the old entries plus the selection, e.g. 2 existing + 3 selected
            // gives length 5, with the new ones at indexes 2 to 4.
            String[] newstr0 = new String[ oldstr0.length + selectedItem.length ];
            String[] newstr1 = new String[ oldstr1.length + selectedItem.length ];
        
            selectedListVector.removeAllElements();
            selectedList.setListData( selectedListVector );
        
            for( int i = 0; i < oldstr0.length; i++ )
            {
                newstr0[i] = oldstr0[i];
                newstr1[i] = oldstr1[i];
                selectedListVector.addElement( newstr0[i] );
            }
            for( int i = 0; i < selectedItem.length; i++ )
            {
                newstr0[ oldstr0.length + i ] = selectedItem[i];
            
                selectedListVector.addElement( newstr0[ oldstr0.length + i ] );
                // removeElement drops the first equal display string from the full list.
                allListVector.removeElement( selectedItem[i] );

                // The default tokenizer splits on whitespace, so "A1  Flow" gives tag "A1";
                // substring(3) is " Flow", producing "\"A1\"\" Flow\"".
                StringTokenizer tok = new StringTokenizer( newstr0[ oldstr0.length + i ] );
                String tag = tok.nextToken();

                newstr1[ oldstr0.length + i ] = "\"" + tag + "\"";
                newstr1[ oldstr0.length + i ] += "\"" + newstr0[ oldstr0.length + i ].substring( tag.length() + 1 ) + "\"";
             }
        
            allList.setListData( allListVector );
            selectedList.setListData( selectedListVector );
        
            // The group's entries are replaced by the new arrays at the same index in both
            // Vectors.
            GroupItemVector.setElementAt( newstr0, groupID );
            groupItem.setElementAt( newstr1, groupID );

        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    // ----------------- delButtonイベント ---------------------
    void delButtonEvent( java.awt.event.ActionEvent event ){
        String[] selectedItem = selectedList.getSelectedItems();
        int groupID = GroupList.getSelectedIndex();

        if( selectedItem.length != 0 && groupID != -1 )
        {
            for( int ii = 0; ii < selectedItem.length; ii++ )
            {
                // Removed channels are appended to the end of allList, not returned to catalogue
                // order, whatever the checkbox state.
                selectedListVector.removeElement( selectedItem[ii] );
                allListVector.addElement( selectedItem[ii] );
            }
        
            selectedList.setListData( selectedListVector );
            allList.setListData( allListVector );
        
            // Both arrays are rebuilt from what remains in selectedList, using the same whitespace
            // split and quoting as registration.
            String[] newstr0 = new String[ selectedList.getItemCount() ];
            String[] newstr1 = new String[ selectedList.getItemCount() ];
        
            for( int i = 0; i < selectedList.getItemCount(); i++ )
            {
                newstr0[i] = selectedList.getItem( i );

                StringTokenizer tok = new StringTokenizer( newstr0[i] );
                String tag = tok.nextToken();

                newstr1[i] = "\"" + tag + "\"";
                newstr1[i] += "\"" + newstr0[i].substring( tag.length() + 1 ) + "\"";
            }
            
            GroupItemVector.setElementAt( newstr0, groupID );
            groupItem.setElementAt( newstr1, groupID );
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    void   saveEvent(java.awt.event.ActionEvent event){
        // Only the names and the quoted form go to the parent; GroupItemVector is not passed.
        parent.CustumResultSave(GroupNameVector, groupItem);
    }

    void   closeEvent(java.awt.event.ActionEvent event){
        parent.CustumResultClose();
    }
    

    public void close(){
        // Empties the group Vectors so the next setParent starts fresh; the list views are left as
        // they are until setParent and addGroupList repopulate them.
        GroupNameVector.removeAllElements();
        GroupItemVector.removeAllElements();
        groupItem.removeAllElements();
        MGNF.setVisible( false );
    }
    
    public int getWidth(){
        // Both sizes come from the current bounds.
        return getBounds().width;
    }
    
    public int getHeight(){
        return getBounds().height;
    }

    
    public static void main( String[] argv ){
        // Shows the layout alone; setParent is never called here, so no channel or group data is
        // loaded.
        Frame f = new Frame( "sample" );
        f.setSize( 500, 400 );
        f.setLayout( new BorderLayout() );
        f.add( new CustomPanel(), "Center" );
        f.setVisible( true );
    }


    public Dimension getMinimumFrameSize() {
        // The content spans x 5–535 and y 15–305, so this fixed 560x380 leaves room for it plus
        // frame borders.
        return new Dimension( 560, 380 );
    }
}
