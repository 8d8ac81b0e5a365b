package brivolor.contour;

import java.awt.Frame;

/*
 * Quit question of ResultDrawFrame: the same dialog as SimpleTextEditor's.
 */
public class QuitDialog extends brivolor.basic.QuitDialog
{
	public QuitDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
	}
}
