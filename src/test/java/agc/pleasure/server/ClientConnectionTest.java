package agc.pleasure.server;

import static org.junit.Assert.*;

import agc.pleasure.TrendGraph.ReadLayerDataInfoFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The DB readers open a local absolute path as a file, with no display and no server. */
public class ClientConnectionTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void noDisplay() {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void localAbsolutePathsOpenWithoutADisplay() throws Exception {
        File info = tmp.newFile("layerdata.inf");
        Files.write(info.toPath(), "2,samplingtime,sizeofdata\n1l,5,100\n2l,60,10\n".getBytes(StandardCharsets.UTF_8));
        ReadLayerDataInfoFile r = new ReadLayerDataInfoFile(info.getAbsolutePath());
        assertEquals(2, r.LayerNumber);
        assertEquals(60, r.SamplingTimeOfLayer[1]);

        // layer file: count 3, ring start 0, then 1.5, 2.5, 3.5 (little-endian)
        File layer = tmp.newFile("T1");
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(20).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.putInt(3).putInt(0).putFloat(1.5f).putFloat(2.5f).putFloat(3.5f);
        Files.write(layer.toPath(), b.array());
        LayeredDataConnection ldc = new LayeredDataConnection();
        ldc.setMemoryBufferSize(4);
        ldc.setMaximumDataSize(100);
        ldc.setInitialPosition(1);
        assertEquals(1, ldc.load(layer.getAbsolutePath()));
        assertArrayEquals(new float[] {2.5f, 3.5f, -9999f, -9999f}, ldc.data, 0f);
    }
}
