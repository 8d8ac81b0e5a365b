package agc.tool.capture;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import io.github.spannm.jackcess.DataType;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.DatabaseBuilder;
import io.github.spannm.jackcess.Row;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** accessODBC inserts rows into the table named like its data source (odbc.properties). */
public class AccessODBCTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final File dsnFile = new File("odbc.properties");

	@After
	public void removeDsn() {
		dsnFile.delete();
	}

	@Test(timeout = 120000)
	public void insertsRowsIntoDataSource() throws Exception {
		File accdb = new File(tmp.getRoot(), "shain.accdb");
		try (Database db = DatabaseBuilder.create(Database.FileFormat.V2010, accdb)) {
			DatabaseBuilder.newTable("SHAIN")
					.addColumn(DatabaseBuilder.newColumn("ID", DataType.TEXT))
					.addColumn(DatabaseBuilder.newColumn("NAMAE", DataType.TEXT))
					.addColumn(DatabaseBuilder.newColumn("BELONG", DataType.TEXT))
					.toTable(db);
		}
		Properties dsn = new Properties();
		dsn.setProperty("SHAIN", accdb.getAbsolutePath());
		try (OutputStream out = new FileOutputStream(dsnFile)) {
			dsn.store(out, null);
		}

		String[] names = { "ID", "NAMAE", "BELONG" };
		accessODBC odbc = new accessODBC();
		odbc.connection("SHAIN", "admin", "admin");
		odbc.insertDB(names, new String[] { "a1", "山田太郎", "開発部" });
		odbc.insertDB(names, new String[] { "a2", "O'Brien", "営業部" });
		// lengths differ: nothing is inserted
		odbc.insertDB(names, new String[] { "a3", "x" });
		odbc.close();

		List<String> rows = new ArrayList<String>();
		try (Database db = DatabaseBuilder.open(accdb)) {
			for (Row r : db.getTable("SHAIN")) {
				rows.add(r.get("ID") + "," + r.get("NAMAE") + "," + r.get("BELONG"));
			}
		}
		assertEquals("[a1,山田太郎,開発部, a2,O'Brien,営業部]", rows.toString());
	}
}
