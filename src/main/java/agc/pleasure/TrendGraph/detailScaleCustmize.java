/*
 * Dialog that lets the user mark a layer's scale as automatic or detailed, laid out with fixed
 * pixel positions. Set stores the inverse of the auto checkbox into owner.SBEF.isDetail at index
 * Number and then closes; Cancel only closes. Callers set Number, and optionally call setAuto,
 * before showing it. Clicking the checkbox enables the layer choice when unchecked and disables it
 * when checked.
 */
package agc.pleasure.TrendGraph;

import java.awt.Choice;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**スケール詳細設定に使用するフレーム
 *スケールを自動設定するか選択する
 * */
public class detailScaleCustmize extends JDialog 
{
	Choice choice = new Choice();
	JPanel panel  = new JPanel();
	JLabel choiceLabel;
	JLabel message = new JLabel( PropertyList.detailScaleSettingPeriodOfDrawingData,JLabel.CENTER );
	JLabel dataNumber = new JLabel( PropertyList.detailScaleSettingNumberOfDrawingData, JLabel.CENTER );
	JButton save   = new JButton( PropertyList.detailScaleSettingSetButton);
	JButton cancel = new JButton( PropertyList.detailScaleSettingCancelButton);
	JCheckBox isAuto = new JCheckBox( PropertyList.detailScaleSettingSecondLabel, false);
	
	/**
	 * Index into owner.SBEF.isDetail and defaults to 0. It must lie within that array's bounds, or
	 * Set throws.
	 */
	public int Number = 0;
	TrendGraph owner;
	
	public detailScaleCustmize(TrendGraph owner,String title,boolean modal)
	{
		super(owner,title,modal);
		this.owner = owner;
	
		
		save  .setMargin(new Insets(0,0,0,0));
		cancel.setMargin(new Insets(0,0,0,0));
		save  .setFont(new Font("SansSerif",Font.PLAIN,12));
		cancel.setFont(new Font("SansSerif",Font.PLAIN,12));
		
		setSize(400, 250);
		// ウィンドウのリサイズを禁止
		setResizable(false);
		getContentPane().add(panel);
		// With no layout manager every component needs setBounds. The coordinates fit the fixed
		// 400x250 size, which is why resizing is disabled.
		panel.setLayout( null);
		
		panel.add(choice);
		choice.setBounds( 200, 30, 170, 25);
		
		choiceLabel = new JLabel(PropertyList.detailScaleSettingSelectLayerLabel, JLabel.CENTER);
		panel.add( choiceLabel );
		choiceLabel.setBounds(20, 30, 160, 25);
		
	 	panel.add( message );
		message.setBounds( 80, 70, 250, 25);
		
		panel.add( dataNumber );
		dataNumber.setBounds( 80, 95, 250, 25);
		
		panel.add(isAuto);
		isAuto.setBounds(100, 140, 230, 30);
		
		panel.add(save);
		save.setBounds( 100, 180, 90, 30);
		
		panel.add(cancel);
		cancel.setBounds(200, 180, 90, 30);
		
		
		// This inner class is named ActionEvent, which hides java.awt.event.ActionEvent in this
		// file; actionPerformed therefore spells out the full type name.
		ActionEvent myaction = new ActionEvent();
		save.addActionListener( myaction );
		cancel.addActionListener( myaction );
		isAuto.addActionListener(myaction);
	}
	//ボタンに対するアクション処理
	class ActionEvent implements ActionListener
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			Object object = event.getSource();
			//setがおされた場合
			if( object == detailScaleCustmize.this.save )
			{
				// true means detailed (manual) scaling, so a checked auto box stores false.
				detailScaleCustmize.this.owner.SBEF.isDetail[Number] = !isAuto.isSelected();
				System.out.println( Number + "   isDetail =" + !isAuto.isSelected());
				detailScaleCustmize.this.setVisible(false);
				detailScaleCustmize.this.dispose();
			}
			//cancelがおされた場合
			if( object == detailScaleCustmize.this.cancel )
			{
				detailScaleCustmize.this.setVisible(false);
				detailScaleCustmize.this.dispose();
			}
			
			//自動設定がクリックされた場合
			if(object == isAuto)
			{
				if( isAuto.isSelected())
				{
					save.setEnabled(true);
					choice.setEnabled(false);
				}
				else
				{
					choice.setEnabled(true);
				}
			}
		
		}
		
	} //end of class ActionEvent
	
	/**
	 * setSelected on a JCheckBox does not fire an ActionEvent, so this repeats the click handler's
	 * enabling logic to pre-set the dialog.
	 */
	public void setAuto( boolean isauto)
	{
		if( isauto)
		{
			this.isAuto.setSelected(true);
			this.save.setEnabled(true);
			this.choice.setEnabled(false);
		}
		else
		{	
			this.isAuto.setSelected(false);
			this.choice.setEnabled(true);
		}
	}
}
