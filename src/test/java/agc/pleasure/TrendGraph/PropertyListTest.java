package agc.pleasure.TrendGraph;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/** The language switch and the once-only reading of image/TrendProperty.inf and image/color.inf. */
public class PropertyListTest {
    private final File trendProperty = new File("image/TrendProperty.inf");
    private final File colorFile = new File("image/color.inf");

    private void writeColors(String first) throws Exception {
        StringBuilder sb = new StringBuilder("line1," + first + "\n");
        for (int i = 2; i <= 7; i++) sb.append("line" + i + ",1," + i + ",3\n");
        sb.append("**********\ndraw,10,20,30\nback,40,50,60\ncenter,1,1,1\ndate,2,2,2\nstring,3,3,3\ny,4,4,4\n");
        Files.write(colorFile.toPath(), sb.toString().getBytes("UTF-8"));
    }

    @After
    public void removeFiles() {
        trendProperty.delete();
        colorFile.delete();
    }

    @Test
    public void switchesLanguageAndReadsSettingFilesOnce() throws Exception {
        Locale old = Locale.getDefault();
        try {
            new File("image").mkdirs();
            Files.write(trendProperty.toPath(), "size,800,600\nfont,13\n".getBytes("UTF-8"));
            writeColors("200,100,50");
            Locale.setDefault(Locale.JAPANESE);
            new PropertyList();
            assertEquals(0, PropertyList.WhatLanguageIsUsed);
            assertEquals("  ファイル  ", PropertyList.FileMenuString);
            assertNotNull(PropertyList.RCF);
            assertEquals(new Color(200, 100, 50), PropertyList.RCF.trendColor[0]);
            assertEquals(new Color(200, 100, 50), PropertyList.TrendLineColor[0]);
            assertEquals(new Color(10, 20, 30), PropertyList.GraphDrawArea);
            assertEquals(800, PropertyList.defaultTrendGraphWidth);
            assertEquals(13, PropertyList.TagInfoPanelFontSize);

            ReadColorFile first = PropertyList.RCF;
            writeColors("0,0,0");
            Locale.setDefault(Locale.ENGLISH);
            new PropertyList();
            assertEquals(1, PropertyList.WhatLanguageIsUsed);
            assertEquals(PropertyListEnglish.FileMenuString, PropertyList.FileMenuString);
            assertEquals(PropertyListEnglish.autoupdateString1, PropertyList.autoupdateString1);
            assertArrayEquals(PropertyListEnglish.backColorListString, PropertyList.backColorListString);
            assertSame(first, PropertyList.RCF);
            assertEquals(new Color(200, 100, 50), PropertyList.TrendLineColor[0]);
        } finally {
            Locale.setDefault(old);
        }
    }
}
