/*
 * Runs one client session as a thread: it reads text commands from the socket, serves them from
 * local database files and settings, and answers in a binary form whose byte order and string
 * encoding the client can choose. Commands that carry the parent's descriptor name members of a
 * composite database, and are either forwarded to remote servers through a socket pool or switch
 * the session to a local member. The constructor loads the settings of the parent's current
 * database into sp and pldb, and run then handles one command per pass until "end" arrives, an
 * error occurs, or a whole file has been sent. Session state such as currentDB, sp, ENDIAN,
 * ENCODE, EOL and the login flag carries over from one command to the next. On exit, run's finally
 * block closes both streams, the socket and the pooled remote sockets, and deregisters the thread
 * from its parent.
 */
package agc.pleasure.server;

import agc.dbController.WriteDataToDB2;
import agc.pleasure.io.MessageInputStream;

import com.agc.apputil.io.FileFormatException;
import com.agc.apputil.net.URLInfo;
import com.agc.apputil.util.MemoryPool;

import branodex.pleasure.database.AUXPleasureDB;
import branodex.pleasure.database.DBException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import pleasure.api.dbio.LocalDBLoader;

/**
 *
 * <P>
 * A ServerConnection class supports the connection to a server for a client.
 * </P>
 * First, a thread object is initialized with a socket object. After initializing
 * this thread, this thread is alive until it receives "end" command.
 * <UL>
 * <LI>
 * The communication between a server and a client can be realized by a simple
 * protocol. The server receives commands from the socket with the following
 * protocol.<BR>
 * When a server receives a command, it reacts to the command and returns the
 * result of the command. Such a command has the following syntax. In the case
 * of that <I>getData</I> is sent to a server, it reacts to the command and
 * returns the data referred to the parameters of the commands.<BR>
 *
 * <BLOCKQUOTE>
 * <PRE>
 *	getData, "filename", bufferSize, startPos, dataSize
 *
 *	where
 *	filename: the name of the data file in a server side
 *	bufferSize: the size of the buffer in a server side which contains the requested data
 *	startPos: the initial reading position in the data file
 *	dataSize: the maximum data size of the data file
 * </PRE>
 *
 * </BLOCKQUOTE>
 * </UL>
 */

public class ServerConnection extends Thread {
	/**
	 * The client connection; its host address is used for the access check and for the parent's
	 * login bookkeeping.
	 */
	Socket socket;
	/**
	 * Last socket taken from the pool for forwarding; the pool keeps it open between commands.
	 */
	Socket remote;

	/**
	 * File sent when a GETFILE request names "/".
	 */
	String defaultContent = "globaldb.lst";

	/**
	 * Reads whole command messages; BLOCKBINDATA and BINDATA writes also take their raw payload
	 * from it, right after the command text.
	 */
	MessageInputStream in;
	/**
	 * Buffered, so nothing reaches the client until the flush at the end of each pass of run or an
	 * explicit flush inside a branch.
	 */
	DataOutputStream out;

	// parameters of the current data request
	String filename;
	/**
	 * Number of values to read or write for the current request.
	 */
	int bufferSize;
	/**
	 * Position of the first value, counted in sampling steps from the database's initial date.
	 */
	int startPos;
	/**
	 * Data size of the layer in use, taken from sp or from the getData command.
	 */
	int dataSize;

	/**
	 * Owning server; supplies the database lists, the element map, access checks and the log that
	 * parent.append writes to.
	 */
	PleasureMultiServer parent;
	/**
	 * Settings of the current database; null until setProperty runs, and replaced every time
	 * another database is selected.
	 */
	ServerProperty sp;

	/**
	 * Reused for every read; its buffer size, start position and maximum size must be set before
	 * openFile or load.
	 */
	LayeredDataConnection ldc = new LayeredDataConnection();

	/**
	 * "BIG" or "LITTLE", set by SET PROPERTY; it decides the byte order of writeInt and
	 * writeFloat, and any value other than "BIG" makes incoming binary payloads decode as
	 * little-endian.
	 */
	String ENDIAN = "BIG";
	/**
	 * "DEFAULT" makes writeStr use writeUTF; any other value is used as a charset name for raw
	 * bytes with no length prefix.
	 */
	String ENCODE = "DEFAULT";
	/**
	 * Terminator appended to text lines in replies; it becomes "\n" once a client that ends
	 * commands with a bare newline is detected.
	 */
	String EOL = "\r\n";

	/**
	 * Name of the database that commands without a descriptor act on.
	 */
	String currentDB = null;

	/**
	 * Database definition object used by SET CHANNEL and CREATE DATABASE; setProperty loads it
	 * from the current database folder.
	 */
	AUXPleasureDB pldb;

	/**
	 * Set by a successful LOGIN or by setEnableLogin; together with the parent's address check, it
	 * gates every command except LOGIN and end.
	 */
	boolean isLoggedIn = false;

	/**
	 * Written in place of a layer-0 value that falls outside a filtered channel's range.
	 */
	static final float invalidVal = -9999f;

	/**
	 * One hour in milliseconds (3600 * 1000 = 3,600,000); a read that waits longer raises a
	 * SocketTimeoutException, an IOException, which ends the session.
	 */
	int soTimeout = 3600 * 1000;

	Runtime r = Runtime.getRuntime();
	/**
	 * Element map of composite databases: composite name to a map from member name to a list whose
	 * entries 0, 1 and 2 are address, port and remote database path.
	 */
	HashMap map;
	HashMap sub;
	/**
	 * Entry list of the member being handled; entry 0 decides between forwarding and local
	 * handling.
	 */
	ArrayList list;
	Iterator mainItr;
	Iterator subItr;
	String iDBName = null;
	String rDBName = null;

	/**
	 * Sockets to remote servers, looked up by address and port, so several commands can reuse one
	 * connection; closeAllEntry closes them.
	 */
	SocketPool pool;
	DataInputStream iStrm;
	DataOutputStream oStrm;
	/**
	 * Splits block read and write commands by member database, and merges the members' replies
	 * into one answer.
	 */
	BlockCommandAnalyzer analyzer = new BlockCommandAnalyzer();

	LocalDBLoader loader;

	final static boolean debug = false;
	/**
	 * Besides EOL, this flag changes the layout of the DBNAME LIST reply.
	 */
	boolean htchz = false; // true if a client terminating commands with "\n" only is connected

	// block size used in sendFileContent
	static final int BLKSZ = 1024;

