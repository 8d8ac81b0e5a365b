// Stand-in for sun.jdbc.odbc.JdbcOdbcDriver, the JDBC-ODBC bridge of old JDKs (gone since Java 8).
// It serves "jdbc:odbc:" URLs on Access files (.mdb/.accdb) by handing them to UCanAccess.
package sun.jdbc.odbc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import net.ucanaccess.jdbc.UcanaccessDriver;

/**
 * Registers itself for "jdbc:odbc:" URLs when loaded. The Access file is the DBQ=file entry of the
 * URL ("jdbc:odbc:DRIVER=...; DBQ=d:/x.mdb; ..."), or else the data-source name ("jdbc:odbc:NAME"
 * or DSN=NAME) looked up in odbc.properties of the working folder (NAME=file, relative to that
 * folder). Other entries of the URL are ignored.
 */
public class JdbcOdbcDriver implements Driver {

	static final String PREFIX = "jdbc:odbc:";

	/** The file mapping data-source names to Access files, in the working folder. */
	static final String DSN_FILE = "odbc.properties";

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String file = null;
		String dsn = null;
		for (String part : url.substring(PREFIX.length()).split(";")) {
			int eq = part.indexOf('=');
			if (eq < 0) {
				if (dsn == null && part.trim().length() > 0) dsn = part.trim();
				continue;
			}
			String key = part.substring(0, eq).trim();
			if (key.equalsIgnoreCase("DBQ")) {
				file = part.substring(eq + 1).trim();
			} else if (key.equalsIgnoreCase("DSN")) {
				dsn = part.substring(eq + 1).trim();
			}
		}
		if (file == null) {
			file = lookUp(dsn);
		}
		String path = new File(file).getAbsolutePath();
		if (!new File(path).isFile()) {
			throw new SQLException("Database file not found: " + path, "08001");
		}
		Properties props = new Properties();
		if (info != null) {
			props.putAll(info);
		}
		return new UcanaccessDriver().connect(UcanaccessDriver.URL_PREFIX + path
				+ ";immediatelyReleaseResources=true", props);
	}

	/**
	 * Returns the file of a data-source name from odbc.properties.
	 */
	static String lookUp(String dsn) throws SQLException {
		if (dsn == null) {
			throw new SQLException("No data source name and no DBQ given", "IM002");
		}
		Properties map = new Properties();
		File f = new File(DSN_FILE);
		if (f.isFile()) {
			try (InputStream in = new FileInputStream(f)) {
				map.load(in);
			} catch (IOException e) {
				throw new SQLException("Cannot read " + f.getAbsolutePath() + ": " + e, "IM002");
			}
		}
		String file = map.getProperty(dsn);
		if (file == null || file.trim().length() == 0) {
			throw new SQLException("Data source name not found in " + f.getAbsolutePath() + ": " + dsn, "IM002");
		}
		return file.trim();
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 2;
	}

	public int getMinorVersion() {
		return 1;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
