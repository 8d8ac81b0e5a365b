/*
 * Lets the user pick a window function and run an FFT on a float series from a modal dialog. A
 * caller first passes the samples and their spacing to setData. It finds the largest power of two
 * not above the sample count and shows both counts; after that the dialog is shown. Pressing
 * execute weights the first 2^n samples with the chosen window and hands them, with dt and n, to
 * fftCalculator. Its t and alltitude results go to fftResultGraphFrame, that frame is shown and
 * this dialog is hidden; cancel or closing the window only hides it.
 */
package agc.pleasure.TrendGraph.fftGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class fftStartFrame extends JDialog {
		public fftStartFrame( Frame setparent ){
			// The true flag makes the dialog modal, so setVisible(true) blocks its caller until
			// execute, cancel or closing the window hides it.
			super(setparent,"FFT starting frame",true);
			
			initComponents();

			//ButtonGroup
			bgroup.add( houkeiWindowCheck );
			bgroup.add( trianbleWindowCheck );
			bgroup.add( haningWindowCheck );
			bgroup.add( hamingWindowCheck );
			houkeiWindowCheck.setSelected(true);

			// One listener serves both buttons and tells them apart by comparing the event source
			// by reference.
			ButtonAction myevent = new ButtonAction();
			fftExecuteButton.addActionListener( myevent );
			fftCancelButton.addActionListener( myevent );
			setSize( 400 , 350 );
			setResizable(false);
		}
		
		class ButtonAction implements ActionListener{
			public void actionPerformed( ActionEvent event){
				Object object = event.getSource();
				if(object == fftExecuteButton ){
					fftExecute_Action();
				}
				if(object == fftCancelButton ){
					fftCancelButton_Action();
				}
			}
		}
		
		/**
		 * setData must run first, or originalData is null. The window spans the first 2^n
		 * samples, the ones that are transformed, and n and dt are passed on unchanged.
		 */
		void fftExecute_Action(){
			
			// Only 2^n samples are used even when more were loaded; with 110000 samples setData
			// gives n=16, so 65536 are windowed and the rest are ignored. The rectangular window
			// copies the samples as they are.
			int fftDataNumber = (int)Math.pow(2.0, n);	
			/////////// windowFilter ///////////////////////////////////
			windowFilterData = new float[ fftDataNumber ];
			// 方形窓の場合
			if( houkeiWindowCheck.isSelected() ){
				for( int i=0; i< fftDataNumber; i++ ){
					windowFilterData[i] = originalData[i];
				}
			}
			
			// 三角窓処理
			float average = 0.0f;
			// Triangle weights rise linearly from 0 to 1 over the first half and fall back to 0
			// over the second; for 8 samples the weights are 0, 1/3, 2/3, 1, 1, 2/3, 1/3, 0.
			if( trianbleWindowCheck.isSelected() ){
				//平均値の計算処理
				for( int i=0; i< fftDataNumber; i++ ){
					average = average + originalData[i];
				}
				average = average/fftDataNumber;
				//平均値以外の値が生じるとDCが出て大きなピークとなる。
				for( int i=0; i<fftDataNumber; i++ ){
					//係数の前半 i=0~(fftDataNumber/2)-1
					if( i< (fftDataNumber/2) ){ windowFilterData[i]=(float)( (1.0*i)/((fftDataNumber/2-1)) ); }
					//係数の後半 i=fftDataNumber/2~fftDataNumber-1
					if( i>=(fftDataNumber/2) ){ windowFilterData[i]=(float)( 1.0 -( i-(fftDataNumber/2.) )/((fftDataNumber/2)-1) ); }	
					// The weight scales only the deviation from the mean, and the mean is added
					// back, so each sample is tapered toward the average rather than toward zero.
					windowFilterData[i]=( originalData[i] - average ) * windowFilterData[i] + average;
				}
			}
			
			// ハニング窓処理
			if( haningWindowCheck.isSelected() ){
				//平均値の計算処理
				for( int i=0; i< fftDataNumber; i++ ){
					average = average + originalData[i];
				}
				average = average/fftDataNumber;
			
				//平均値以外の値が生じるとDCが出て大きなピークとなる。
				for( int i=0; i<fftDataNumber; i++ ){
					// Hanning weight 0.5(1-cos(2πi/(N-1))) is 0 at both ends of the block and 1 at
					// its middle.
					windowFilterData[i] = (float)( 0.5 * ( 1.0 - Math.cos( (2.0 * Math.PI * i) / (fftDataNumber-1) ) ) );
					windowFilterData[i] = ( originalData[i] - average ) * windowFilterData[i] + average;
				}
			}
			
			// ハミング窓処理
			if( hamingWindowCheck.isSelected() ){
				//平均値の計算処理
				for( int i=0; i< fftDataNumber; i++ ){
					average = average + originalData[i];
				}
				average = average/fftDataNumber;
				
				//平均値以外の値が生じるとDCが出て大きなピークとなる。
				for( int i=0; i<fftDataNumber; i++ ){
					// Hamming weight 25/46-21/46·cos(2πi/(N-1)) is about 0.087 at both ends rather
					// than 0, and 1 at the middle.
					windowFilterData[i] = (float)(25./46. - 21./46. * Math.cos( (2.0 * Math.PI * i) / (fftDataNumber-1) ) );
					windowFilterData[i] = ( originalData[i] - average ) * windowFilterData[i] + average;
				}
			}
			////////////////////////////////////////////////////////////
			
			fftcalc.setData( windowFilterData , dt , n );
			
			// t and alltitude are read from fftcalc right after its setData call; the same
			// calculator and graph frame are reused on every execution.
			xygraph.setData( fftcalc.t , fftcalc.alltitude );
			xygraph.setVisible(true);
			setVisible(false);
	
		}

		void fftCancelButton_Action(){
			setVisible(false);
		}
		
		private void initComponents(){
	        dataNumberInfoPanel = new JPanel();
	        readDataNumberTitleLabel = new JLabel();
	        readDataNumberLabel = new JLabel();
	        infoLabel = new JLabel();
	        useDataNumberTitleLabel = new JLabel();
	        useDataNumberLabel = new JLabel();
	        windowFunctionPanel = new JPanel();
	        houkeiWindowCheck = new JRadioButton();
	        trianbleWindowCheck = new JRadioButton();
	        haningWindowCheck = new JRadioButton();
	        hamingWindowCheck = new JRadioButton();
	        fftExecuteButton = new JButton();
	        fftCancelButton = new JButton();

	        // With the null layout every component is placed by its own setBounds call; the fixed
	        // 400x350 size and disabled resizing keep these pixel positions inside the dialog.
	        getContentPane().setLayout(null);

	        // Closing the window hides the dialog instead of disposing it, so it can be shown
	        // again with its fields intact.
	        addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent evt) {
	                exitForm(evt);
	            }
	        });

	        dataNumberInfoPanel.setLayout(null);

	        dataNumberInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "データ情報"));
	        readDataNumberTitleLabel.setText("読み込みデータ数");
	        readDataNumberTitleLabel.setForeground(Color.black);
	        readDataNumberTitleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        dataNumberInfoPanel.add(readDataNumberTitleLabel);
	        readDataNumberTitleLabel.setBounds(40, 90, 120, 20);

	        // setData overwrites this text; with an empty array only readDataNumberLabel gets a
	        // message and useDataNumberLabel keeps its initial text.
	        readDataNumberLabel.setText("jLabel2");
	        readDataNumberLabel.setForeground(Color.black);
	        readDataNumberLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        dataNumberInfoPanel.add(readDataNumberLabel);
	        readDataNumberLabel.setBounds(210, 90, 130, 20);

	        infoLabel.setText("<html>FFTは、2のn乗のデータを扱います。<p>先頭データより2のn乗個のデータを使用します。");
	        infoLabel.setForeground(Color.black);
	        infoLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        dataNumberInfoPanel.add(infoLabel);
	        infoLabel.setBounds(20, 20, 350, 70);

	        useDataNumberTitleLabel.setText("使用データ数");
	        useDataNumberTitleLabel.setForeground(Color.black);
	        useDataNumberTitleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        dataNumberInfoPanel.add(useDataNumberTitleLabel);
	        useDataNumberTitleLabel.setBounds(40, 110, 130, 20);

	        useDataNumberLabel.setText("jLabel5");
	        useDataNumberLabel.setForeground(Color.black);
	        useDataNumberLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        dataNumberInfoPanel.add(useDataNumberLabel);
	        useDataNumberLabel.setBounds(210, 110, 140, 20);

	        getContentPane().add(dataNumberInfoPanel);
	        dataNumberInfoPanel.setBounds(10, 10, 370, 150);

	        // One row per radio button.
	        windowFunctionPanel.setLayout(new GridLayout(4, 1));

	        windowFunctionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"窓関数の選択"));
	        houkeiWindowCheck.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        houkeiWindowCheck.setText("方形窓");
	        windowFunctionPanel.add(houkeiWindowCheck);

	        trianbleWindowCheck.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        trianbleWindowCheck.setText("三角窓");
	        windowFunctionPanel.add(trianbleWindowCheck);

	        haningWindowCheck.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        haningWindowCheck.setText("ハニング窓");
	        windowFunctionPanel.add(haningWindowCheck);

	        hamingWindowCheck.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        hamingWindowCheck.setText("ハミング窓");
	        windowFunctionPanel.add(hamingWindowCheck);

	        getContentPane().add(windowFunctionPanel);
	        windowFunctionPanel.setBounds(10, 160, 170, 140);

	        fftExecuteButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        fftExecuteButton.setText("FFTを実行");
	        getContentPane().add(fftExecuteButton);
	        fftExecuteButton.setBounds(220, 190, 130, 30);

	        fftCancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
	        fftCancelButton.setText("キャンセル");
	        getContentPane().add(fftCancelButton);
	        fftCancelButton.setBounds(220, 240, 130, 30);
		}
		
	    private void exitForm(WindowEvent evt) {
	    	setVisible(false);
	    }
		
		public static void main( String[] argument ){
			//データを設定
			int number = 110000;
			float[] data = new float[ number ];
			float dt = 0.1f;
			for( int i=0; i<number; i++ ){
				data[ i ] = (float)( Math.sin( 2*Math.PI * dt * i ) );
			}
			Frame parent = new Frame();
			fftStartFrame mytest = new fftStartFrame( parent );
			// setData has to come before setVisible(true), because the dialog is modal and nothing
			// after that call runs until the dialog is hidden.
			mytest.setData( data, 0.1f );
			mytest.setVisible(true);
		}
		

	    private JPanel dataNumberInfoPanel;
	    private JLabel readDataNumberTitleLabel;
	    private JLabel readDataNumberLabel;
	    private JLabel infoLabel;
	    private JLabel useDataNumberTitleLabel;
	    private JLabel useDataNumberLabel;
	    private JPanel windowFunctionPanel;
	    private JRadioButton houkeiWindowCheck;
	    private JRadioButton trianbleWindowCheck;
	    private JRadioButton haningWindowCheck;
	    private JRadioButton hamingWindowCheck;
	    private JButton fftExecuteButton;
	    private JButton fftCancelButton;
	    
		private ButtonGroup bgroup = new ButtonGroup();
	    
		public void setData( float[] data , float updt ){
			originalData = data;
			int arraySize = data.length;
			dt = updt;
			// 2のn乗を取得する処理
			int nn=1;
			n=0;
			// For an empty array n stays 0 and a beep and message replace the counts, but the
			// array is still stored.
			if( arraySize > 0 ){
				while( nn <= arraySize ){
					nn = nn * 2;
					n++;
				}
				nn=nn/2;
				n--;
			readDataNumberLabel.setText( arraySize + "個" );
			useDataNumberLabel.setText( (int)Math.pow(2.0, n) + "個" + "  =2**" + n );
			}else{
				Toolkit.getDefaultToolkit().beep();
				readDataNumberLabel.setText( "Data is uncorrect." );
			}
		}
		
		/**
		 * n and dt are set only by setData and read by fftExecute_Action; originalData must hold
		 * at least 2^n values by then.
		 */
		public int n;
		public float dt;
		
		public float[] originalData;
		public float[] windowFilterData;
		
		/**
		 * Created once with the dialog and reused for every execution.
		 */
		fftCalculator fftcalc = new fftCalculator(  );
		fftResultGraphFrame xygraph = new fftResultGraphFrame();
	    
}