	/**
	 * Registers the thread with the parent before opening streams; if the streams cannot be
	 * opened, the socket is closed here, so run fails at its first socket call and cleans up in
	 * its finally block.
	 */
	public ServerConnection(Socket s, PleasureMultiServer parent) {
		this.parent = parent;
		socket = s;
		parent.addThread(this);

		pool = new SocketPool();

		try {
			//socket.getInputStream()の呼び出しにより、IOExceptionが発生する可能性あり
			in = new MessageInputStream(new BufferedInputStream(socket
					.getInputStream()));
			//socket.getOutputStream()の呼び出しにより、IOExceptionが発生する可能性あり
			out = new DataOutputStream(new BufferedOutputStream(socket
					.getOutputStream()));
			// The session starts on whatever database the parent currently has selected.
			currentDB = parent.getCurrentName();

			pldb = new AUXPleasureDB();

			// Settings load only when the parent reports this database as valid; GET and SET DATA
			// repeat this check before they use sp.
			if (parent.getValue(currentDB))
				setProperty(currentDB);
		} catch (IOException e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException e1) {
			}
		}
	}

	/**
	 * the process of the established thread is here.
	 */
	public void run() {
		String message;

		try {
			// Applies the one-hour read timeout before any command is read.
			socket.setSoTimeout(soTimeout);
			// Before serving, the last-date file of the current database is brought up to the
			// latest last date among its member databases.
			checkIntegratedDBTime(currentDB);
			do {
				// One message is one command; the reply is flushed at the end of the pass before
				// the next read.
				message = in.readMessage();

				// for clients terminating commands with "\n" only
				message = replace(message, EOL, "");
				if (message.indexOf("\n") != -1 && !message.startsWith("get")
						&& !message.startsWith("exists")) {
					htchz = true;
					EOL = "\n";
					message = replace(message, EOL, "");
				}
				if (message == null) {
					break;
				}

				StringTokenizer tokenized = null;
				// getData, getFile and exists start the comma-tokenized branch; when the
				// descriptor is present, the command is forwarded instead of served.
				if (message.startsWith("get")
						|| message.startsWith("exists")) {
					message = replace(message, "\n", "");
					// A descriptor marks a request for a member database; the command is matched
					// against every composite name it contains.
					if (message.indexOf(parent.getDescriptor()) >= 0) {
						map = (HashMap) parent.getElementMap();
						mainItr = map.keySet().iterator();
						while (mainItr.hasNext()) {
							iDBName = mainItr.next().toString();
							if (message.indexOf(iDBName) >= 0) {
								sub = (HashMap) map.get(iDBName);
								subItr = sub.keySet().iterator();
								while (subItr.hasNext()) {
									rDBName = subItr.next().toString();
									// A member is selected when its name immediately followed by
									// the descriptor appears in the command; that prefix is then
									// stripped.
									if (message.indexOf(rDBName
											+ parent.getDescriptor()) >= 0) {
										list = (ArrayList) sub.get(rDBName);
										message = replace(message, rDBName
												+ parent.getDescriptor(), "");

										// map the local database path to the remote one
										message = replace(message, parent
												.getAbsolutePath(iDBName), (String) list
												.get(2));

										// Only non-loopback members are forwarded; a member on the
										// local host gets no reply in this branch.
										if (!((String) list.get(0)).equals("127.0.0.1")) {
											String address = (String) list.get(0);
											int port = Integer.parseInt((String) list
													.get(1));

											remote = pool.getSocket(address,
													port);
											iStrm = pool.getInputStream(address,
													port);
											oStrm = pool.getOutputStream(
													address, port);

											// Commands to remote servers end with CR LF, as a
											// client's commands do.
											oStrm.write(message.getBytes());
											oStrm.write(13);
											oStrm.write(10);
											oStrm.flush();

											// The remote reply is a big-endian int length followed
											// by that many bytes, and it is relayed to the client
											// with the same framing.
											int size = iStrm.readInt();
											byte[] buff = new byte[size];
											iStrm.readFully(buff, 0, size);

											out.writeInt(size);
											out.write(buff, 0, buff.length);
											out.flush();
										}
									}
								}
							}
						}
						// Skips the local dispatch; in a do-while, continue still evaluates the
						// loop condition on the current message.
						continue;
					} else {
						// Without a descriptor, getData and the others are split on commas, which
						// matches the getData syntax in the class comment.
						tokenized = new StringTokenizer(message, ",");
					}
				} else if (message.startsWith("GET BLOCKBINDATA")
						|| message.startsWith("SET BLOCKBINDATA")) {

					// Block reads and writes with a descriptor are split into one command per
					// member database by the analyzer.
					if (message.indexOf(parent.getDescriptor()) >= 0) {
						// GET only parses the command; SET also pulls the binary payload from the
						// client stream, so the payload must follow the command text directly.
						analyzer.setDelimiter(parent.getDescriptor());
						try {
							if (message.startsWith("GET"))
								analyzer.setReadBlockCommand(message);
							else
								analyzer.setWriteBlockCommand(message, in);
						} catch (Exception e) {
							// A parse failure is only printed; processing goes on with whatever
							// state the analyzer holds.
							e.printStackTrace();
						}
						map = (HashMap) parent.getElementMap();
						mainItr = map.keySet().iterator();
						while (mainItr.hasNext()) {
							iDBName = mainItr.next().toString();
							// Unlike the get branch, only the composite entry matching currentDB
							// is searched.
							if (currentDB.equals(iDBName)) {
								sub = (HashMap) map.get(iDBName);
								subItr = sub.keySet().iterator();
								while (subItr.hasNext()) {
									rDBName = subItr.next().toString();
									// Each member named in the message gets its own command built
									// from the analyzer's split.
									if (message.indexOf(rDBName) >= 0) {
										list = (ArrayList) sub.get(rDBName);

										String command = analyzer
												.getCommandForDB(rDBName);
										command = replace(command, rDBName
												+ parent.getDescriptor(), "");
										analyzer.setCurrentDBName(rDBName);

										// Remote member: sends the member command, plus its data
										// slice for SET, and lets the analyzer collect that
										// server's answer.
										if (!((String) list.get(0)).equals("127.0.0.1")) {
											String address = (String) list
													.get(0);
											int port = Integer
													.parseInt((String) list
															.get(1));

											remote = pool.getSocket(address,
													port);
											// Forwarded block requests share the client's one-hour
											// timeout on the remote socket.
											remote.setSoTimeout(soTimeout);

											iStrm = pool.getInputStream(address,
													port);
											oStrm = pool.getOutputStream(
													address, port);

											oStrm.write(command.getBytes());
											oStrm.write(13);
											oStrm.write(10);
											oStrm.flush();
											if (command.startsWith("SET")) {
												oStrm.write(analyzer
														.getDataForDB(rDBName));
												oStrm.flush();
											}
											// Spins until the remote server has started to answer,
											// then hands the stream to the analyzer.
											while (iStrm.available() == 0)
												;
											System.out
													.println("available:"
															+ iStrm.available());
											if (command.startsWith("GET"))
												analyzer.appendMessage(iStrm);
											else
												analyzer
														.appendWriteMessage(iStrm);

										} else {
											// A local member becomes the session's current
											// database and its settings are loaded; no remote
											// request is made for it.
											currentDB = rDBName;
											setProperty(rDBName);
										}
									}
								}
								// After all members are handled, the merged reply goes to the
								// client once.
								if (message.startsWith("GET"))
									analyzer.sendMessage(out);
								else
									analyzer.sendWriteMessage(out);
							}
						}
						continue;
					} else {
						// Without a descriptor, the message is split on spaces and handled by the
						// local GET and SET code below.
						tokenized = new StringTokenizer(message, " ");
					}

				} else {
					// Any other command with a descriptor is forwarded as text to the matching
					// member of the current composite database.
					if (message.indexOf(parent.getDescriptor()) >= 0) {
						map = (HashMap) parent.getElementMap();
						mainItr = map.keySet().iterator();
						while (mainItr.hasNext()) {
							iDBName = mainItr.next().toString();
							if (currentDB.equals(iDBName)) {
								sub = (HashMap) map.get(iDBName);
								subItr = sub.keySet().iterator();
								while (subItr.hasNext()) {
									rDBName = subItr.next().toString();
									if (message.indexOf(rDBName) >= 0) {
										list = (ArrayList) sub.get(rDBName);
										message = replace(message, rDBName
												+ parent.getDescriptor(), "");
										System.out.println(message);

										// Remote member: the reply has no framing known here, so
										// pipeStream copies bytes until the remote server pauses.
										if (!((String) list.get(0)).equals("127.0.0.1")) {
											String address = (String) list
													.get(0);
											int port = Integer
													.parseInt((String) list
															.get(1));

											remote = pool.getSocket(address,
													port);
											remote.setSoTimeout(soTimeout);

											iStrm = pool.getInputStream(address,
													port);
											oStrm = pool.getOutputStream(
													address, port);

											oStrm.write(message.getBytes());
											oStrm.write(13);
											oStrm.write(10);
											oStrm.flush();

											// wait until the remote server answers
											while (iStrm.available() == 0) {
												;
											}
											System.out.println("available:"
													+ iStrm.available());

											pipeStream(iStrm, out);
											out.flush();

										} else {
											// Local member: only switches the session's database;
											// nothing is written to the client for it.
											currentDB = rDBName;
											setProperty(rDBName);
										}
									}
								}
							}
						}
						continue;
					} else {
						// Ordinary commands are split on spaces.
						tokenized = new StringTokenizer(message, " ");
					}
				}

				/***************************************************************
				 * data sending part
				 **************************************************************/
				Date date00 = new Date();
				long date0 = date00.getTime();

				// The first token is the command word; an empty message makes nextToken throw
				// NoSuchElementException, which ends the session.
				String order = tokenized.nextToken();

				// LOGIN and end always pass; every other command needs the client address accepted
				// by the parent or a successful LOGIN on this connection.
				if ((order.equals("LOGIN") || order.equals("end")) ||
						(parent.isAccessing(socket.getInetAddress().getHostAddress())) ||
						isLoggedIn) {
					if (order.equals("getData")) {
						// Switching delimiters to the quote lets a filename contain spaces and
						// commas, e.g. getData, "a b.dat", 1024, 0, 4096 gives filename a b.dat,
						// bufferSize 1024, startPos 0, dataSize 4096.
						String delim = tokenized.nextToken("\"");
						filename = tokenized.nextToken();
						delim = tokenized.nextToken(" ,");
						bufferSize = Integer.valueOf(tokenized.nextToken())
							.intValue();
						startPos = Integer.valueOf(tokenized.nextToken())
							.intValue();
						dataSize = Integer.valueOf(tokenized.nextToken())
							.intValue();

						ldc.setMemoryBufferSize(bufferSize);
						ldc.setInitialPosition(startPos);
						ldc.setMaximumDataSize(dataSize);
						File data = new File(filename);
						// The file must lie under the working folder or a registered database
						// folder before ldc opens it.
						if (!isServed(data)) throw new FileNotFoundException(filename);
						// opened as the file it names, not as a URL or a host:port
						int flag = ldc.openFile(data.getCanonicalPath());

						boolean big_endian = ldc.getByteFormat();
						byte[] bbuf = ldc.getDataInByteFormat();
						// write data to byte array for millisecond writing
						ByteArrayOutputStream bout = new ByteArrayOutputStream();
						DataOutputStream dout = new DataOutputStream(bout);
						dout.writeInt(flag);
						dout.writeBoolean(big_endian);
						// A non-positive byte length is sent as count 0 with no payload.
						if (ldc.getByteLength() > 0) {
							dout.writeInt(ldc.getByteLength());
							dout.write(bbuf, 0, ldc.getByteLength());
						} else {
							dout.writeInt(0);
							dout.write(bbuf, 0, 0);
						}
						dout.close();

						byte[] dbuf = bout.toByteArray();
						out.writeInt(bout.size());
						out.write(dbuf, 0, dbuf.length);

					} else if (order.equals("getFile")) {
						// Sends the raw file bytes with no length or status prefix; the client
						// must read until the data stops.
						filename = tokenized.nextToken();
						FileInputStream fis = getInputStream(filename);
						try {
							pipeStream(fis, out);
						} finally {
							fis.close();
						}
					} else if (order.equals("GETFILE")) {
						// The token count selects the form: 1 sends the whole file, 2 with
						// data=info sends file info, 3 gives offset and size; every form starts
						// with a status byte, 0 for success and 1 for failure.
						int tokens = tokenized.countTokens();
						int off = 0;
						int sz = -1;
						switch (tokens) {
							case 1:
								filename = tokenized.nextToken();
								break;
							case 2:
								filename = tokenized.nextToken();
								String cmd = tokenized.nextToken();
								if (cmd.equals("data=info")) {
									// The little-endian flag is true unless a file named
									// bigendian.flag exists in the server's working folder.
									URLInfo info = URLInfo.createFrom(filename);

									File bigEndianFlag = new File(
											"bigendian.flag");

									info.setLittleEndian(!bigEndianFlag
											.exists());

									System.out.println("Sending info:" + info);
									out.write(0);
									out.flush();
									info.save(out);
									out.flush();
									continue;
								} else {
									System.out.println(
											"ServerConnection:invalid parameter "
											+ cmd);
									out.write(1);
									out.flush();
									continue;
								}
							case 3:
								filename = tokenized.nextToken();
								off = Integer.parseInt(tokenized.nextToken());
								sz = Integer.parseInt(tokenized.nextToken());
								break;
							default:
								// Thrown as an IOException, so the catch in run ends the session.
								throw new IOException("Invalid command: "
										+ message);
						}

						// Clients send spaces as %20 in file names.
						filename = replace(filename, "%20", " ");
						if (filename.equals("/")) {
							filename = defaultContent;
						}

						File f = new File(filename);

						// A missing file, a directory or a path outside the served folders gets
						// status 1 and keeps the connection open.
						if (!f.exists() || f.isDirectory() || !isServed(f)) {
							System.out.println(
									"ServerConnection:File does not exist! "
									+ filename);
							out.write(1);
							out.flush();
							continue;
						}

						out.write(0);
						out.flush();
						sendFileContent(out, filename, off, sz);
						out.flush();
						// a whole file transfer closes the connection
						if (sz == -1) {
							break;
						}

					} else if (order.equals("exists")) {
						// Replies with one boolean byte and nothing else.
						filename = tokenized.nextToken();
						File file = new File(filename);
						out.writeBoolean(file.exists());
					} else if (order.equals("GET")) {
						// Every GET subcommand below relies on sp, which is loaded only for a
						// valid database.
						if (!parent.getValue(currentDB)) {
							throw new FileFormatException(
									"Invalid default.inf! " + message);
						}
						// get server information
						order = tokenized.nextToken(" ");
						if (order.equals("USER.DIR")) {
							writeStr(System.getProperty("user.dir"));
						} else if (order.equals("GRLIST")) {
							String option = tokenized.nextToken();
							if (option.equals("NAME")) {
								// Spaces in names are sent as %20 so the client can split on
								// spaces; the count comes first, then one name per line.
								String[] grname = sp.getGroupName();
								if (grname != null) {
									writeInt(grname.length);
									for (int i = 0; i < grname.length; i++) {
										grname[i] = replace(grname[i],
												" ", "%20");
										writeStr(grname[i] + EOL);
									}
								} else {
									writeInt(0);
								}
							} else {
								parent.append("Invalid command! " + message + ":"
										+ option + "\n");
								writeInt(-1);
							}
						} else if (order.equals("CHLIST")) {
							// Group "*" selects the channels of all groups; a group unknown to sp
							// yields null and the status -1.
							String group = tokenized.nextToken();
							String option = tokenized.nextToken();
							group = replace(group, "%20", " ");
							if (option.equals("NAME")) {
								String[] gritem;
								if (group.equals("*")) {
									gritem = sp.getChanName();
								} else {
									gritem = sp.getChanName(group);
								}
								if (gritem != null) {
									writeInt(gritem.length);
									for (int i = 0; i < gritem.length; i++) {
										gritem[i] = replace(gritem[i],
												" ", "%20");
										writeStr(gritem[i] + EOL);
									}
								} else {
									parent.append("Invalid group! " + message + ":"
											+ group + "\n");
									writeInt(-1);
								}
							} else if (option.equals("DESC")) {
								String[] gritem;
								if (group.equals("*")) {
									gritem = sp.getChanDesc();
								} else {
									gritem = sp.getChanDesc(group);
								}
								if (gritem != null) {
									writeInt(gritem.length);
									for (int i = 0; i < gritem.length; i++) {
										writeStr(gritem[i] + EOL);
									}
								} else {
									parent.append("Invalid group! " + message + ":"
											+ group + "\n");
									writeInt(-1);
								}
							} else {
								parent.append("Invalid command! " + message + ":"
										+ option + "\n");
								writeInt(-1);
							}
						} else if (order.equals("DATA") ||
								order.equals("BLOCKBINDATA") ||
								order.equals("SKIPDATA")) {

							// With no initial or last date the database holds no data, so -1 is
							// sent before anything else is parsed.
							Date init = sp.getInitialDate();
							Date last = sp.getLastDate();
							if (init == null || last == null) {
								parent.append("There is no data in your database!!\n");
								writeInt(-1);
								out.flush();
								continue;
							}
							Date from = null;
							Date to = null;
							String channel = "";
							String[] ch = null;
							// DATA and SKIPDATA name one channel, and DATA also accepts "*" for
							// all of them; BLOCKBINDATA gives a tag count followed by that many
							// names.
							if (order.equals("DATA") || order.equals("SKIPDATA"))
								channel = tokenized.nextToken();
							else if (order.equals("BLOCKBINDATA")) {
								String tagCountText = tokenized.nextToken();
								int chsize = 0;
								try {
									chsize = Integer.parseInt(tagCountText);
								} catch (NumberFormatException e) {
									parent.append("Invalid tag count! " + message +
											":" + tagCountText + "\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								// A zero count is rejected like an unparseable one.
								if (chsize == 0) {
									parent.append("Invalid tag count! " + message +
											":" + tagCountText + "\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								ch = new String[chsize];
								for (int i = 0; i < chsize; i++) {
									ch[i] = tokenized.nextToken();
									ch[i] = replace(ch[i], "%20", " ");
								}
							}
							// SKIPDATA carries no option token and always reads averaged data.
							String option = "AVR";
							if (!order.equals("SKIPDATA"))
								option = tokenized.nextToken();

							int skipSize = -1;
							int layer = 0;
							// baseScale truncates millisecond times before every date comparison
							// below, so times inside one base unit compare as equal.
							int baseScale = sp.getBaseScale(sp.getSamplingTime(0));
							int time = 0;

							channel = replace(channel, "%20", " ");
							// NOW returns just the latest point of layer 0; startPos is the number
							// of whole sampling steps from init to last, e.g. 3600 s of data at 60
							// s steps gives 60.
							if (option.equals("NOW")) {
								time = sp.getSamplingTime(layer);
								dataSize = sp.getDataSize(layer);
								from = sp.getRoundedDate(init, last, time);
								to = sp.getRoundedDate(init, last, time);
								bufferSize = 1;
								startPos = sp.getRoundedCount(init, last, time);
								long elapsedMillis = last.getTime() - init.getTime();
								startPos = (int)(elapsedMillis / (time * 1000L));
							} else {
								String layerText;
								if (order.equals("SKIPDATA"))
									layerText = "0";
								else
									layerText = tokenized.nextToken();
								// FREE picks the layer whose point count over the range is closest
								// to the requested count: over one hour, layers of 1 s and 60 s
								// giving 3601 and 61 points, a request for 100 selects the 60 s
								// layer (delta 39 against 3501).
								if (layerText.equals("FREE")) {
									// choose the layer whose data count is the closest to the requested one
									String fromText = tokenized.nextToken();
									String toText = tokenized.nextToken();
									int requestedSize = Integer.parseInt(tokenized.nextToken());
									Date f = sp.fakeParse(fromText, new ParsePosition(0));
									Date t = sp.fakeParse(toText, new ParsePosition(0));
									// "*" stands for the first or last date in the database.
									if (f == null && fromText.equals("*"))
										f = init;
									if (t == null && toText.equals("*"))
										t = last;
									if (f == null || t == null) {
										if (f == null)
											parent.append("Invalid date! " + fromText + "\n");
										if (t == null)
											parent.append("Invalid date! " + toText + "\n");
										writeInt(-1);
										out.flush();
										continue;
									}
									// A reversed range is an error (-1); a range wholly before
									// init or after last is only a warning and returns 0 with no
									// data.
									if (t.getTime() / baseScale * baseScale <
											f.getTime() / baseScale * baseScale) {
										parent.append("Invalid date! <FROM> > <TO>\n");
										writeInt(-1);
										out.flush();
										continue;
									} else if (t.getTime() / baseScale * baseScale <
											init.getTime() / baseScale * baseScale) {
										parent.append("Warning! <INIT> > <TO>\n");
										writeInt(0);
										out.flush();
										continue;
									} else if (f.getTime() / baseScale * baseScale >
											last.getTime() / baseScale * baseScale) {
										parent.append("Warning! <FROM> > <LAST>\n");
										writeInt(0);
										out.flush();
										continue;
									}
									// The range is clamped to the stored data before it is rounded
									// to layer steps.
									if (f.before(init))
										f = init;
									if (t.after(last))
										t = last;

									Date fi = f;
									Date ti = t;
									int delta = 0;
									int maxlayer = sp.countLayers();
									for (int i = 0; i < maxlayer; i++) {
										int itime = sp.getSamplingTime(i);
										// For coarser layers, a start no more than one step past
										// init's step index uses the ceiling date, and an end near
										// the last step uses the floored date, instead of plain
										// rounding.
										if (i > 0 && delfilter(f, itime) <= filter(init, itime))
											fi = sp.getCeilingDate(init, f, itime);
										else
											fi = sp.getRoundedDate(init, f, itime);

										if (i > 0 && addfilter(t, itime) >= filter(last, itime))
											ti = sp.getFlooredDate(init, t, itime);
										else
											ti = sp.getRoundedDate(init, t, itime);

										int isize = sp.getFlooredCount(fi, ti, itime) + 1;
										// Layer 0 is always taken first; a later layer replaces it
										// only when strictly closer, so a tie keeps the finer
										// layer.
										if (i == 0 || Math.abs(isize - requestedSize) < delta) {
											from = fi;
											to = ti;
											layer = i;
											bufferSize = isize;
											dataSize = sp.getDataSize(i);
											time = itime;
											delta = Math.abs(isize - requestedSize);
										}
									}

									// Start index in the chosen layer's steps, e.g. 7,200,000 ms
									// after init at 600 s steps gives 12.
									long elapsedMillis = from.getTime() - init.getTime();
									startPos = (int)(elapsedMillis / (time * 1000L));
								} else {
									try {
										layer = Integer.parseInt(layerText);
									} catch (NumberFormatException e) {
										parent.append("Invalid layer number! " + message +
												":" + layerText + "\n");
										writeInt(-1);
										out.flush();
										continue;
									}

									int maxlayer = sp.countLayers();
									// Layer numbers run from 0 to countLayers() - 1.
									if (layer >= maxlayer || layer < 0) {
										parent.append("Invalid layer number! " + message +
												":" + layer + "\n");
										writeInt(-1);
										out.flush();
										continue;
									}

									time = sp.getSamplingTime(layer);
									dataSize = sp.getDataSize(layer);

									String fromText = tokenized.nextToken();
									String toText = tokenized.nextToken();

									// fakeParse returns null for text it cannot parse; "*" is then
									// mapped to init or last.
									from = sp.fakeParse(fromText, new ParsePosition(0));
									to = sp.fakeParse(toText, new ParsePosition(0));

									if (from == null && fromText.equals("*"))
										from = init;
									if (to == null && toText.equals("*"))
										to = last;

									// A FREE end is derived from the other, concrete end and a
									// point count; SKIPDATA reads its skip size before the count.
									if (fromText.equals("FREE") || toText.equals("FREE")) {
										if (fromText.equals("FREE") && to != null) {
											if (order.equals("SKIPDATA"))
												skipSize = Integer.parseInt(tokenized.nextToken());
											try {
												bufferSize = Integer.parseInt(tokenized.nextToken());
											} catch (NumberFormatException e) {
												parent.append("Invalid data number! " + message + "\n");
												writeInt(-1);
												out.flush();
												continue;
											}
											// SKIPDATA needs the raw span behind n kept points
											// with s skipped between them: (s + 1) * (n - 1) + 1,
											// e.g. s = 2, n = 5 gives 13.
											if (order.equals("SKIPDATA"))
												if (bufferSize > 0)
													bufferSize = (skipSize + 1) * (bufferSize - 1) + 1;
												else
													bufferSize = 0;

											if (to.getTime() / baseScale * baseScale <
													init.getTime() / baseScale * baseScale) {
												//return invalid status
												parent.append("Warning! <INIT> > <TO>\n");
												writeInt(0);
												out.flush();
												continue;
											}
											// The derived start is clamped to the data, both ends
											// are rounded to layer steps, and the count is
											// recomputed from the rounded ends so it matches what
											// is read.
											from = sp.getDateForward(to, bufferSize, time);
											if (from.before(init))
												from = init;
											if (to.after(last))
												to = last;
											from = sp.getRoundedDate(init, from, time);
											to = sp.getRoundedDate(init, to, time);
											bufferSize = sp.getFlooredCount(from, to, time) + 1;
											System.out.println("bufferSize\t:" +
													bufferSize);
										} else if (toText.equals("FREE") && from != null) {
											if (order.equals("SKIPDATA"))
												skipSize = Integer.parseInt(tokenized.nextToken());
											try {
												bufferSize = Integer.parseInt(tokenized.nextToken());
											} catch (NumberFormatException e) {
												parent.append("Invalid data number! " + message + "\n");
												writeInt(-1);
												out.flush();
												continue;
											}
											if (order.equals("SKIPDATA"))
												if (bufferSize > 0)
													bufferSize = (skipSize + 1) * (bufferSize - 1) + 1;
												else
													bufferSize = 0;

											if (from.getTime() / baseScale * baseScale >
													last.getTime() / baseScale * baseScale) {
												//return invalid status
												parent.append("Warning! <FROM> > <LAST>\n");
												writeInt(0);
												out.flush();
												continue;
											}
											to = sp.getDateBackward(from, bufferSize, time);
											if (from.before(init))
												from = init;
											if (to.after(last))
												to = last;
											from = sp.getRoundedDate(init, from, time);
											to = sp.getRoundedDate(init, to, time);
											bufferSize = sp.getFlooredCount(from, to, time) + 1;
											System.out.println("bufferSize\t:" +
													bufferSize);
										} else {
											// invalid operation
											if (from == null && toText.equals("FREE"))
												parent.append("Invalid date! " + fromText + "\n");
											if (to == null && fromText.equals("FREE"))
												parent.append("Invalid date! " + toText + "\n");
											writeInt(-1);
											out.flush();
											continue;
										}

									} else {
										// Fixed range: both dates must parse, and are then
										// checked, clamped and rounded as in the FREE layer
										// search.
										if (from == null || to == null) // invalid operation
										{
											if (from == null)
												parent.append("Invalid date! " + fromText + "\n");
											if (to == null)
												parent.append("Invalid date! " + toText + "\n");
											writeInt(-1);
											out.flush();
											continue;
										}

										if (to.getTime() / baseScale * baseScale <
												from.getTime() / baseScale * baseScale) {
											//Invalid operation
											parent.append("Invalid date! <FROM> > <TO>\n");
											writeInt(-1);
											out.flush();
											continue;
										} else if (to.getTime() / baseScale * baseScale <
												init.getTime() / baseScale * baseScale) {
											//return invalid status
											parent.append("Warning! <INIT> > <TO>\n");
											writeInt(0);
											out.flush();
											continue;
										} else if (from.getTime() / baseScale * baseScale >
												last.getTime() / baseScale * baseScale) {
											//return invalid status
											parent.append("Warning! <FROM> > <LAST>\n");
											writeInt(0);
											out.flush();
											continue;
										}
										if (from.before(init))
											from = init;
										if (to.after(last))
											to = last;

										if (layer > 0 && delfilter(from, time) <= filter(init, time))
											from = sp.getCeilingDate(init, from, time);
										else
											from = sp.getRoundedDate(init, from, time);

										if (layer > 0 && addfilter(to, time) >= filter(last, time))
											to = sp.getFlooredDate(init, to, time);
										else
											to = sp.getRoundedDate(init, to, time);
										// The count covers both ends, hence the + 1.
										bufferSize = sp.getFlooredCount(from, to, time) + 1;
									}

									long elapsedMillis = from.getTime() - init.getTime();
									startPos = (int)(elapsedMillis / (time * 1000L));
								}
							}

							// These setters must come before ldc.load so the read covers exactly
							// the requested window.
							ldc.setMemoryBufferSize(bufferSize);
							ldc.setInitialPosition(startPos);
							ldc.setMaximumDataSize(dataSize);

							// The path is data folder / layer index / [min or max /] channel; for
							// layer 0, or for options other than AVR, NOW, MIN and MAX, no channel
							// part is appended.
							if (order.equals("DATA") && !channel.equals("*")) {
								filename = sp.getDataDirectoryName();
								if (!filename.endsWith(File.separator))
									filename = filename + File.separator;

								filename += sp.getLayerIndex(layer);

								if (layer != 0 && option.equals("MIN"))
									filename += File.separator + "min" +
											File.separator + channel;
								else if (layer != 0 && option.equals("MAX"))
									filename += File.separator + "max" +
											File.separator + channel;
								else if (option.equals("AVR") || option.equals("NOW"))
									filename += File.separator + channel;

								int flag = -1;
								try {
									// A missing file gets -1 and the session continues with the
									// next command.
									flag = ldc.load(filename);
								} catch (FileNotFoundException e) {
									//File may have been not found
									parent.append("Invalid filename! " + filename + "\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								// Reply: count, start and end dates as text lines, sampling time,
								// then count floats; range filtering applies to layer 0 of
								// filtered channels only.
								if (flag > 0) {
									writeInt(bufferSize);
									writeStr(sp.fakeFormat(from) + EOL);
									writeStr(sp.fakeFormat(to) + EOL);
									writeInt(time);
									float minRange = Float.NEGATIVE_INFINITY;
									float maxRange = Float.POSITIVE_INFINITY;

									minRange = sp.getMinRange(channel);
									maxRange = sp.getMaxRange(channel);
									float d = invalidVal;

									for (int i = 0; i < bufferSize; i++) {
										d = ldc.getValue(i);
										if (layer == 0) // check valid range only for original data
											if (sp.isFilteredData(channel)) {
												if (d < minRange) {
													d = invalidVal;
												}
												if (d > maxRange) {
													d = invalidVal;
												}
											}
										writeFloat(d);
									}
								} else {
									parent.append("Something is wrong with data loading!");
									writeInt(-1);
								}
							} else if (order.equals("SKIPDATA")) {

								// In the fixed-range form the skip size follows the dates, so it
								// is read here.
								if(skipSize==-1)
									skipSize = Integer.parseInt(tokenized.nextToken());

								if (bufferSize > 0) {
									// Thinned data comes from the local database loader; the end
									// date is recomputed from the values actually returned, e.g. 5
									// values, skip 2, 60 s steps put it 1000 * 3 * 4 * 60 ms = 720
									// s after from.
									loader = new LocalDBLoader();
									try {
										loader
												.setDB(parent
														.getLocationFileName(currentDB));
										float[] data = loader.getSkipData(
												channel, from, to, skipSize);
										to.setTime(from.getTime() +
												1000L *
												(skipSize + 1) *
												(data.length - 1) *
												time);
										// A positive error code means success here; otherwise the
										// code itself is sent as the status.
										if (loader.getErrorCode() > 0) {
											writeInt(data.length);
											writeStr(sp.fakeFormat(from) + EOL);
											writeStr(sp.fakeFormat(to) + EOL);
											writeInt(time);
											float minRange = Float.NEGATIVE_INFINITY;
											float maxRange = Float.POSITIVE_INFINITY;

											minRange = sp.getMinRange(channel);
											maxRange = sp.getMaxRange(channel);
											float d = invalidVal;

											for (int i = 0; i < data.length; i++) {
												d = data[i];
												if (layer == 0) // check valid range only for original data
													if (sp.isFilteredData(channel)) {
														if (d < minRange) {
															d = invalidVal;
														}
														if (d > maxRange) {
															d = invalidVal;
														}
													}
												writeFloat(d);
											}
										} else {
											parent.append("Something is wrong with data loading!");
											writeInt(loader.getErrorCode());
										}
									} catch (Exception e) {
										e.printStackTrace();
										writeInt(loader.getErrorCode());
									}
								} else if (bufferSize == 0) {
									// An empty request gets count 0 and no header.
									writeInt(0);
								}

							} else {
								// All-channel DATA uses every channel name; BLOCKBINDATA uses the
								// listed tags. The header is written once, then per channel its
								// name, a status or count with values, and a line end.
								if (order.equals("DATA")) {
									ch = sp.getChanName();
								}

								writeInt(ch.length);
								writeStr(sp.fakeFormat(from) + EOL);
								writeStr(sp.fakeFormat(to) + EOL);
								writeInt(time);
								for (int i = 0; i < ch.length; i++) {
									filename = sp.getDataDirectoryName();
									if (!filename.endsWith(File.separator))
										filename = filename + File.separator;
									filename += sp.getLayerIndex(layer);
									if (layer != 0 && option.equals("MIN"))
										filename = filename + File.separator +
												"min" + File.separator + ch[i];
									else if (layer != 0 && option.equals("MAX"))
										filename = filename + File.separator +
												"max" + File.separator + ch[i];
									else if (option.equals("AVR") ||
											option.equals("NOW"))
										filename = filename + File.separator + ch[i];

									System.out.println("accessing ...:\t" + filename);

									writeStr(ch[i] + " ");
									int flag = -1;
									try {
										flag = ldc.load(filename);
									} catch (FileNotFoundException e) {
										//File may have been not found
										parent.append("Invalid filename! " + filename + "\n");
										writeInt(-1);
										writeStr(EOL);
										// This continue moves on to the next channel, not the next
										// command, so the reply still holds one entry per channel.
										continue;
									}
									if (flag > 0) {
										// write data by float
										writeInt(bufferSize);

										float minRange = Float.NEGATIVE_INFINITY;
										float maxRange = Float.POSITIVE_INFINITY;

										minRange = sp.getMinRange(ch[i]);
										maxRange = sp.getMaxRange(ch[i]);
										float d = invalidVal;
										for (int j = 0; j < bufferSize; j++) {
											d = ldc.getValue(j);
											if (layer == 0) // check valid range only for original data
												if (sp.isFilteredData(ch[i])) {
													if (d < minRange) {
														d = invalidVal;
													}
													if (d > maxRange) {
														d = invalidVal;
													}
												}
											writeFloat(d);
										}

									} else {
										parent.append("Something is wrong with data loading!");
										writeInt(-1);
									}
									writeStr(EOL);

								}
							}
						} else if (order.equals("INFO")) {
							order = tokenized.nextToken();
							if (order.equals("MAXLAYER")) {
								// Sends the highest layer index, one less than the layer count.
								writeInt(sp.countLayers() - 1);
							} else if (order.equals("MAXDATASIZE") ||
									order.equals("SAMPLINGTIME")) {
								// The layer number is optional and defaults to 0.
								int layer = 0;
								String ms = order;
								if (tokenized.hasMoreTokens()) {
									order = tokenized.nextToken();
									try {
										layer = Integer.parseInt(order);
									} catch (NumberFormatException e) {
										parent.append("Invalid layer number! " + message +
												":" + order + "\n");
										writeInt(-1);
										out.flush();
										continue;
									}
									int maxlayer = sp.countLayers();
									if (layer >= maxlayer || layer < 0) {
										parent.append("Invalid layer number! " + message +
												":" + layer + "\n");
										writeInt(-1);
										out.flush();
										continue;
									}
								}
								if (ms.equals("MAXDATASIZE"))
									writeInt(sp.getDataSize(layer));
								if (ms.equals("SAMPLINGTIME"))
									writeInt(sp.getSamplingTime(layer));
							} else if (order.equals("DATE")) {
								Date rtnDate = null;
								order = tokenized.nextToken();
								if (order.equals("INIT")) {
									rtnDate = sp.getInitialDate();
									if (rtnDate != null) {
										writeInt(1);
										writeStr(sp.fakeFormat(rtnDate) + EOL);
									} else {
										parent.append("There is no data in your database!!\n");
										writeInt(-1);
									}
								} else if (order.equals("NOW")) {
									rtnDate = new Date();
									if (rtnDate != null) {
										writeInt(1);
										// Current server time, formatted with realFormat rather
										// than the fakeFormat used for stored dates.
										writeStr(sp.realFormat(rtnDate) + EOL);
									} else {
										parent.append("Something is wrong with current date!!\n");
										writeInt(-1);
									}
									rtnDate = null;
								} else if (order.equals("LAST")) {
									// Finds the last sample time of a layer: num = floor((last -
									// init) / step). With whole-second times, 3659 s of data at 60
									// s steps gives num 60, so layer 0 answers init + 3600 s; for
									// coarser layers init + 61 steps lies past last, so init + 59
									// steps (3540 s) is sent.
									int layer = 0;
									int baseScale = 0;
									int time = 0;
									Date init = sp.getInitialDate();
									Date last = sp.getLastDate();
									if (init == null || last == null) {
										parent.append("There is no data in your database!!\n");
										writeInt(-1);
										out.flush();
										continue;
									}
									if (tokenized.hasMoreTokens()) {
										order = tokenized.nextToken();
										try {
											layer = Integer.parseInt(order);
										} catch (NumberFormatException e) {
											parent.append("Invalid layer number! " + message +
													":" + order + "\n");
											writeInt(-1);
											out.flush();
											continue;
										}
										int maxlayer = sp.countLayers();
										if (layer >= maxlayer || layer < 0) {
											parent.append("Invalid layer number! " + message +
													":" + layer + "\n");
											writeInt(-1);
											out.flush();
											continue;
										}
									}
									time = sp.getSamplingTime(layer);
									baseScale = sp.getBaseScale(sp.getSamplingTime(0));
									long t0 = last.getTime() / baseScale * baseScale;
									long t1 = init.getTime() / baseScale * baseScale;
									double elapsedUnits = (t0 - t1) / 1000.0 / time;
									long num = (long) Math.floor(elapsedUnits);
									if (layer == 0) {
										rtnDate = new Date(init.getTime() + time * num * 1000L);
									} else {
										rtnDate = new Date(init.getTime() + time * (num + 1L) * 1000L);
										if (t0 < rtnDate.getTime() / baseScale * baseScale)
											rtnDate.setTime(init.getTime() + time * (num - 1L) * 1000L);
										else
											rtnDate.setTime(init.getTime() + time * num * 1000L);
									}
									writeInt(1);
									writeStr(sp.fakeFormat(rtnDate) + EOL);
								} else {
									parent.append("Invalid command! " + message + ":" +
											order + "\n");
									writeInt(-1);
								}
							} else if (order.equals("DBNAME")) {
								// Without an argument the current database name is sent; LIST
								// sends all names. In newline mode the names are sent without
								// separators and followed by a single line end.
								if (!tokenized.hasMoreTokens()) {
									writeInt(1);
									writeStr(currentDB + EOL);
								} else {
									order = tokenized.nextToken();
									if (!order.equals("LIST")) {
										parent.append("Invalid command! " + message + ":" +
												order + "\n");
										writeInt(-1);
										out.flush();
										continue;
									}
									String[] dbname = parent.getNameList();
									writeInt(dbname.length);
									for (int i = 0; i < dbname.length; i++) {
										dbname[i] = replace(dbname[i], " ", "%20");
										if (!htchz)
											writeStr(dbname[i] + EOL);
										else
											writeStr(dbname[i]);
									}
									if (htchz)
										writeStr(EOL);
								}
							} else if (order.equals("SCALEBUTTON")) {
								if (!tokenized.hasMoreTokens()) {
									parent.append("Invalid command! " + message +
											": LIST/NAME\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								order = tokenized.nextToken();
								if (order.equals("LIST")) {
									String[] scaleBTName = sp.getScaleButtonName();
									writeInt(scaleBTName.length);
									for (int i = 0; i < scaleBTName.length; i++) {
										scaleBTName[i] = replace(scaleBTName[i], " ", "%20");
										writeStr(scaleBTName[i] + EOL);
									}
								} else {
									if (!tokenized.hasMoreTokens()) {
										parent.append("Invalid command! " + message +
												": SIZE/LAYER\n");
										writeInt(-1);
										out.flush();
										continue;
									}
									String option = tokenized.nextToken();
									order = replace(order, "%20", " ");
									if (option.equals("SIZE")) {
										if (!order.equals("*")) {
											// A negative size from sp is itself the status;
											// otherwise 1 comes before the value.
											int graphSize = sp.getGraphSize(order);
											if (graphSize < 0) {
												parent.append("Invalid command! " + message +
														":" + order + "\n");
												writeInt(graphSize);
											} else {
												writeInt(1);
												writeInt(graphSize);
											}
										} else {
											int[] graphSize = sp.getGraphSize();
											writeInt(graphSize.length);
											for (int i = 0; i < graphSize.length; i++) {
												writeInt(graphSize[i]);
											}
										}
									} else if (option.equals("LAYER")) {
										if (!order.equals("*")) {
											int scaleBTLayer = sp.getScaleButtonLayer(order);
											if (scaleBTLayer < 0) {
												parent.append("Invalid command! " + message +
														":" + order + "\n");
												writeInt(scaleBTLayer);
											} else {
												writeInt(1);
												writeInt(scaleBTLayer);
											}
										} else {
											int[] scaleBTLayer = sp.getScaleButtonLayer();
											writeInt(scaleBTLayer.length);
											for (int i = 0; i < scaleBTLayer.length; i++) {
												writeInt(scaleBTLayer[i]);
											}
										}
									} else {
										parent.append("Invalid command! " + message + ":" +
												option + "\n");
										writeInt(-1);
									}
								}
							} else if (order.equals("BASETIME")) {
								writeInt(1);
								writeStr(sp.getDBBaseTime() + EOL);
							} else if (order.equals("COMMENT")) {
								// COMMENT parses dates with realParse; the dates and comments
								// arrays must have equal lengths, and a null array means no
								// comments (count 0).
								Date init = sp.getInitialDate();
								Date last = sp.getLastDate();
								if (init == null || last == null) {
									parent.append("There is no data in your database!!\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								Date from = null;
								Date to = null;
								String fromText = tokenized.nextToken();
								String toText = tokenized.nextToken();
								from = sp.realParse(fromText, new ParsePosition(0));
								to = sp.realParse(toText, new ParsePosition(0));
								if (from == null && fromText.equals("*"))
									from = init;
								if (to == null && toText.equals("*"))
									to = last;
								if (from == null || to == null) {
									if (from == null)
										parent.append("Invalid date! " + fromText + "\n");
									if (to == null)
										parent.append("Invalid date! " + toText + "\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								if (to.before(from)) {
									parent.append("Invalid date! <FROM> > <TO>\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								String[] cmmtDate = sp.getCommentDate(from, to);
								String[] comments = sp.getComments(from, to);
								if (cmmtDate != null && comments != null) {
									if (cmmtDate.length != comments.length) {
										parent.append("Something is wrong with comment settings!\n");
										writeInt(-1);
										out.flush();
										continue;
									}
									writeInt(comments.length);
									for (int i = 0; i < comments.length; i++) {
										writeStr(cmmtDate[i] + EOL);
										writeStr(comments[i] + EOL);
									}
								} else {
									writeInt(0);
								}
							} else if (order.equals("ISFILTERED")) {
								// The reply is a single boolean, false also for errors, so an
								// error cannot be told apart from an unfiltered channel.
								if (tokenized.countTokens() == 1) {
									String chname = tokenized.nextToken();
									boolean chexists = sp.containsChannel(chname);
									if (chexists) {
										out.writeBoolean(sp.isFilteredData(chname));
									} else {
										parent.append("Invalid command! " + message + ":" +
												chname + "\n");
										out.writeBoolean(false);
									}
								} else {
									parent.append("Invalid command: " + message + "\n");
									out.writeBoolean(false);
								}
							} else if (order.equals("RANGEVALUE")) {
								// NaN stands for an unfiltered channel as well as for an error.
								if (tokenized.countTokens() == 2) {
									String chname = tokenized.nextToken();
									String option = tokenized.nextToken();
									boolean chexists = sp.containsChannel(chname);
									if (chexists) {
										if (sp.isFilteredData(chname)) {
											if (option.equals("HIGH")) {
												writeFloat(sp.getMaxRange(chname));
											} else if (option.equals("LOW")) {
												writeFloat(sp.getMinRange(chname));
											} else {
												parent.append("Invalid command! " + message +
														":" + option + "\n");
												writeFloat(Float.NaN);
											}
										} else {
											writeFloat(Float.NaN);
										}
									} else {
										parent.append("Invalid command! " + message + ":" +
												chname + "\n");
										writeFloat(Float.NaN);
									}
								} else {
									parent.append("Invalid command: " + message + "\n");
									writeFloat(Float.NaN);
								}
							} else if (order.equals("DBPATH")) {
								if (tokenized.countTokens() == 1) {
									order = tokenized.nextToken();
									// A name must appear in the parent's list; "*" sends the paths
									// of all databases.
									if (!order.equals("*")) {
										String[] dblist = parent.getNameList();
										boolean exname = false;
										for (int i = 0; i < dblist.length; i++) {
											if (dblist[i].equals(order)) {
												exname = true;
												break;
											}
										}
										dblist = null;
										if (exname) {
											writeInt(1);
											writeStr(parent.getAbsolutePath(order) + EOL);
										} else {
											parent.append("Invalid command! " + message + ":" +
													order + "\n");
											writeInt(-1);
										}
									} else {
										String[] dbpath = parent.getAbsolutePath();
										writeInt(dbpath.length);
										for (int i = 0; i < dbpath.length; i++) {
											writeStr(dbpath[i] + EOL);
										}
										dbpath = null;
									}
								} else {
									parent.append("Invalid command: " + message + "\n");
									writeInt(-1);
								}
							}
						} else {
							parent.append("Invalid command! " + message + ":" + order +
									"\n");
							writeInt(-1);
						}
					} else if (order.equals("SET")) {
						order = tokenized.nextToken();
						if (order.equals("PROPERTY")) {

							// Exactly two values, byte order and encoding; the status reply
							// already uses the new settings.
							if (tokenized.countTokens() == 2) {
								ENDIAN = tokenized.nextToken();
								ENCODE = tokenized.nextToken();
								writeInt(0);
							} else {
								parent.append("Invalid command! " + message + ":" +
										tokenized.countTokens() + " properties\n");
								writeInt(-1);
							}

						} else if (order.equals("DB")) {
							// Only names in the parent's list are accepted; the selection loads
							// that database's settings for later commands.
							if (tokenized.hasMoreTokens()) {
								String dbname = tokenized.nextToken();
								String[] dblist = parent.getNameList();
								boolean exname = false;
								for (int i = 0; i < dblist.length; i++) {
									if (dblist[i].equals(dbname)) {
										exname = true;
										break;
									}
								}
								if (exname) { // success
									currentDB = dbname;
									setProperty(dbname);
									writeInt(0);
								} else {
									//database name does not exist
									parent.append("Invalid command! " + message + ":" +
											dbname + "\n");
									writeInt(-1);
								}
							} else {
								//need to input database name
								parent.append("Invalid command! " + message +
										": NO NAME\n");
								writeInt(-1);
								out.flush();
								continue;
							}
						} else if (order.equals("CHANNEL")) {
							if (tokenized.countTokens() >= 2) {
								String chname = tokenized.nextToken();
								chname = replace(chname, "%20", " ");
								String descrp = tokenized.nextToken();
								descrp = replace(descrp, "%20", " ");
								// The non-short-circuit | runs both tests; a duplicate or invalid
								// tag gets -1, and after a successful create the settings are
								// reloaded so sp sees the new tag.
								if (pldb.existsTag(chname) | !sp.validateTag(chname)) {
									//tag name already exists or is invalid
									parent.append("Invalid command! " + message + ":" +
											chname + "\n");
									writeInt(-1);
								} else {
									try {
										pldb.createTag(chname, descrp);
										pldb.update();
										writeInt(0);
										//reload tag information
										setProperty(currentDB);
									} catch (DBException e) {
										parent.append(e.getMessage() + "\n");
										writeInt(-1);
									}
								}
							} else {
								//need to input tag name and description
								parent.append("Invalid command! " + message +
										": NO NAME\n");
								writeInt(-1);
								out.flush();
								continue;
							}
						} else if (order.equals("DATA") ||
								order.equals("BINDATA") ||
								order.equals("BLOCKBINDATA")) {
							// Writing path: DATA carries text values inline, BINDATA and
							// BLOCKBINDATA send binary floats after the command.
							if (!parent.getValue(currentDB)) {
								throw new FileFormatException(
										"Invalid default.inf! " + message);
							}

							int bytecounts = 0;
							Date init = sp.getInitialDate();
							Date fin = null;
							Date from = null;
							Date to = null;
							String channel = "";
							String[] ch = null;
							boolean chexists = false;

							if (order.equals("DATA") || order.equals("BINDATA")) {
								channel = tokenized.nextToken();
								chexists = sp.containsChannel(channel);
							} else if (order.equals("BLOCKBINDATA")) {
								String tagCountText = tokenized.nextToken();
								int chsize = 0;
								try {
									chsize = Integer.parseInt(tagCountText);
								} catch (NumberFormatException e) {
									parent.append("Invalid tag count! " + message +
											":" + tagCountText + "\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								if (chsize == 0) {
									parent.append("Invalid tag count! " + message +
											":" + tagCountText + "\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								ch = new String[chsize];
								// Checking stops at the first unknown tag, which leaves chexists
								// false.
								for (int i = 0; i < chsize; i++) {
									ch[i] = tokenized.nextToken();
									chexists = sp.containsChannel(ch[i]);
									if (!chexists) {
										break;
									}
								}
							}
							String option = tokenized.nextToken();
							int layer = 0;
							// Writes always target layer 0.
							int time = sp.getSamplingTime(layer);
							dataSize = sp.getDataSize(layer);

							boolean validity = true;
							String errorMsg = "";
							String fromText = "";
							String dataCountText = "";
							int skp = 0;

							if (!chexists) {
								validity = false;
								errorMsg = "Invalid tag name! " + message + ":" +
										channel + "\n";
							} else {

								fromText = tokenized.nextToken();
								from = sp.fakeParse(fromText, new ParsePosition(0));

								dataCountText = tokenized.nextToken();
								try {
									bufferSize = Integer.parseInt(dataCountText);
								} catch (NumberFormatException e) {
									validity = false;
									errorMsg =
											"Invalid data count! " + message + ":" +
											dataCountText + "\n";
								}

								if (validity && bufferSize == 0) {
									validity = false;
									errorMsg =
											"Invalid data count! " + message + ":" +
											dataCountText + "\n";
								} else if (validity) {
									int baseScale = sp.getBaseScale(time);

									//out of range checking

									if (from != null) {
										// Without stored data, the count is only capped at the
										// layer's total size.
										if (init == null) { //if no file
											if (bufferSize > dataSize) {
												bufferSize = dataSize;
												parent.append("Warning! Data count exceeds total data size.\n");
											}
										} else { //if file exists
											// fin is the last slot the database can hold: init +
											// step * (dataSize - 1), e.g. 1 s steps and 86400
											// slots put it 86399 s after init.
											fin = new Date(init.getTime() +
													(long) time * (dataSize - 1) *
													1000);
											to = new Date(from.getTime() +
													(long) time * (bufferSize - 1) *
													1000);
											// A range ending before init or starting after fin is
											// refused.
											if (to.getTime() / baseScale * baseScale <
													init.getTime() / baseScale * baseScale) {
												validity = false;
												errorMsg =
														"Invalid date in data writing! <INIT> > <TO>\n";
											} else if (from.getTime() / baseScale *
													baseScale >
													fin.getTime() / baseScale * baseScale) {
												validity = false;
												errorMsg =
														"Invalid date in data writing! <FROM> > <FINAL>\n";
											} else {
												from = sp.getRoundedDate(init, from,
														time);
												to = sp.getRoundedDate(init, to, time);
												if (to.getTime() / baseScale *
														baseScale >
														fin.getTime() / baseScale * baseScale) {
													// Values beyond fin are cut off.
													to = fin;
												}
												// Values before init are skipped: skp counts them
												// and the start moves to init, e.g. a start 10 steps
												// early gives skp 10.
												if (from.getTime() / baseScale *
														baseScale <
														init.getTime() / baseScale * baseScale) {
													// skip the data before init
													skp = sp.getFlooredCount(from, init, time);
													from = init;
												}
												bufferSize = sp.getFlooredCount(from, to, time) + 1;

												// The writer gets the rounded and clamped start as
												// text.
												fromText = sp.fakeFormat(from);
											}
										}
									} else {
										validity = false;
										errorMsg = "Invalid date! " + fromText + "\n";
									}
								}
							}
							// An invalid request parses no values; the error is sent after the
							// payload handling below.
							if (!validity) {
								dataCountText = "0";
								bufferSize = 0;
							}

							int maxRoop = 1;
							if (order.equals("BLOCKBINDATA"))
								maxRoop = ch.length;
							float[][] data = new float[maxRoop][bufferSize];

							if (order.equals("DATA")) {
								// Inline values: the skp leading ones are dropped, and at least
								// bufferSize values must remain.
								while (skp > 0) {
									tokenized.nextToken();
									skp--;
								}

								if(bufferSize>tokenized.countTokens()){
									parent.append("Data size mismatch! " + bufferSize + ":" + tokenized.countTokens() + "\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								
								for (int i = 0; i < bufferSize; i++) {
									data[0][i] = Float
										.parseFloat(tokenized.nextToken());
								}
							}
							else if (order.equals("BINDATA") ||
									order.equals("BLOCKBINDATA")) {

								// Reads count * 4 * tags payload bytes from the client and
								// converts the bytes actually read into floats, e.g. 100 values
								// for 3 tags asks for 1200 bytes.
								bytecounts = in.readByte(Integer.parseInt(dataCountText) * 4 * maxRoop) / 4;

								byte[] buff = in.getMsgInByteArray();

								// Too few bytes is an error; more than the adjusted count only
								// logs a warning.
								if (bufferSize * maxRoop > bytecounts) { //data size mismatch
									parent.append("Data size mismatch! " + bufferSize +
											":" + bytecounts + "\n");
									writeInt(-1);
									out.flush();
									continue;
								}else if(validity && bufferSize * maxRoop != bytecounts){
									parent.append("Warning! Total data count exceeds total data size.\n");
								}


								for(int roop = 0; roop < maxRoop; roop ++){
									int i = 0;
									// Each tag's block starts at its original count times its
									// index; skp values are skipped at the block start and reading
									// never passes the block end, e.g. count 100, skp 10, second
									// tag: bytes 440 up to 799.
									int cc = (Integer.parseInt(dataCountText) * roop + skp) * 4;
									while (i < bufferSize && cc < Integer.parseInt(dataCountText) * (roop + 1) * 4) {
										if (ENDIAN.equals("BIG")) {
											data[roop][i] = Float.intBitsToFloat(
	           	                                        (0xff & buff[cc++]) << 24 |
	           	                                        (0xff & buff[cc++]) << 16 |
	           	                                        (0xff & buff[cc++]) << 8 |
	           	                                        (0xff & buff[cc++]));
										} else {
											// write LITTLE ENDIAN DATA
											data[roop][i] = Float.intBitsToFloat(
	           	                                        (0xff & buff[cc++]) << 0 |
	           	                                        (0xff & buff[cc++]) << 8 |
	           	                                        (0xff & buff[cc++]) << 16 |
	           	                                        (0xff & buff[cc++]) << 24);
										}
										i++;
									}
								}
								buff = null;
							}

							if (!validity) { //if data beyond
								parent.append(errorMsg);
								writeInt(-1);
								out.flush();
							} else if (option.equals("NORMAL")) { //standard writing
								// Only the NORMAL option writes; the start date text has "-"
								// replaced by a space, and its milliseconds are passed separately.
								WriteDataToDB2 writer = new WriteDataToDB2();
								writer.setConfirmStartDateWhenFirstDataWriting(false);
								writer.setSilentMode(true);
								writer.setDataBase(parent.getLocationFileName(currentDB));
								if (!writer.setWriteStartDate(replace(fromText, "-", " "),
										sp.getMilliSec(fromText))) {
									parent.append("Invalid date! " + fromText + "\n");
									writeInt(-1);
									out.flush();
									continue;
								}
								boolean added = true;
								for(int roop= 0; roop < maxRoop; roop++){
									if(order.equals("BLOCKBINDATA"))
										 channel = ch[roop];
									 
									channel = replace(channel, "%20", " ");
									if (!writer.addData(data[roop], channel)) {
										parent.append("Something is wrong with data writing");
										added = false;
									}
								}
								// Success reports the total number of values written across all
								// tags.
								if (added)
									writeInt((bufferSize * maxRoop));
								else
									writeInt(-1);

							} else {
								parent.append("Invalid command! " + message + ":" +
										option + "\n");
								writeInt(-1);
							}
							data = null;
						} else {
							parent.append("Invalid command! " + message + ":" + order +
									"\n");
							writeInt(-1);
						}
					} else if (order.equals("LOGIN")) {
						// LOGIN takes a user and a password, and on success registers the client
						// address with the parent; LOGIN STATUS reports 1 or 0.
						if (tokenized.countTokens() == 2) {
							String username = tokenized.nextToken();
							String password = tokenized.nextToken();
							if (parent.login(username, password)) {
							isLoggedIn = true;
							parent.addLoginIP(socket.getInetAddress()
									.getHostAddress());
							writeInt(0);
						} else {
							parent.append("LOGIN FAILURE\n");
							writeInt(-1);
						}
					} else if (tokenized.countTokens() == 1) {
						String loginOption = tokenized.nextToken();
						// return status
						if (loginOption.equals("STATUS")) {
							if (isLoggedIn) {
								writeInt(1);
							} else {
								writeInt(0);
							}
						} else {
							parent.append("LOGIN FAILURE\n");
							writeInt(-1);
						}
					} else {
						parent.append("LOGIN FAILURE\n");
						writeInt(-1);
					}
				} else if (order.equals("LOGOUT")) {
					// Clears the session flag and removes the client address from the parent.
					isLoggedIn = false;
					parent.removeIP(socket.getInetAddress()
							.getHostAddress());
					writeInt(0);
				} else if (order.equals("CREATE")) {
					order = tokenized.nextToken();
					int num = 0;
					if (order.equals("DATABASE")) {
						// Tokens: location, name, sampling time, unit, term, term type, then
						// optionally a layer count and that many magnifications. Status codes: 100
						// location or name conflict, 300/301 sampling time, 400/401 term, 500 to
						// 502 magnification, 999 other, 0 success.
						if (tokenized.countTokens() >= 6) {
							String strDisc = tokenized.nextToken();
							String strName = tokenized.nextToken();
							String strTime = tokenized.nextToken();
							String strUnit = tokenized.nextToken();
							String strTerm = tokenized.nextToken();
							String strType = tokenized.nextToken();

							File[] drives = File.listRoots();
							// a writable folder serves as well as a drive (Linux has only "/")
							boolean exdisc = new File(strDisc).isDirectory() && new File(strDisc).canWrite();
							for (int i = 0; i < drives.length; i++) {
								if (drives[i].getPath().startsWith(strDisc) &&
										drives[i].canWrite()) {
									exdisc = true;
									break;
								}
							}
							if (!exdisc) {
								parent.append("Confirm the proper drive is selected! " +
										message + ":" + strDisc + "\n");
								writeInt(100);
								out.flush();
								continue;
							}

							String[] dblist = parent.getNameList();
							boolean exname = false;
							for (int i = 0; i < dblist.length; i++) {
								if (dblist[i].equals(strName)) {
									exname = true;
									break;
								}
							}
							if (exname) {
								parent.append("Same databse already exists! " +
										message + ":" + strName + "\n");
								writeInt(100);
								out.flush();
								continue;
							}

							int intTime = 0;
							try {
								intTime = Integer.parseInt(strTime);
							} catch (NumberFormatException e) {
								parent.append("Invalid sampling time! " + message +
										":" + strTime + "\n");
								writeInt(300);
								out.flush();
								continue;
							}
							int intTerm = 0;
							try {
								intTerm = Integer.parseInt(strTerm);
							} catch (NumberFormatException e) {
								parent.append("Invalid database term! " + message + ":" +
										strTerm + "\n");
								writeInt(400);
								out.flush();
								continue;
							}

							// initialize property value
							pldb.clearAllItems();

							// The shared pldb object is reset and filled with the new definition;
							// only SEC and MILLI_SEC units are accepted.
							if (strUnit.equals("SEC") || strUnit.equals("MILLI_SEC")) {
								pldb.setDBPath(strDisc, strName);
								pldb.setSamplingTime(intTime);
								File file = new File(pldb.getDBPath());
								if (file.exists()) {
									parent.append("Same file already exists! " +
											message + ":" + pldb.getDBPath() + "\n");
									writeInt(100);
									out.flush();
									continue;
								}
								file = null;

								if (strType.equals("DAY"))
									pldb.setTermInDay(intTerm);
								else if (strType.equals("HOUR"))
									pldb.setTermInHour(intTerm);
								else if (strType.equals("MIN"))
									pldb.setTermInMin(intTerm);
								else if (strType.equals("SEC"))
									pldb.setTermInSec(intTerm);
								else {
									parent.append("Invalid type! " +
											message + ":" + strType + "\n");
									writeInt(999);
									out.flush();
									continue;
								}

								// setting base time (0: seconds, 1: milliseconds)
								if (strUnit.equals("SEC"))
									pldb.setBaseTime(0);
								if (strUnit.equals("MILLI_SEC"))
									pldb.setBaseTime(1);

								// Time and term bounds can only be checked after the term and base
								// time are set.
								if (!pldb.checkTimeBounds()) {
									parent.append("Invalid sampling time! " + message +
											":" + strTime + "\n");
									writeInt(301);
									out.flush();
									continue;
								}

								if (!pldb.checkTermBounds()) {
									parent.append("Invalid database term! " + message +
											":" + strTerm + "\n");
									writeInt(401);
									out.flush();
									continue;
								}

								if (tokenized.hasMoreTokens()) {
									String strLay = tokenized.nextToken();
									try {
										num = Integer.parseInt(strLay);
									} catch (NumberFormatException e) {
										parent.append("Invalid layer count! " + message +
												":" + strLay + "\n");
										writeInt(999);
										out.flush();
										continue;
									}
									pldb.setLayerCount(num);
									// Exactly as many magnifications as the layer count must
									// follow.
									if (tokenized.countTokens() != num) {
										parent.append("Invalid magnification count! " +
												message + ":" +
												tokenized.countTokens() +
												" properties\n");
										writeInt(999);
										out.flush();
										continue;
									}
									boolean magOk = true;
									for (int i = 0; i < num; i++) {
										int mag = 0;
										String strMag = tokenized.nextToken();
										try {
											mag = Integer.parseInt(strMag);
										} catch (NumberFormatException e) {
											parent.append("Invalid magnification! " +
													message + ":" + strMag + "\n");
											writeInt(501);
											out.flush();
											magOk = false;
											break;
										}
										if (!pldb.setMagnification(i, mag)) {
											parent.append("Invalid magnification! " +
													message + ":" + strMag + "\n");
											writeInt(500);
											out.flush();
											magOk = false;
											break;
										}
										if (!pldb.checkMagnification(mag)) {
											parent.append("Invalid magnification! " +
													message + ":" + strMag + "\n");
											writeInt(502);
											out.flush();
											magOk = false;
											break;
										}
									}
									// the database is not created with an invalid magnification
									if (!magOk)
										continue;
								}

								try {
									// On success the location file is rewritten and the parent
									// reloads its database list.
									pldb.create();
									pldb.writePlsloc(); //update plsloc file
								} catch (DBException e) {
									parent.append("Something is wrong with database settings!\n");
									e.printStackTrace();
									writeInt(999);
									out.flush();
									continue;
								}
								parent.setup();

								writeInt(0);
								//database created !!
								out.flush();
							} else {
								parent.append("Invalid unit! " + message + ":" + strUnit +
										"\n");
								writeInt(999);
								out.flush();
							}

						} else {
							parent.append("Invalid command! " + message + ":" +
									tokenized.countTokens() + " properties\n");
							writeInt(999);
							out.flush();
						}
					} else {
						parent.append("Invalid command! " + message + ":" + order + "\n");
						writeInt(-1);
					}
				} else if (order.toLowerCase().equals("end")) {
					// quit connection
				} else {
					parent.append("Invalid command! " + message + ":" + order + "\n");
					writeInt(-1);
				}
			} else {
				parent.append("LOGIN FAILURE\n");
				writeInt(-1);
			}

			// One flush per command sends the whole buffered reply.
			out.flush();

			Date date10 = new Date();
			long date1 = date10.getTime();

		} while (!message.toLowerCase().equals("end"));
	} catch (SocketException e) {
		parent.append(e.toString() + "\n");
		parent.removeIP(socket.getInetAddress().getHostAddress());
		System.out.println(e.toString());
	} catch (IOException e) {
		parent.removeIP(socket.getInetAddress().getHostAddress());
		System.out.println(e.toString());
	} catch (NoSuchElementException e) {
		parent.append(e.toString() + "\n");
		parent.removeIP(socket.getInetAddress().getHostAddress());
		System.out.println(e.toString());
	}catch (NumberFormatException e) {
		parent.append(e.toString() + "\n");
		parent.removeIP(socket.getInetAddress().getHostAddress());
		System.out.println(e.toString());
	}
	catch (NullPointerException e) {
		parent.append(e.toString() + "\n");
		parent.removeIP(socket.getInetAddress().getHostAddress());
		System.out.println(e.toString());
	} finally {

	// Each close is tried separately, so one failure does not keep the others from running.
	try {
		if (out != null)
			out.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
	try {
		if (in != null)
			in.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
	try {
		socket.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
	parent.removeThread(this);
	closeAllEntry();
	pldb = null;
	}
}

/**
 * Byte order follows ENDIAN, e.g. 258 is sent as 00 00 01 02 for BIG and 02 01 00 00 for LITTLE.
 */
public void writeInt(int val) throws IOException {
	byte[] bbuf = new byte[4];

	if (ENDIAN.equals("BIG")) {
		bbuf[0] = (byte)(0xff & (val >> 24));
		bbuf[1] = (byte)(0xff & (val >> 16));
		bbuf[2] = (byte)(0xff & (val >> 8));
		bbuf[3] = (byte)(0xff & val);
	} else if (ENDIAN.equals("LITTLE")) {
		// write LITTLE ENDIAN DATA
		bbuf[3] = (byte)(0xff & (val >> 24));
		bbuf[2] = (byte)(0xff & (val >> 16));
		bbuf[1] = (byte)(0xff & (val >> 8));
		bbuf[0] = (byte)(0xff & val);
	}
	out.write(bbuf, 0, bbuf.length);
}

/**
 * Sends the IEEE 754 bit pattern, e.g. 1.0f is 3F 80 00 00 for BIG.
 */
public void writeFloat(float val) throws IOException {
	byte[] bbuf = new byte[4];

	int bit = Float.floatToIntBits(val);
	if (ENDIAN.equals("BIG")) {
		bbuf[0] = (byte)(0xff & (bit >> 24));
		bbuf[1] = (byte)(0xff & (bit >> 16));
		bbuf[2] = (byte)(0xff & (bit >> 8));
		bbuf[3] = (byte)(0xff & bit);
	} else if (ENDIAN.equals("LITTLE")) {
		// write LITTLE ENDIAN DATA
		bbuf[3] = (byte)(0xff & (bit >> 24));
		bbuf[2] = (byte)(0xff & (bit >> 16));
		bbuf[1] = (byte)(0xff & (bit >> 8));
		bbuf[0] = (byte)(0xff & bit);
	}
	out.write(bbuf, 0, bbuf.length);
}

/**
 * DEFAULT uses writeUTF, a 2-byte length then modified UTF-8 ("AB" is 00 02 41 42); another
 * encoding sends raw bytes, and an unknown charset name throws UnsupportedEncodingException, an
 * IOException that ends the session.
 */
public void writeStr(String str) throws IOException {
	if (ENCODE.equals("DEFAULT")) {
		out.writeUTF(str);
	} else {
		byte[] bbuf = str.getBytes(ENCODE);
		out.write(bbuf, 0, bbuf.length);
	}
}

/**
 * Sends Integer.MIN_VALUE big-endian as an error marker, then closes the streams and the socket,
 * ignoring failures.
 */
public void errorTreatment(Exception e) {
	e.printStackTrace();
	parent.append(e.toString() + "\n");
	parent.removeThread(this);
	try {
		out.writeInt(Integer.MIN_VALUE);
		out.close();
		in.close();
		socket.close();
	} catch (IOException e1) {
	}
}

/**
 * Copies what is available, waits 50 ms, and stops once nothing more has arrived; the out
 * parameter shadows the field.
 */
public void pipeStream(InputStream fin, OutputStream out) throws java.io.IOException {
	int size = fin.available();
	// a remote server's reply comes in pieces: copy until no more follows within a moment
	while (size > 0) {
	byte[] buff = new byte[size];

	size = fin.read(buff, 0, size);
	out.write(buff,0,size);
	try { Thread.sleep(50); } catch (InterruptedException e) { }
	size = fin.available();
	}
}

public FileInputStream getInputStream(String url)
	throws FileNotFoundException {
		// Refuses paths outside the served folders with the same exception a missing file gives.
		if (!isServed(new File(url))) throw new FileNotFoundException(url);
		return new FileInputStream(url);
	}

	/** Whether a requested file lies in the server's working folder or in a registered DB folder. */
	boolean isServed(File f) {
		try {
			String path = f.getCanonicalPath();
			String[] roots = parent.getAbsolutePath();
			// Index -1 stands for the working folder. The trailing separator keeps a sibling from
			// matching, so /data/db serves /data/db/x but not /data/db2/x; canonical paths resolve
			// "..". An IOException counts as not served.
			for (int i = -1; i < roots.length; i++) {
				if (path.startsWith(new File(i < 0 ? "." : roots[i]).getCanonicalPath() + File.separator))
					return true;
			}
		} catch (IOException e) {
		}
		return false;
	}

	public long filter(Date today, int time) {
		// Index of the sampling step holding a time, e.g. 125,000 ms at 60 s steps gives 2.
		return today.getTime() / (time * 1000L);
	}

	public long addfilter(Date today, int time) {
		// One step index past filter: 3 in that example.
		return today.getTime() / (time * 1000L) + 1;
	}

	public long delfilter(Date today, int time) {
		// One step index before filter: 1 in that example; the value is also printed.
		System.out.println("count:\t" +
				(today.getTime() / (time * 1000L) - 1));
		return today.getTime() / (time * 1000L) - 1;
	}

	public static void sendFileContent(OutputStream out, String path)
		throws IOException {
			// Size -1 means from the offset to the end of the file.
			sendFileContent(out, path, 0, -1);
		}

	public static void sendFileContent(OutputStream out,
			String path,
			int offset,
			int size)
		throws IOException {
			// For -1 the size becomes file length minus offset; a missing file or a directory
			// throws FileNotFoundException.
			if (size == -1) {
				File f = new File(path);
				if (!f.exists() || f.isDirectory()) {
					throw new FileNotFoundException(path);
				}

				size = (int)f.length() - offset;
			}

			InputStream in = new FileInputStream(path);
			try {
			while (offset > 0) offset -= (int)in.skip(offset);

			byte[] b = MemoryPool.allocByteArray(BLKSZ);
			// Sends blocks of up to BLKSZ bytes, e.g. 2500 bytes go as 1024, 1024 and 452,
			// stopping early at end of file.
			for (int done = 0; done < size;) {
				int osize = BLKSZ;
				if (osize > size - done) osize = size - done;
				int rsize = in.read(b, 0, osize);
				if (rsize == -1) break;
				out.write(b, 0, rsize);

				done += rsize;
			}
			MemoryPool.freeByteArray(b);
			} finally {
				in.close();
			}
		}

	/**
	 * Each pass searches again from the start, so occurrences formed by a replacement are replaced
	 * too: replace("%%2020", "%20", "") gives "%20" and then "".
	 */
	protected static String replace(String s, String oldPat, String newPat) {
		int i;
		int len = oldPat.length();
		while ((i = s.indexOf(oldPat)) != -1) {
			s = s.substring(0, i) + newPat + s.substring(i + len);
		}
		return s;
	}

	/**
	 * create ServerProperty object.
	 * In order to getGroupName, getChanName, linked property files have to be accessible.
	 */
	protected void setProperty(String dbname) throws IOException {
		// The database folder always ends with a separator so the file names from the parent can
		// be appended.
		String root = parent.getAbsolutePath(dbname);
		if (!root.endsWith(File.separator)) {
			root += File.separator;
		}

		String trendInfo = root + parent.getTrendInformation(dbname);
		String guiInfo = root + parent.getGuiInformation(dbname);
		// The settings object is always replaced; a DBException from loading pldb is only logged.
		sp = new ServerProperty(root, trendInfo, guiInfo);

		// load the database settings
		try {
			pldb.load(root);
		} catch (DBException e) {
			parent.append("Something is wrong with database settings!\n");
			e.printStackTrace();
		}
	}

	void setEnableLogin(boolean enable) {
		// Enabling login clears the flag, so the client must log in; disabling it marks the
		// connection as logged in.
		isLoggedIn = !enable;
	}

	void checkIntegratedDBTime(String host, String remote) throws IOException {
		// Reads the member's last date through its settings, then reloads the host's settings and
		// updates its last-date file; sp ends up holding the host's settings.
		setProperty(remote);
		Date date = sp.getLastDate();
		System.out.println("local date:" + date);
		setProperty(host);
		updateDBTime(date, new File(sp.lastDatefilename));
	}

	void checkIntegratedDBTime(String host) throws IOException {
		// Keeps the latest last date among the members of composite database host, asking remote
		// members and reading local ones, then writes it to the host's last-date file; for a name
		// that is not a composite, nothing happens.
		Date iDate = null;
		Date rDate = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");

		map = (HashMap) parent.getElementMap();
		mainItr = map.keySet().iterator();
		while (mainItr.hasNext()) {
			iDBName = mainItr.next().toString();
			if (host.equals(iDBName)) {
				sub = (HashMap) map.get(iDBName);
				subItr = sub.keySet().iterator();
				while (subItr.hasNext()) {
					rDBName = subItr.next().toString();
					list = (ArrayList) sub.get(rDBName);

					if (!((String) list.get(0)).equals("127.0.0.1")) {
						String address = (String) list.get(0);
						int port = Integer
							.parseInt((String) list
									.get(1));

						remote = pool.getSocket(address,
								port);
						iStrm = pool.getInputStream(address,
								port);
						oStrm = pool.getOutputStream(
								address, port);

						// Same protocol a client uses: a status int, then a writeUTF date, read
						// big-endian, which matches a remote server left on its default byte order
						// and encoding.
						String msg = "GET INFO DATE LAST" + EOL;
						oStrm.write(msg.getBytes());
						oStrm.flush();
						iStrm.readInt();
						rDate = format.parse(iStrm
								.readUTF(),
								new ParsePosition(0));
						System.out.println("new date:" + rDate);
					} else {

						setProperty(rDBName);
						rDate = sp.getLastDate();
						System.out.println("new date:" + rDate);
					}

					// Dates that are missing or fail to parse are ignored.
					if (rDate != null && (iDate == null || rDate.after(iDate))) {
						iDate = rDate;
					}
				}
				System.out.println("current db : " + currentDB);
				System.out.println("latest date: " + iDate);
				// Loading host last means sp again holds the host's settings once this method
				// returns.
				setProperty(host);
				updateDBTime(iDate, new File(sp.lastDatefilename));
			}
		}
	}

	void checkIntegratedDBTime(String host,
			String remote,
			DataInputStream dis,
			DataOutputStream dos)
		throws IOException {
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");

			// The remote server must accept SET DB with status 0 before its last date is asked
			// for; otherwise date stays null and no update is written.
			String msg = "SET DB " + remote + EOL;
			dos.write(msg.getBytes());
			dos.flush();

			Date date = null;

			if (dis.readInt() == 0) {
				msg = "GET INFO DATE LAST" + EOL;
				dos.write(msg.getBytes());
				dos.flush();
				dis.readInt();
				date = format.parse(dis.readUTF(), new ParsePosition(0));
				System.out.println("new date:" + date);
			}
			System.out.println("current db : " + currentDB);
			System.out.println("integrated : " + host);

			setProperty(host);
			updateDBTime(date, new File(sp.lastDatefilename));
		}

	void updateDBTime(Date date, File file) throws IOException {
		// The file is only moved forward: it is written when no last date exists yet or the new
		// date is later.
		if (date != null && (sp.getLastDate() == null || date.after(sp.getLastDate()))) {
			FileOutputStream fos = new FileOutputStream(file);
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(date);
			// Eight little-endian ints (32 bytes): year, month 1 to 12 (Calendar months start at
			// 0), day, hour, minute, second, layer-0 sampling time and default buffer size, in the
			// local time zone.
			fos.write(getLEByte(cal.get(Calendar.YEAR)));
			fos.write(getLEByte(cal.get(Calendar.MONTH) + 1));
			fos.write(getLEByte(cal.get(Calendar.DATE)));
			fos.write(getLEByte(cal.get(Calendar.HOUR_OF_DAY)));
			fos.write(getLEByte(cal.get(Calendar.MINUTE)));
			fos.write(getLEByte(cal.get(Calendar.SECOND)));
			fos.write(getLEByte(sp.getSamplingTime(0)));
			fos.write(getLEByte(sp.getDefaultBufferSize()));
			fos.close();
		}
	}

	public void closeAllEntry() {
		try {
			// A failed close is logged but not passed on.
			pool.close();
		} catch (IOException e) {
			parent.append("Some error occured while closing socket!");
			e.printStackTrace();
		}
	}

	byte[] getLEByte(int val) {
		byte[] bbuf = new byte[4];
		// write LITTLE ENDIAN DATA
		bbuf[3] = (byte)(0xff & (val >> 24));
		bbuf[2] = (byte)(0xff & (val >> 16));
		bbuf[1] = (byte)(0xff & (val >> 8));
		bbuf[0] = (byte)(0xff & val);
		return bbuf;
	}
}
