/*
 * A small window that shows one event's date and comment read-only and can delete that event from
 * the trend graph. The caller sets vectorNumber to the index of the event in
 * trendgraph.commentVector before Delete is used. Delete removes that entry, rewrites the whole
 * event file from the remaining entries in the order given by DateRenumbering, and asks the graph
 * to redraw from the file. setComment turns the stored backslash-n form back into line breaks, and
 * getComment returns the text without blank lines.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import brivolor.File.WriteStringToFile;

public class EventWindow extends JFrame{
    Panel topPanel=new Panel();
    public JTextField date=new JTextField(18);
    public JTextArea comment=new JTextArea();
    Panel underPanel=new Panel();
    JButton delete=new JButton("Delete");
    JButton close=new JButton("Close");
    TrendGraph trendgraph;
    /**
     * Index into trendgraph.commentVector of the event shown; it defaults to 0 until
     * setVectorNumber is called.
     */
    public int vectorNumber=0;
    public EventWindow(TrendGraph trendgraph0){
	this.setIconImage(trendgraph0.getIconImage());
	date.setEditable(false);
	comment.setEditable(false);
	trendgraph=trendgraph0;
	topPanel.setLayout(new FlowLayout());
	topPanel.add(date);
	delete.setMargin(new Insets(0,0,0,0));
	close.setMargin(new Insets(0,0,0,0));
	underPanel.setLayout(new FlowLayout());
	underPanel.add(delete);
	underPanel.add(close);
	this.getContentPane().add(topPanel,"North");
	this.getContentPane().add(comment,"Center");
	this.getContentPane().add(underPanel,"South");
	this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	ActionEvent actionevent=new ActionEvent();
	delete.addActionListener(actionevent);
	close.addActionListener(actionevent);
	this.setSize(180,150);
    }
    public void setVectorNumber(int no){
	vectorNumber=no;
    }
    class ActionEvent implements ActionListener{
	public void actionPerformed(java.awt.event.ActionEvent e){
	    Object obj=e.getSource();
	    if(obj==delete){
		int calcel=JOptionPane.showConfirmDialog(EventWindow.this,PropertyList.EventWindowIsDeleteMessage,
							 PropertyList.EventWindowConfirmMessage,JOptionPane.YES_NO_OPTION);
		System.out.println(""+calcel);
		if(calcel==JOptionPane.YES_OPTION){
		    // The entry is removed before the file is rebuilt, so the file keeps only the
		    // remaining events.
		    trendgraph.commentVector.removeElementAt(vectorNumber);
		    setVisible(false);
		    int scale=trendgraph.commentVector.size();
		    String[] alldate=new String[scale];
		    for(int i0=0;i0<scale;i0++){
			String[] commentArray=(String[])trendgraph.commentVector.elementAt(i0);
			// The first comma-separated field of each entry's first element is taken as its date
			// string.
			StringTokenizer st=new StringTokenizer(commentArray[0],",");
			alldate[i0]=st.nextToken();
		    }
		    DateRenumbering DR=new DateRenumbering(alldate);
		    DR.Renumbering();
		    WriteStringToFile WSTF=new WriteStringToFile();
		    WSTF.OpenFile(trendgraph.eventFile.toString());
		    // The file starts with the event count followed by a comma, then one line per event.
		    WriteStringToFile.add(DR.ArraySize+",");
		    for(int i0=0;i0<DR.ArraySize;i0++){
			// Renumber[i0] is used as an index into commentVector, so entries are written in the
			// order DateRenumbering gives.
			String[] commentArray=(String[]) trendgraph.commentVector.elementAt(DR.Renumber[i0]);
			// Four-element entries are written as comment,red,green,blue joined by commas; other
			// entries are written from their first element alone.
			if(commentArray.length==4){
			    WSTF.add(commentArray[0]+","+commentArray[1]+","+commentArray[2]+","+commentArray[3]);
			}else{
			    WSTF.add(commentArray[0]);
			}
		    }
		    WSTF.close();
		    // The graph reloads from the rewritten file so the deleted event disappears.
		    trendgraph.commentDrawEvent(trendgraph.eventFile.toString());
		}
	    }
	    if(obj==close){
		setVisible(false);
	    }
	}
    }
    public void setDate(String str){
	date.setText(str);
    }
	StringTokenizer st=null;
    String comtemp;
    String ncheck=null;
    /**
     * Splits on backslash and drops one leading 'n' from each piece that follows a backslash,
     * undoing the "\n" escaping.
     * StringTokenizer never yields empty tokens, so charAt(0) is always valid. Every piece ends in
     * a newline, e.g. a\nb gives "a\nb\n".
     */
    public void setComment(String str){
	st=new StringTokenizer(str,"\\");
	// This local comtemp hides the field of the same name, which only getComment uses.
	String comtemp="";
	// The first piece only loses a leading 'n' when the text starts with a backslash, e.g. "\\nx"
	// gives "x\n".
	boolean first=!str.startsWith("\\");
	while(st.hasMoreTokens()){
	    ncheck=st.nextToken();
	    if(!first && ncheck.charAt(0) == 'n'){
		ncheck= ncheck.substring(1);
	    }
	    first=false;
	    comtemp+=ncheck+"\n";
	}
	comment.setText(comtemp);
    }
    public String getComment(){
	if(comment.getText()!=null){
	    // Blank lines are dropped and every line ends in a newline, so "a\n\nb" returns "a\nb\n"
	    // and empty text returns "".
	    st=new StringTokenizer(comment.getText(),"\n");
	    comtemp="";
	    while(st.hasMoreTokens()){
		comtemp+=st.nextToken()+"\n";
	    }
	    return comtemp;
	}else{
	    return "";
	}
    }
    
}
