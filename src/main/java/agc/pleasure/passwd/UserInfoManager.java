/*
 * Keeps an in-memory Hashtable from user name to stored password entry and checks, adds, removes
 * and re-hashes entries against it. A new password gets a 16-byte random salt and a
 * PBKDF2-HMAC-SHA256 hash. login re-derives the hash with the stored entry's own salt, or with
 * plain SHA for 20-byte legacy entries, then compares byte by byte. load and save move the table
 * and an enabled flag to a text file: a header holding the count and the flag, then one
 * name:byte,byte,... line per user. Fields such as buff, username and retVal act as scratch state
 * that each call overwrites.
 */
package agc.pleasure.passwd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class UserInfoManager
{
    int num;
    int count;
    String recvMsg;
    String[] username = new String[1];
    String[] password = new String[1];
    byte[] buff;
    File passwdFile;
    Hashtable table;
    boolean retVal = false;
    MessageDigest md;
    boolean enable = false;
    // for debug
    static final boolean debug = false;
    // a stored entry is a random salt followed by the PBKDF2 hash of the password with it
    static final int SALT = 16;
    static final int ITERATIONS = 600000;
    
    public UserInfoManager()
    {
	table = new Hashtable();
	username[0] = "administrator";
	password[0] = "";

	try
	{
	    md = MessageDigest.getInstance("SHA");
	}
	catch(NoSuchAlgorithmException e)
	{
	    e.printStackTrace();
	}

    }

    public boolean login(String name, String passwd)
    {
	// An unknown name gives null, which getBytePasswd hashes with plain SHA and compare then
	// rejects because b1 is null.
	buff = (byte[]) table.get(name);
	return compare(buff, getBytePasswd(passwd, buff));
    }

    public boolean addUser(String name, String passwd)
    {
	// Names containing ':' or ',' are rejected because load splits lines on those characters, so
	// such a name could not be read back.
	if((name == null) || (table.containsKey(name))
	   || (name.indexOf(':') >= 0) || (name.indexOf(',') >= 0))
	{
	    return false;
	}
	else
	{
	    table.put(name, getBytePasswd(passwd));
	    return true;
	}
    }

    public boolean delUser(String name)
    {
	if((name == null) || (!table.containsKey(name)))
	{
	    return false;
	}
	else
	{
	    table.remove(name);
	    return true;
	}
    }

    public boolean delUser(String name, String passwd)
    {
	// The password must match before the entry is removed, which is how changePasswd checks the
	// old password.
	if((name == null) || (!table.containsKey(name)) || (!login(name, passwd)))
	{
	    return false;
	}
	else
	{
	    table.remove(name);
	    return true;
	}
    }

    public boolean changePasswd(String name, String oldPass, String newPass)
    {
	if(delUser(name, oldPass))
	{
	    // The name was just removed and cannot contain ':' or ',', so this add succeeds. It stores
	    // a fresh salt and PBKDF2 hash, which also replaces a legacy SHA entry.
	    addUser(name, newPass);
	    return true;
	}
	else
	{
	    return false;
	}
    }

    public String[] getUsername()
    {
	// The array is rebuilt from the table keys in Hashtable enumeration order, replacing the
	// username field that save then iterates.
	username = new String[table.size()];
	int i = 0;
	Enumeration en = table.keys();
	while(en.hasMoreElements())
	{
	    username[i] = (String) en.nextElement();
	    i++;
	}

	return username;
    }


    public void load(String filename) throws IOException
    {
	// load UserInfo
	passwdFile = new File(filename);
	// A missing file leaves the table and the flag unchanged, with no error.
	if (passwdFile.exists())
	{
	    // Read user infomation
	    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
	    try
	    {
	    recvMsg = br.readLine();

	    // Read first line
	    StringTokenizer st0 = new StringTokenizer(recvMsg, ",");
	    // A header of "2,true" gives num 2 and enable true. A header with only the count leaves
	    // enable as it was.
	    num = Integer.parseInt(st0.nextToken());
	    if (st0.hasMoreTokens())
		enable = Boolean.valueOf(st0.nextToken()).booleanValue();
	    username = new String[num];

	    for (int i=0; i < num; i++)
	    {
		recvMsg = br.readLine();
		// A line such as "bob:12,-3,7" splits into 4 tokens, the name and three bytes, so buff
		// gets count-1 = 3 bytes.
		StringTokenizer st1 = new StringTokenizer(recvMsg, ":,");
		count = st1.countTokens();
		buff = new byte[count-1];
		for (int j=0; j < count; j++)
		{
		    if (j == 0)
		    {
			username[i] = st1.nextToken();
		    }
		    else
		    {
			// Byte.parseByte accepts the signed -128..127 values that save prints.
			buff[j-1] = Byte.parseByte(st1.nextToken());
		    }
		    
		}
		table.put(username[i], buff);
	    }
	    }
	    catch (RuntimeException e)
	    {
		// Parse failures, such as a non-numeric count or byte or fewer lines than the count,
		// surface as IOException.
		throw new IOException("Malformed password file: " + e);
	    }
	    finally
	    {
		br.close();
	    }
	}	
    }

    public void save(String filename) throws IOException
    {
	PrintStream ps = new PrintStream(new FileOutputStream(filename));
	username = getUsername();
	// The count written must equal the number of entry lines that follow, because load reads
	// exactly that many.
	ps.println((username.length) + "," + enable);
	for(int i = 0; i < username.length; i++)
	{
	    ps.print(username[i] + ":");
	    buff = (byte[]) table.get(username[i]);
	    for(int j = 0; j < buff.length-1; j++)
	    {
		ps.print(buff[j] + ",");
	    }
	    ps.println(buff[buff.length-1]);
	}
	ps.close();
    }

    byte[] getBytePasswd(String passwd)
    {
	byte[] salt = new byte[SALT];
	// The random salt becomes the first SALT bytes of the stored entry.
	new SecureRandom().nextBytes(salt);
	return getBytePasswd(passwd, salt);
    }

    // Hashes passwd as the stored entry was made: an entry of the SHA-1 length is an old
    // unsalted digest, any other begins with its salt.
    byte[] getBytePasswd(String passwd, byte[] stored)
    {
	// A null stored entry also takes this SHA path, which is what happens for unknown users in
	// login.
	if ((stored == null) || (stored.length == md.getDigestLength()))
	{
	    byte[] pwd = passwd.getBytes();
	    md.update(pwd);
	    // digest resets md, so the shared instance starts clean for the next call.
	    return md.digest();
	}
	try
	{
	    // The salt is the first SALT bytes of stored, and a 256-bit key gives a 32-byte hash.
	    byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
		new PBEKeySpec(passwd.toCharArray(), Arrays.copyOf(stored, SALT), ITERATIONS, 256)).getEncoded();
	    // With a 48-byte stored entry, copying 16+32 = 48 bytes and overwriting from index 16
	    // gives the salt followed by the new hash, the same layout as stored.
	    byte[] entry = Arrays.copyOf(stored, SALT + hash.length);
	    System.arraycopy(hash, 0, entry, SALT, hash.length);
	    return entry;
	}
	catch(GeneralSecurityException e)
	{
	    throw new IllegalStateException(e);
	}
    }

    boolean compare(byte[] b1, byte[] b2)
    {
	// The result is true only for two non-null arrays of equal nonzero length whose bytes all
	// match. Two empty arrays give false because the loop never sets retVal.
	retVal = false;
	if ((b1 != null) && (b2 != null) 
	    && (b1.length == b2.length))
	{
	    for(int i = 0; i < b1.length; i++)
	    {
		if (b1[i] != b2[i])
		{
		    retVal = false;
		    break;
		}
		retVal = true;
	    }
	}
	return retVal;
    }

    void setEnabled(boolean b)
    {
	enable = b;
    }
    
    boolean isEnabled()
    {
	return enable;
	    
    }

    public static void main(String argv[]) throws IOException
    {
	UserInfoManager uim = new UserInfoManager();
	// Five arguments are expected: a user and password to add, then a user, old password and new
	// password to change. The last check logs in with the old password.
	uim.load("test1.txt");
	System.out.println(uim.addUser(argv[0], argv[1]));
	System.out.println(uim.changePasswd(argv[2], argv[3], argv[4]));
	System.out.println(uim.login(argv[2], argv[3]));
	uim.save("test2.txt");
    }
    
}
