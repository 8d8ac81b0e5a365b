/*
 * Shows an AWT window with a title image above a column of n image buttons, placed by absolute
 * coordinates in a panel with no layout manager and sized to the widest and tallest image. Each
 * constructor also points the shared CommandController at a location file or directory.
 * handleEvent hit-tests mouse events against per-button rectangles computed at construction and
 * pushes and releases the button images. On a release over a button it passes that index to
 * ce.SetValue and shows ce.LocationName as the title. main runs a key check and a splash, then
 * picks a constructor by whether the default location file or its directory exists.
 */
package agc.pleasure.gui;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.io.File;

public class PleasureMenuButton  extends Frame{

	ImageCanvas ic;
	ImageButtonCanvas[] ibc;
	Panel p=new Panel();
	int n;
	int outwidth;
	int titlewid;
	int titlehig;
	int[] ibcwid;
	int[] ibchig;
	int widmax,higmax;
	int vgap;
	int[] ibxl,ibxr,ibyt,ibyb;
	int comandflag;
	CommandController ce = new CommandController();
	String[] imgfilename;
	String openString = "データベースを選択";
	String makeString = "新規データベース作成";
	String readDataString = "csvデータを読み込み";
	MenuBar menuBar = new MenuBar();
	Menu file =  new Menu("File");
	MenuItem readData  = new MenuItem(readDataString);
	Menu dataBase = new Menu("DataBase");
	MenuItem open = new MenuItem(openString);
	MenuItem make = new MenuItem(makeString);
	MenuItem add = new MenuItem("データベースを追加");
	MenuItem quit = new MenuItem("終了");

