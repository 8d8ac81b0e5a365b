/*
 * Shows channel settings in a Swing table of nine columns at fixed indexes. Column 0 is the row
 * number, and columns 3 and 6 hold Boolean mode flags. Columns 4–5 and 7–8 hold number fields that
 * are white and editable only while their flag is true. The constructor and clearTable both
 * install a fresh MyTableModel and then reapply renderers, editors and widths, because JTable's
 * setModel recreates the columns and drops per-column settings. Rows enter through addData. Number
 * edits pass through ValueFormatCheckMagCellEditor, which either stores the parsed float as text
 * or restores the old value.
 */
package agc.tool.channelController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 *
 * Table of channels backed by a DefaultTableModel.
 * This defines the rules as follows:
 *  Column Names
 *  Column Order (can't move)
 *  Column minimum widths (the row number column has a fixed width)
 *  Row height
 *  Cell background colors depending on the mode columns
 *
 */
public class ChannelTable extends JTable
{
  /**
   * Height in pixels, set again in clearTable because each new model is installed after this value
   * was first applied.
   */
  private int	Rowheight = 20;
  /**
   * The constructor replaces these texts with its argument, and clearTable reuses whatever array
   * is held then. The array needs at least nine entries, because setMaximumWidths and the renderer
   * and editor setup call getColumn for indexes up to 8.
   */
  private String[]  mcolumnnames =
      {
      "\u884c\u756a\u53f7",
      "\u30bf\u30b0\u540d",
      "\u30c1\u30e3\u30f3\u30cd\u30eb\u540d\u79f0[\u5358\u4f4d]",
      "Y\u8ef8\u30ec\u30f3\u30b8\u30e2\u30fc\u30c9(\u81ea\u52d5)",
      "Y\u8ef8\u56fa\u5b9a0%\u5024",
      "Y\u8ef8\u56fa\u5b9a100%\u5024",
      "\u30ce\u30a4\u30ba\u30ab\u30c3\u30c8[ON/OFF]",
      "\u4e0a\u9650\u5024",
      "\u4e0b\u9650\u5024"
      };
  /**
   * The model addData appends to; clearTable swaps in a new, empty one.
   */
  private DefaultTableModel mmodel;
  /**
   * Minimum widths in pixels, one per column index. Column 0 also gets its entry as the maximum,
   * which pins the row number column at 50.
   */
  private int[]						columnwidth = {50,100,150,150,90,90,150,90,80
  };
  /**
   * Number of placeholder rows makeDefaultTable adds; at 0 it adds none.
   */
  private int   mDefaultRowNumber = 0;
  private int microsecsamplingtime;
  /**
   * Column whose Boolean both shades and unlocks columns 4 and 5, read by the renderer and by
   * isCellEditable.
   */
  private final int mautoRangeColumnNumber = 3;   // Y Axis Auto range
  /**
   * Column whose Boolean shades and unlocks columns 7 and 8 in the same way.
   */
  private final int mnoizeCutModeColumnNumber = 6;  // noize cut mode on/off
  public ChannelTable( String[] columnnames )
  {
    super();
    mcolumnnames =columnnames;
    // The model must be set first: every later step looks columns up by index in the column model
    // that setModel builds.
    mmodel = new MyTableModel( mcolumnnames, 0 );
    this.setModel(mmodel);
    // Locking the column order keeps view and model column indexes equal, which the fixed index
    // lookups in the renderers and the editor listener rely on.
    this.getTableHeader().setReorderingAllowed(false);
    this.setRowHeight(Rowheight);
    setRowNumber();
    setBackgroundColorMode11();
    setBackgroundColorModel2 ();
    setEditor();
    setMaximumWidths();
    makeDefaultTable();
  }

  public void setBaseSamplingTime( int micro )
  {
    microsecsamplingtime = micro;
  }

  /**
   * Installs one renderer instance on both columns 4 and 5. Every row must hold a Boolean in
   * column 3, because the cast and the booleanValue call fail on anything else.
   */
  public void setBackgroundColorMode11()
  {
   // columns 4 and 5 change color with the 3rd column value;
   // table cell background color change
   DefaultTableColumnModel cmodel = ((DefaultTableColumnModel)this.getColumnModel());
   DefaultTableCellRenderer EditableColorRenderer = new DefaultTableCellRenderer()
   { // background color depends on the content of the mode cell.
     // returns the renderer itself.
     public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus,
         int row, int column)
     {

       // getValueAt resolves to the enclosing ChannelTable, which takes view indexes; these equal
       // model indexes because reordering is off.
       Boolean b = (Boolean)getValueAt(row, mautoRangeColumnNumber);
       if(b.booleanValue() == true )
         setBackground(Color.white);
       else
         setBackground(table.getTableHeader().getBackground());
       // Reads the cell through this table rather than using the value parameter; for a renderer
       // installed on this table the two are the same object.
       setValue( getValueAt(row,column) );
       setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
     return this;
     }
   };
   TableColumn rowNumberColumn = cmodel.getColumn(4);
   rowNumberColumn.setCellRenderer(EditableColorRenderer);
   rowNumberColumn =  cmodel.getColumn(5);
   rowNumberColumn.setCellRenderer(EditableColorRenderer);

  }


  /**
   * Mirrors setBackgroundColorMode11 for columns 7 and 8, taking the flag from column 6 instead of
   * column 3.
   */
  public void setBackgroundColorModel2 ()
  {
   // columns 7 and 8 change color with the 6th column value; [ON/OFF];
   // table cell background color change
   DefaultTableColumnModel cmodel = ((DefaultTableColumnModel)this.getColumnModel());
   DefaultTableCellRenderer EditableColorRenderer = new DefaultTableCellRenderer()
   { // background color depends on the content of the mode cell.
     // returns the renderer itself.
     public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected, boolean hasFocus,
         int row, int column)
     {

       Boolean b = (Boolean)getValueAt(row, mnoizeCutModeColumnNumber);
       if(b.booleanValue() == true )
         setBackground(Color.white);
       else
         setBackground(table.getTableHeader().getBackground());
       setValue( getValueAt(row,column) );
       setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
     return this;
     }
   };
   TableColumn rowNumberColumn = cmodel.getColumn(7);
   rowNumberColumn.setCellRenderer(EditableColorRenderer);
   rowNumberColumn =  cmodel.getColumn(8);
   rowNumberColumn.setCellRenderer(EditableColorRenderer);
  }

  /**
   * Each column gets its own editor instance, so the row, column and old value an editor records
   * always belong to that one column.
   */
  private void setEditor()
  {
    //--------------------------------------------------------------------
    // Cell Editor
    //--------------------------------------------------------------------
    DefaultTableColumnModel cmodel = ((DefaultTableColumnModel)this.getColumnModel());
    TableColumn dateColumn = cmodel.getColumn( 2 );      // 2 is a column for Channel Name
    dateColumn.setCellEditor( new SingleClickMagCellEditor( new JTextField() ));


    dateColumn = cmodel.getColumn( 4 );      // Y axis 0% value value check
    dateColumn.setCellEditor( new ValueFormatCheckMagCellEditor( new JTextField() ));

    dateColumn = cmodel.getColumn( 5 );      // Y axis 100% value value check
    dateColumn.setCellEditor( new ValueFormatCheckMagCellEditor( new JTextField() ));

    dateColumn = cmodel.getColumn( 7 );      // upper limit value check
    dateColumn.setCellEditor( new ValueFormatCheckMagCellEditor( new JTextField() ));

    dateColumn = cmodel.getColumn( 8 );      // lower limit value check
    dateColumn.setCellEditor( new ValueFormatCheckMagCellEditor( new JTextField() ));

  }
  /**
   * Sets a minimum width on each of the nine columns but a maximum only on column 0, so only the
   * row number column is fixed while the others can grow.
   */
  private void setMaximumWidths()
  {
    DefaultTableColumnModel cmodel = ((DefaultTableColumnModel)this.getColumnModel());
     for( int  i =0; i< columnwidth.length; i++)
     {
       TableColumn column0 = cmodel.getColumn( i );
       column0.setMinWidth(columnwidth[i]);
       if( i==0 ) column0.setMaxWidth(columnwidth[i]);
     }
  }




  /**
   * Each row gets a 1-based number, a tag such as "Tag-3" and an empty channel name.
   * DefaultTableModel pads the remaining columns with null. The array can be reused because addRow
   * copies its elements into a new row.
   */
  private void makeDefaultTable()
  {
    Object[] obj = new Object[3];

  for( int i =0; i<mDefaultRowNumber ; i++)
    {
      obj[0] = ""+(i+1);
      obj[1] = "Tag-"+(i+1);
      obj[2] = "";
      this.addData(obj);
    }
  }
  /**
   * Passed straight to DefaultTableModel.addRow, which pads a short array with null and drops
   * extra elements. The renderers and isCellEditable expect Booleans in columns 3 and 6.
   */
  public void addData(Object[] data)
  {
   mmodel.addRow( data );
  }


 /**
  * Column 0 ignores the stored value and shows the view row index plus one, so row 0 shows "1".
  * Numbering therefore stays consecutive even when the model holds "" there, as in main.
  */
 public void setRowNumber()
  {
    //--------------------------------------------------------------------
    // Cell Renderer for row number
    //--------------------------------------------------------------------
    DefaultTableColumnModel cmodel = ((DefaultTableColumnModel)this.getColumnModel());
    DefaultTableCellRenderer rowNumberRenderer = new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column)
      {
        setBackground(table.getTableHeader().getBackground());
        setValue("" + new Integer(row+1));
        setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        setBorder(new BevelBorder(BevelBorder.RAISED));

        return this;
      }
    };
    TableColumn rowNumberColumn = cmodel.getColumn(0);
    rowNumberColumn.setCellRenderer(rowNumberRenderer);
  }

  /**
   * Drops all rows by installing an empty model, then repeats the constructor's per-column setup,
   * since setModel discarded it. No default rows are added. Reordering stays disabled because that
   * setting belongs to the header, not the model.
   */
  public void clearTable()
  {
   mmodel = new MyTableModel(mcolumnnames,0 );
   this.setModel(mmodel);
   this.setRowHeight(Rowheight);
   this.setRowNumber();
   setBackgroundColorMode11();
   setBackgroundColorModel2 ();
   setEditor();
   this.setMaximumWidths();
   JTableHeader header = this.getTableHeader();
   header.setUpdateTableInRealTime(true);
  }
  /**
   * Scrolls the cell into view, then makes it the only selected cell by replacing both the row and
   * the column selection.
   */
  public void updateSlection( int rowIndex, int columnIndex )
  {

    Rectangle cellrect = getCellRect( rowIndex , columnIndex , false );
    if ( cellrect != null )
    {
      scrollRectToVisible( cellrect );
    }
    ListSelectionModel rsm = getSelectionModel();
    ListSelectionModel csm = getColumnModel().getSelectionModel();
    updateSelectionModel( csm , columnIndex );
    updateSelectionModel( rsm , rowIndex );
  }
  /**
   * setSelectionInterval(index, index) clears any earlier selection; the lead index is then set
   * explicitly to the same index.
   */
  void updateSelectionModel( ListSelectionModel sm , int index )
  {
    sm.setSelectionInterval( index , index );
    sm.setLeadSelectionIndex( index );
  }

