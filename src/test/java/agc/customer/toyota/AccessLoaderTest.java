package agc.customer.toyota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import io.github.spannm.jackcess.DataType;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.DatabaseBuilder;
import io.github.spannm.jackcess.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** AccessLoader reads the WSCLOG table of an .mdb through the ODBC stand-in driver. */
public class AccessLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 120000)
	public void loadsLogTableOfMdb() throws Exception {
		File mdb = new File(tmp.getRoot(), "At0988.mdb");
		try (Database db = DatabaseBuilder.create(Database.FileFormat.V2000, mdb)) {
			Table t = DatabaseBuilder.newTable("WSCLOG")
					.addColumn(DatabaseBuilder.newColumn("Date", DataType.TEXT))
					.addColumn(DatabaseBuilder.newColumn("Millisecond", DataType.LONG))
					.addColumn(DatabaseBuilder.newColumn("X0040:", DataType.LONG))
					.addColumn(DatabaseBuilder.newColumn("X0050:", DataType.LONG))
					.toTable(db);
			t.addRow("2002/10/30 06:36:48", 120, 1, 0);
			t.addRow("2002/10/30 06:36:49", 370, 0, 1);
		}

		String[] names = { "X0040:", "X0050:" };
		AccessLoader loader = new AccessLoader();
		loader.load(mdb.getPath(), names);

		assertEquals(2, loader.getRowCount());
		assertArrayEquals(new String[] { "2002/10/30 06:36:48", "2002/10/30 06:36:49" }, loader.getDateColumn());
		assertArrayEquals(new int[] { 120, 370 }, loader.getMsecColumn());
		assertArrayEquals(new int[] { 1, 0 }, loader.getAddressColumn("X0040:"));
		assertArrayEquals(new int[] { 0, 1 }, loader.getAddressColumn("X0050:"));
	}
}
