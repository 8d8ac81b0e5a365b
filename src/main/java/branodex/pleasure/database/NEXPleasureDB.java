package branodex.pleasure.database;

/** ネットワーク上のサーバにあるＤＢ */
public class NEXPleasureDB extends EXPleasureDB {
	private String hostname;
	private int port;
	private boolean networkDB = false;

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getHostname() {
		return hostname;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getPort() {
		return port;
	}

	public void setNetworkDB(boolean val) {
		networkDB = val;
	}
}
