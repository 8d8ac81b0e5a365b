/*
 * Connects through the JDBC-ODBC bridge and then builds INSERT and SELECT statements on demand,
 * using the same url string both as the ODBC data source name and as the table name. connection
 * must run first, because it sets url, con and stmt, which insertDB, printList and close all read.
 * Failures are never thrown to the caller: each method walks the SQLException chain or prints the
 * stack trace and returns. main runs the whole sequence once: connect, list, insert, close.
 */
package agc.tool.capture;

import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class accessODBC {

	/**
	 * Holds the data source name given to connection; insertDB and printList also splice it into
	 * SQL as the table name.
	 */
	String url;
	String user;
	String password;
	
	/**
	 * con and stmt stay null if connection fails; later calls on them then end in the generic
	 * catch, which prints the trace.
	 */
	Connection con = null;
	Statement stmt = null;


	String odbcDriver = "sun.jdbc.odbc.JdbcOdbcDriver";

	public void connection(String url,String user,String password) {
		try {
			this.url = url;
			this.user = user;
			this.password = password;
			Class.forName(odbcDriver);

			// The URL is "jdbc:odbc:" plus the data source name, so "SHAIN" becomes
			// "jdbc:odbc:SHAIN".
			con = DriverManager.getConnection("jdbc:odbc:" + this.url, this.user,
					this.password);
			stmt = con.createStatement();
		} catch (SQLException e) {
			// Walks the chain through getNextException and prints message, SQL state and vendor
			// code for each linked exception.
			for (SQLException ex = e; ex != null; ex = ex.getNextException()) {
				System.err.println(ex.getMessage());
				System.err.println(ex.getSQLState());
				System.err.println(ex.getErrorCode());
				System.out.println();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Columns and values are paired by index. A length mismatch beeps, prints a message and
	 * returns without touching the database. Names {ID,NAMAE,BELONG} on table SHAIN give "INSERT
	 * INTO SHAIN(ID,NAMAE,BELONG) VALUES(?,?,?)".
	 */
	public void insertDB(String[] recordNames, String[] values) {
		try {
			if(recordNames.length != values.length){
				Toolkit.getDefaultToolkit().beep();
				System.out.println("レコード長と値長が一致しません。");
				return ;
			}

			String str = "INSERT INTO " + url + "(";
			for (int i = 0; i < recordNames.length; i++) {
				if (i != recordNames.length - 1) {
					str = str + recordNames[i] + ",";
				} else {
					str = str + recordNames[i] + ") VALUES(";
				}
			}

			// values are bound as parameters
			for (int i = 0; i < recordNames.length; i++) {
				if (i != recordNames.length - 1) {
					str = str + "?,";
				} else {
					str = str + "?)";
				}
			}
			System.out.println("insertSQL=" + str);
			PreparedStatement ps = con.prepareStatement(str);
			int num;
			try {
				for (int i = 0; i < values.length; i++) {
					// Placeholders are numbered from 1, so values[i] binds to parameter i+1. Every
					// value is bound as a string.
					ps.setString(i + 1, values[i]);
				}
				num = ps.executeUpdate();
			} finally {
				// The finally block closes the statement even when binding or execution throws;
				// the count is printed only on success.
				ps.close();
			}
			System.out.println("登録件数:" + num);
		} catch (SQLException e) {
			for (SQLException ex = e; ex != null; ex = ex.getNextException()) {
				System.err.println(ex.getMessage());
				System.err.println(ex.getSQLState());
				System.err.println(ex.getErrorCode());
				System.err.println("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds "SELECT a,b FROM url" from the names, for example "SELECT ID,NAMAE,BELONG FROM
	 * SHAIN". It then prints each row as quoted values separated by two spaces, with each column
	 * read back by name.
	 */
	public void printList(String[] recordNames) {
		try {

			String sql = "SELECT ";
			for (int i = 0; i < recordNames.length; i++) {
				if (i != recordNames.length - 1) {
					sql = sql + recordNames[i] + ",";
				} else {
					sql = sql + recordNames[recordNames.length - 1] + " FROM "
							+ url;
				}
			}
			System.out.println("sql=" + sql);


			ResultSet rs = stmt.executeQuery(sql);

			String str[] = new String[recordNames.length];

			String str2 = "";

			while (rs.next()) {
				str2 = "";
				for (int i = 0; i < recordNames.length; i++) {
					str[i] = rs.getString(recordNames[i]);
					// Plain string concatenation turns a null column value into the text null
					// inside the quotes.
					str2 = str2 + "\"" + str[i] + "\"" + "  ";

				}
				System.out.println(str2);
			}

			rs.close();

		} catch (SQLException e) {
			for (SQLException ex = e; ex != null; ex = ex.getNextException()) {
				System.err.println(ex.getMessage());
				System.err.println(ex.getSQLState());
				System.err.println(ex.getErrorCode());
				System.out.println();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}

	/**
	 * The statement is closed first, and the connection is closed in finally, so it is closed even
	 * if the statement close throws. Errors from con.close are dropped.
	 */
	public void close() {
		try {
			stmt.close();
		} catch (SQLException e) {
			for (SQLException ex = e; ex != null; ex = ex.getNextException()) {
				System.err.println(ex.getMessage());
				System.err.println(ex.getSQLState());
				System.err.println(ex.getErrorCode());
				System.out.println();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
			}
		}
	}

	public static void main(String[] argv) {
		String[] recordNames = { "ID", "NAMAE", "BELONG" };
		String[] values = { "dasf", "山田太郎", "開発部" };

		accessODBC test = new accessODBC();
		test.connection("SHAIN","admin","admin");

		test.printList(recordNames);
		test.insertDB(recordNames, values);
		test.close();

		// Exits with status 1 once the demo sequence has finished.
		System.exit(1);
	}
	
}
