/*
 * Creates nts TagSelectorImage windows, one per index, each given the matching ScrImg, ClrImg and
 * menufile names, and keeps them in myTagSelect. main opens three such windows, all using the same
 * files.
 */
package agc.pleasure.gui;

public class MultiTagSelectorApl
{
    String []ScrImg;
    String []ClrImg;
    String []menufile;
    int nts;
	
    public TagSelectorImage []myTagSelect;
	
    public MultiTagSelectorApl(int nts,String []ScrImg,String []ClrImg,String []menufile){
		this.nts=nts;
		this.ScrImg= new String[nts];
		this.ClrImg= new String[nts];
		this.menufile= new String[nts];
		myTagSelect = new TagSelectorImage[nts];
		
		// Only the first nts entries are copied, so each passed array needs at least nts elements
		// or an ArrayIndexOutOfBoundsException ends construction.
		for(int i=0;i<nts;i++){
			this.ScrImg[i]  = ScrImg[i];
			this.ClrImg[i]  = ClrImg[i];
			this.menufile[i]= menufile[i];
			
			myTagSelect[i] =  new TagSelectorImage();
			myTagSelect[i].SetFileName(ScrImg[i],ClrImg[i],menufile[i]);
		}
		// Windows are shown in a second pass, after every selector has its file names.
		for(int i=0;i<nts;i++){
			myTagSelect[i].setVisible(true);
		}
	}
	

    //////////////////////////////////////////
    //コマンドラインからの実行
    ////////////////////////////////////////
    public static void main(String[] argv) 
    {
		int nts=3;
		String []menufile=new String[nts];
		String []ScrImg=new String[nts];
		String []ClrImg=new String[nts];
				
		ScrImg[0]="funabasi30.gif";//関数ボタン
		ClrImg[0]="funa30color.gif";//色
		menufile[0]="menu.dat"; //選択タグ
		
		ScrImg[1]="funabasi30.gif";//関数ボタン
		ClrImg[1]="funa30color.gif";//色
		menufile[1]="menu.dat"; //選択タグ
		
		ScrImg[2]="funabasi30.gif";//関数ボタン
		ClrImg[2]="funa30color.gif";//色
		menufile[2]="menu.dat"; //選択タグ
		
		MultiTagSelectorApl myTestMulti= new MultiTagSelectorApl(nts,ScrImg,ClrImg,menufile);
	}
}
