/*
 * Loads trend-graph display settings from a comma-separated text file into static fields of
 * PropertyList. The constructor opens the file by path and hands the stream to a reader that takes
 * the lines in a fixed order, one setting per line. On each line the first token is a label that
 * is skipped, and the next token or tokens are parsed into the matching field. A missing line or
 * token leaves that field at its current value, so PropertyList defaults survive a short file.
 */
package agc.pleasure.TrendGraph;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class ReadTrendPropertyFile
{

	public ReadTrendPropertyFile(String filename)
	{
		// Loading happens entirely in the constructor, so the PropertyList fields are set once
		// this object exists; the instance itself holds no settings.
		load(filename);
	}

	/**
	 * Opens the named file, delegates parsing, and closes the stream in the finally block even
	 * when parsing throws.
	 */
	private void load(String url)
	{
		try
		{
			FileInputStream in = new FileInputStream(url);
			try
			{
				load(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (FileNotFoundException err)
		{
			// A missing file is reported only on the console, so every setting keeps its prior
			// value.
			System.err.println(err);
			System.out.println("File not found.");
		}
		catch (IOException err)
		{
			System.out.println("Read error");
		}
	}

	/**
	 * Shared tokenizer, replaced with a fresh one for each line that is read.
	 */
	StringTokenizer st = null;

	/**
	 * Lines are matched by position, not by label, so reordering or inserting a line shifts every
	 * later value into the wrong field. For example "size,800,600" as the first line sets width
	 * 800 and height 600. A non-numeric token throws NumberFormatException, which is not an
	 * IOException and so leaves this method and the constructor uncaught.
	 */
	private void load(InputStream in)
	{
		try
		{
			InputStreamReader reader = new InputStreamReader(in);
			LineNumberReader lineReader = new LineNumberReader(reader);
			String line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.defaultTrendGraphWidth = Integer.parseInt(st.nextToken());
				if (st.hasMoreTokens())
					PropertyList.defaultTrendGraphHeight = Integer.parseInt(st.nextToken());
			}
			System.out.println("********TrendGraph Width=" + PropertyList.defaultTrendGraphWidth);
			System.out.println("********TrendGraph Height=" + PropertyList.defaultTrendGraphHeight);

			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.TagInfoPanelFontSize = Integer.parseInt(st.nextToken());
			}
			System.out.println("**********TagInfoPanelFontSize=" + PropertyList.TagInfoPanelFontSize);

			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.nowValueUnderPointDisplay = Integer.parseInt(st.nextToken());
			}

			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.ScaleButtonFontSize = Integer.parseInt(st.nextToken());
			}
			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.Button1LineMaxNumber = Integer.parseInt(st.nextToken());
			}
			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.DefaultScaleButtonNumber = Integer.parseInt(st.nextToken());
			}
			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.DataBufferSize = Integer.parseInt(st.nextToken());
			}
			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.NumOfMaxDataSet = Integer.parseInt(st.nextToken());
			}
			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				// Boolean.valueOf yields true only for "true" in any letter case; any other text,
				// including " true" with a leading space, gives false.
				if (st.hasMoreTokens())
					PropertyList.isAutoupdateEnabled = Boolean.valueOf(st.nextToken());
				System.out.println(PropertyList.isAutoupdateEnabled);
			}
			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.isAllDataDrawAtRenew = Boolean.valueOf(st.nextToken());
			}
			// Only this last line has two values, and both tokens are trimmed, so "mode, 1, 60"
			// sets mode 1 and interval 60.
			line = lineReader.readLine();
			if (line != null)
			{
				st = new StringTokenizer(line, ",");
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					PropertyList.AutoUpdateMode = Short.parseShort(st.nextToken().trim());
				if (st.hasMoreTokens())
				PropertyList.AllDataLoadInterval = Integer.parseInt(st.nextToken().trim());
			}

			reader.close();
			lineReader.close();
		}
		catch (IOException e)
		{
			System.out.println("Color.inf File IOExeption error.");
			// A read failure partway through keeps the values already assigned from earlier lines.
			JOptionPane.showMessageDialog(null, "Trend property file load error.\n" + e, "", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** 基本動作確認用 */
	public static void main(String args[])
	{
		String filename = "image/TrendProperty.inf";
		new ReadTrendPropertyFile(filename);
	}
}