/**
 * Text editor that starts on a single click and records the cell and its old value each time
 * editing begins. Its listener only prints when editing stops or is cancelled.
 */
class SingleClickMagCellEditor extends DefaultCellEditor
{
  int row;
  int column;
  JTable table;
  Object beforeEditValue;
  SingleClickMagCellEditor( JTextField tf)
  {
    super( tf );
    setClickCountToStart(1);
    addCellEditorListener(new EditorDateListener());
  }
  /**
   * Captures the cell before delegating, so the listener can report which cell was edited.
   */
  public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column)
  {
   this.table = table;
   this.row = row;
   this.column = column;
   this.beforeEditValue = value;
   return super.getTableCellEditorComponent(table,value,isSelected,row,column);
  }
  class EditorDateListener implements CellEditorListener
  {
    public void editingStopped(ChangeEvent e)
    {
        // The event source is this editor, so the cast to DefaultCellEditor holds.
        DefaultCellEditor editor =(DefaultCellEditor)e.getSource();
        Object value = editor.getCellEditorValue();
        System.out.println("\u7de8\u96c6\u7d42\u4e86="+value+":"+row+","+column);
    }
    public void editingCanceled(ChangeEvent e)
    {
        System.out.println("editingCanceled "+e);
    }
  }
}

  /**
   * Number editor for columns 4, 5, 7 and 8. The table's own listener is added later, at each
   * edit, and listeners are notified last-added first, so the table stores the raw text before
   * this listener runs. The listener then overwrites that text, so "5" ends up as "5.0" and "1e2"
   * as "100.0".
   */
  class ValueFormatCheckMagCellEditor extends DefaultCellEditor
{
  int row;
  int column;
  JTable table;
  Object beforeEditValue;
  ValueFormatCheckMagCellEditor( JTextField tf)
  {
    super( tf );
    setClickCountToStart(1);
    addCellEditorListener(new EditorDateListener());
  }
  /**
   * Records the old value, which the listener writes back if the new text is not a number.
   */
  public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column)
  {
   this.table = table;
   this.beforeEditValue = value;
   this.row = row;
   this.column = column;
   System.out.println("beforeEditoValue \u30bb\u30eb\u7de8\u96c6\u72b6\u614b value="+value);
   return super.getTableCellEditorComponent(table,value,isSelected,row,column);
  }
  class EditorDateListener implements CellEditorListener
  {
    public void editingStopped(ChangeEvent e)
    {
        DefaultCellEditor editor =(DefaultCellEditor)e.getSource();
        Object value = editor.getCellEditorValue();
        System.out.println("\u7de8\u96c6\u7d42\u4e86="+value+":"+row+","+column);
       // 数値(float)として解釈し、置き換え後のデータを反映
       // エラー時はエラーメッセージを表示し、編集前の値に戻す

      try
      {
        // The text-field editor yields a String, so toString returns the typed text for
        // Float.valueOf to parse; "-10000" becomes -10000.0.
        float valueF = Float.valueOf(value.toString()).floatValue();
        // The value is stored as a String, not a Float, and written through the enclosing table at
        // the recorded view indexes.
        ChannelTable.this.setValueAt(""+valueF, row, column);// data changed;
      }catch(NumberFormatException ie)
      {
       JOptionPane.showMessageDialog(null,ie.toString(),"Error",JOptionPane.ERROR_MESSAGE);
       // 回復
       ChannelTable.this.setValueAt(""+beforeEditValue,row,column);// data再回復
       // On bad input such as "abc", the old value is written back as text and the cell is
       // reselected and scrolled to, so the user sees which value was restored.
       updateSlection(row,column);
      }
    }
    public void editingCanceled(ChangeEvent e)
    {
        System.out.println("editingCanceled "+e);
    }
  }
}



  /**
   * getColumnClass returns the class of row 0's value, so Booleans in row 0 of columns 3 and 6
   * give those columns JTable's checkbox renderer and editor. JTable asks only while drawing or
   * editing a cell, which needs rows present.
   */
  class MyTableModel extends DefaultTableModel
  {
    MyTableModel( String[] columnNames ,int rowNum )
    {
      super( columnNames, rowNum );
    }

     public  Class  getColumnClass(int col)
    {
      return getValueAt(0,col).getClass();
    }
      // セル　編集可否
      public boolean isCellEditable(int row, int column)
      {
      switch(column)
      {
        case 0: return false; // rownumber
        case 1: return false; // Tag name
        case 4: // case 4 , 5 are editable only when column 3 is Boolean(true).
        case 5:
         // Here getValueAt is the model's own method and takes model column indexes.
         Boolean b = (Boolean)getValueAt(row,mautoRangeColumnNumber);
         if(b.booleanValue() == true ) return true;
         return false;

        case 7: // case 7 , 8 are editable only when noize cut (column 6) is on.
        case 8:
         b = (Boolean)getValueAt(row,mnoizeCutModeColumnNumber);
         if(b.booleanValue() == true ) return true;
         return false;

        // Every column not listed, namely 2, 3 and 6 in the nine-column layout, is always
        // editable, so the flags themselves can be toggled.
        default: return true;
      } // switch
      }
  } //  class MyTableModel extends DefaultTableModel


 /**
  * Demo with the system look and feel; if that fails, the error is printed and the default stays.
  * It adds 1000 rows with both flags true, so all gated columns are white and editable.
  */
 public static void main(String[] argv)
 {
  try {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
  }
  catch(Exception e) {
    e.printStackTrace();
  }
     JFrame frame = new JFrame();
     String[] columnnames =
        {
        "\u884c\u756a\u53f7",
        "\u30bf\u30b0\u540d",
        "\u30c1\u30e3\u30f3\u30cd\u30eb\u540d\u79f0[\u5358\u4f4d]",
        "Y\u8ef8\u30ec\u30f3\u30b8\u30e2\u30fc\u30c9(\u81ea\u52d5)",
        "Y\u8ef8\u56fa\u5b9a0%\u5024",
        "Y\u8ef8\u56fa\u5b9a100%\u5024",
        "\u30ce\u30a4\u30ba\u30ab\u30c3\u30c8[ON/OFF]",
        "\u4e0a\u9650\u5024",
        "\u4e0b\u9650\u5024"
        };
        Object[] data = { "" , "tag1","channel1",new Boolean(true),"0","100",new Boolean(true),"-10000","10000"};
        ChannelTable table = new ChannelTable(columnnames);
        for( int i =0; i<1000 ; i++)
        {
          table.addData(data);
        }
     JPanel panel = new JPanel();
     JScrollPane scroll = new JScrollPane(table);

     frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
     frame.getContentPane().setLayout( new java.awt.BorderLayout() );
     frame.getContentPane().add(  panel, BorderLayout.NORTH);
     frame.getContentPane().add( scroll, BorderLayout.CENTER );
     frame.setSize( 890, 450);
     frame.setVisible(true);
 }
}