	public PleasureMenuButton(int n,int outwidth,String titlename,String[] imgfilename,String LocationFileDirectory,
			String LocationInfoFile){

		menuBar.add(dataBase);
		dataBase.add(open);
		dataBase.addSeparator();
		dataBase.add(make);
		dataBase.addSeparator();
		dataBase.add(quit);
		setMenuBar(menuBar);		
		
		ce.setLocationFile(LocationFileDirectory+"/"+LocationInfoFile);
		ce.setLocationFileDirectory(LocationFileDirectory);
		setTitle("PLEASURE");		
		this.n=n;this.vgap=vgap;this.outwidth=outwidth;
		this.imgfilename=new String[n];
		ibcwid=new int[n];ibchig=new int[n];
		ibxl=new int[n];ibxr=new int[n];
		ibyt=new int[n];ibyb=new int[n];

		//Title Button
		ic=new ImageCanvas(titlename,outwidth);
		titlewid=ic.getWidth();titlehig=ic.getHeight();
		// widmax and higmax start at the title size and grow to the largest button, so every cell
		// in the column gets the same size.
		widmax=titlewid;higmax=titlehig;

		//Title Button
		p.setLayout(new GridLayout(n+1,0));
		p.setLayout(null);
		p.add(ic);
		ic.setBounds(this.insets().left,this.insets().top,widmax,higmax);
		setBackground(Color.lightGray);

		//Image Button
		ibc=new ImageButtonCanvas[n];
		for(int i=0;i<n;i++){
			ibc[i]=new ImageButtonCanvas(imgfilename[i],outwidth);
			ibc[i].setBackground(Color.lightGray);
			ibcwid[i]=ibc[i].getWidth();ibchig[i]=ibc[i].getHeight();
			if(ibcwid[i]>widmax)widmax=ibcwid[i];
			if(ibchig[i]>higmax)higmax=ibchig[i];
		}
		//Image Button Canvas の配置
		for(int i=0;i<n;i++){
			p.add(ibc[i]);
			// Cell i sits one title height plus i cell heights below the top inset, so the buttons
			// stack directly under the title.
			ibc[i].setBounds(this.insets().left,this.insets().top+higmax*(i+1),widmax,higmax);
		}

		add(p);
		setLocation(0,0);
		setVisible(true);
		// The window size covers the column plus the frame insets; for n = 3 and higmax = 50 the
		// height is 200 plus the top and bottom insets plus n*vgap.
		setSize(widmax+this.insets().left+this.insets().right,(n+1)*higmax+this.insets().top+this.insets().bottom+n*vgap);
		//ボタンイベント処理開始座標範囲の決定
		for(int i=0;i<n;i++){
			ibxl[i]=outwidth;
			ibxr[i]=ibcwid[i]-outwidth;
			ibyt[i]=higmax+vgap+(higmax+vgap)*i+outwidth;
			ibyb[i]=higmax+vgap+(higmax+vgap)*(i+1)-outwidth-vgap;
		}

	}
	/**
	 * Same layout as the other constructor, but the controller gets an empty location file and
	 * only the directory, and the window starts at (60, 10).
	 */
	public PleasureMenuButton(int n,int outwidth,String titlename,String[] imgfilename,String LocationFileDirectory){
		menuBar.add(dataBase);
		dataBase.add(open);
		dataBase.addSeparator();		
		dataBase.addSeparator();
		dataBase.add(make);
		dataBase.addSeparator();
		dataBase.add(quit);
		setMenuBar(menuBar);		
		
		ce.setLocationFile("");
		ce.setLocationFileDirectory(LocationFileDirectory);
		setTitle("PLEASURE");		
		this.n=n;this.vgap=vgap;this.outwidth=outwidth;
		this.imgfilename=new String[n];
		ibcwid=new int[n];ibchig=new int[n];
		ibxl=new int[n];ibxr=new int[n];
		ibyt=new int[n];ibyb=new int[n];

		//Title Button
		ic=new ImageCanvas(titlename,outwidth);
		titlewid=ic.getWidth();titlehig=ic.getHeight();
		widmax=titlewid;higmax=titlehig;

		//Title Button
		p.setLayout(null);
		p.add(ic);
		ic.setBounds(this.insets().left,this.insets().top,widmax,higmax);
		setBackground(Color.lightGray);

		//Image Button
		ibc=new ImageButtonCanvas[n];
		for(int i=0;i<n;i++){
			ibc[i]=new ImageButtonCanvas(imgfilename[i],outwidth);
			ibc[i].setBackground(Color.lightGray);
			ibcwid[i]=ibc[i].getWidth();ibchig[i]=ibc[i].getHeight();
			if(ibcwid[i]>widmax)widmax=ibcwid[i];
			if(ibchig[i]>higmax)higmax=ibchig[i];
		}
		//Image Button Canvas の配置
		for(int i=0;i<n;i++){
			p.add(ibc[i]);
			ibc[i].setBounds(this.insets().left,this.insets().top+higmax*(i+1),widmax,higmax);
		}

		add(p);
		setLocation(60,10);
		setVisible(true);
		setSize(widmax+this.insets().left+this.insets().right,(n+1)*higmax+this.insets().top+this.insets().bottom+n*vgap);
		//ボタンイベント処理開始座標範囲の決定
		for(int i=0;i<n;i++){
			ibxl[i]=outwidth;
			ibxr[i]=ibcwid[i]-outwidth;
			ibyt[i]=higmax+vgap+(higmax+vgap)*i+outwidth;
			ibyb[i]=higmax+vgap+(higmax+vgap)*(i+1)-outwidth-vgap;
		}

	}
	/**
	 * Resizes the frame back to the computed size on every repaint and draws nothing itself.
	 */
	public void paint(Graphics g){
		setSize(widmax+this.insets().left+this.insets().right,(n+1)*higmax+this.insets().top+this.insets().bottom+n*vgap);
	}
	public void setLocationFileDirectory(String LocationFileDirectory){
		ce.setLocationFileDirectory(LocationFileDirectory);
	}
	/**
	 * True from a mouse press until the next release; a release only triggers a command when a
	 * press preceded it.
	 */
	boolean MouseDownFlag = false;
	public boolean handleEvent(Event e){
		int locatex=e.x-this.insets().left;
		int locatey=e.y-this.insets().top;
		// Press uses strict bounds while release uses inclusive ones; comandflag stays -1 when the
		// press misses every button.
		if(e.id==Event.MOUSE_DOWN){
			MouseDownFlag = true;
			comandflag=-1;
			for(int i=0;i<n;i++){
				if(locatex>ibxl[i]&&locatex<ibxr[i]&&locatey<ibyb[i]&&locatey>ibyt[i]){
					comandflag=i;
					ibc[i].push();
				}
			}
		}
		if(e.id==Event.MOUSE_DRAG){
			if(comandflag>=0){
				// Dragging out of the pressed button's rectangle releases its image, but
				// comandflag is kept, so the release may still fire a command.
				if(locatex<ibxl[comandflag]||locatex>ibxr[comandflag]){
					System.out.println("Go out Button field");
					ibc[comandflag].unpush();
				}
				if(locatey>ibyb[comandflag]||locatey<ibyt[comandflag]){
					ibc[comandflag].unpush();
				}
			}
		}
		if(e.id==Event.MOUSE_UP){
			if(comandflag>=0){
				// The release fires whichever button lies under the pointer, which may differ from
				// the one pressed, and updates comandflag to it.
				for(int i=0;i<n;i++){
					if(locatex>=ibxl[i]&&locatex<=ibxr[i]&&locatey<=ibyb[i]&&locatey>=ibyt[i]){
						comandflag=i;
						ibc[i].unpush();
						System.out.println("No."+comandflag+" is pushed!");
						if(MouseDownFlag){
							ce.SetValue(comandflag);
						}
					}
				}
			}
			MouseDownFlag = false;
		}
		// comandflag is not reset after a release, so once any button has been pressed the title
		// is refreshed on every later event.
		if(comandflag>=0){
			this.setTitle(ce.LocationName);
		}
		if(e.id==Event.WINDOW_DESTROY||(e.id==Event.ACTION_EVENT&&e.target==quit)){
			this.dispose();	
			System.exit(0);
		}
		return true;
	}
	public static void main(String[] argv){
		String routeDir="Image/";
		String DeveloperPassword = "DEVELOPER_PASSWORD";
		boolean demo = false;
		int n=3;
		int outwidth=4;
		String[] imgfile=new String[n];
		String titleimg;
		int koma=1;
		long[] sleepTime=new long[koma];
		String[] img=new String[koma];
		///// animation frame
		img[0]=routeDir+"pleasureTitle.jpg";
		sleepTime[0]=3000;
		/////Hasp security key check
		if(argv.length==1){
			if(argv[0].equals(DeveloperPassword)){
				System.out.println("You are Developer.");
			}
		}else{
			if(demo){
				System.out.println("This is Demo Version.");
			}else{
				new brivolor.HaspKey.HaspChecking(1000L);
			}
		}
		ImageFrameAnimator IFA = new ImageFrameAnimator(koma,img,sleepTime,"Pleasure ");
		IFA.flush();
		
		String locationFileDirectory = "location";
		String locationFile = "default.inf";
		File locFile = new File(locationFileDirectory+"/"+locationFile);
		// There are three cases. If default.inf is present it is used as the location file; if
		// only the location directory is present, the directory is passed; if neither exists, an
		// empty directory is passed. Each case then moves the window to (0, 0), overriding the
		// (60, 10) set by the five-argument constructor.
		if (locFile.exists() && locFile.isFile()) {
			System.out.println("location DefaultFile is Exists.");
			PleasureMenuButton mytest;
			titleimg=routeDir+"ButtonImgTitle.jpg";

			imgfile[0]=routeDir+"ButtonImg0.jpg";
			imgfile[1]=routeDir+"ButtonImg1.jpg";
			imgfile[2]=routeDir+"ButtonImg2.jpg";
			mytest=new PleasureMenuButton(n,outwidth,titleimg,imgfile,locationFileDirectory,locationFile);
			mytest.setLocation(0,0);
			mytest.setVisible(true);
			
		} else {
			locFile=new File(locationFileDirectory); 
			if (locFile.exists() && locFile.isDirectory()) {
				System.out.println("location Directory is Exists. Set Directory "+locationFileDirectory);
				PleasureMenuButton mytest;
				titleimg=routeDir+"ButtonImgTitle.jpg";

				imgfile[0]=routeDir+"ButtonImg0.jpg";
				imgfile[1]=routeDir+"ButtonImg1.jpg";
				imgfile[2]=routeDir+"ButtonImg2.jpg";
				mytest=new PleasureMenuButton(n,outwidth,titleimg,imgfile,locationFileDirectory);
				mytest.setLocation(0,0);
				mytest.setVisible(true);
			}else{
				System.out.println("location DefaultFile & Directory is not Exists.");
				PleasureMenuButton mytest;
				titleimg=routeDir+"ButtonImgTitle.jpg";

				imgfile[0]=routeDir+"ButtonImg0.jpg";
				imgfile[1]=routeDir+"ButtonImg1.jpg";
				imgfile[2]=routeDir+"ButtonImg2.jpg";
				mytest=new PleasureMenuButton(n,outwidth,titleimg,imgfile,"");
				mytest.setLocation(0,0);
				mytest.setVisible(true);
			}
		}
		
	}
}
