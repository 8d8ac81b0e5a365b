/*
 * Gives a Swing JList the call style of the AWT List, backed by its own DefaultListModel and
 * converting entries to and from String.
 */
package agc.pleasure.gui;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class ListEmulator extends JList{
	private DefaultListModel myList = new DefaultListModel();
	public ListEmulator(){
		setModel(myList);
	}
	public void add(String str){
		myList.addElement(str);
	}
	public void remove(String str){
		// removeElement drops only the first equal entry, so a duplicated string needs one call
		// per copy.
		myList.removeElement(str);
	}
	public String[] getItems(){
		// An empty list gives null rather than an empty array, so callers check before reading
		// length.
		if(myList.size()==0) return null;
		String []str=new String[myList.size()];
		for (int i=0;i<str.length;i++){
			str[i]=(String)myList.elementAt(i);
		}
		return str;
	}
	public int getItemCount(){
		return getModel().getSize();
	}
	public String  getSelectedItem(){
		return (String)(getSelectedValue());
	}
	public String[] getSelectedItems(){
		// Unlike getItems, no selection yields an empty array; entries are converted with
		// toString.
		Object []obj=getSelectedValues();
		String []str=new String[obj.length];
		System.out.println("String.length="+obj.length);
		for (int i=0;i<obj.length;i++){
			str[i]=obj[i].toString();
		}
		return str;
	}
	public int []getSelectedIndexes(){
		return getSelectedIndices();
	}
	public String getItem(int num){
		return (String)getModel().getElementAt(num);
	}
	public void select(int num){
		// Selection goes by value: the text at num is looked up again, so with duplicates the
		// first equal entry is selected, and the list scrolls to it.
		setSelectedValue(getItem(num), true);
	}
	public void setMultipleMode(boolean multiple){
		if(multiple){
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}else{
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}

	/**
	 * Shows the frame, fills list0 to list9, prints the count and items, then selects list5.
	 */
	public static void main (String []argv){
		ListEmulator list =new ListEmulator();
		JFrame f=new JFrame();
	
		f.getContentPane().add(list);
		f.setSize(500,500);
		f.setVisible(true);
		for(int i=0;i<10;i++){
			list.add("list"+i);
		}
		list.setMultipleMode(true);
		
		System.out.println(list.getItemCount());
		String str[]=list.getItems();
		for(int i=0;i<str.length;i++){
			System.out.println(i+":"+str[i]);
		}
		list.select(5);
		
		list.removeAll();
	}
}
