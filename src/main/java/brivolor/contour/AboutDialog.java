package brivolor.contour;

import java.awt.Frame;

/*
 * About box of ResultDrawFrame: the same box as SimpleTextEditor's.
 */
public class AboutDialog extends brivolor.basic.AboutDialogSE
{
	public AboutDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
	}
}
