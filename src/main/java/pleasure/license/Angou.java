/*
 * Encrypts and decrypts bytes with DES, using a key built from an MD5 digest of a password. It
 * also converts byte arrays to and from hexadecimal text, with two digits per byte and a chosen
 * separator between bytes. The digest object is created once in the constructor and shared by both
 * cipher methods. Ciphertext can travel as text: getOctet renders it, getByteArray parses it back,
 * and getOriginalByteCode decrypts the result, as main shows.
 */
package pleasure.license;

import java.security.MessageDigest;
import java.util.StringJoiner;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 暗号化クラス
 * 
 *
 */
public class Angou {
	/**
	 * Reused for every key derivation; each digest() call also resets it, so one derivation never
	 * carries over into the next.
	 */
	MessageDigest md;
	
	/**
	 * Kept for callers to pass back in, as the license checker does; the two cipher methods use
	 * only their own password argument.
	 */
	String password;
	
	public static final String mdAlgo = "MD5";
	public static final String cipherAlgo = "DES";



    public Angou(String password) throws Exception{
    	md = MessageDigest.getInstance(mdAlgo);
     	this.password = password;
    }
    
	/**
	 * byte配列を文字列に変換
	 * 
	 * @param byte配列
	 * @return 16進文字列
	 */
	public String getOctet(byte[] macByte, String separator){
		// Each byte becomes two uppercase hex digits, and a negative byte prints as its unsigned
		// value: {0x0A, -1} joined with ":" gives "0A:FF". An empty array gives "".
		StringJoiner joiner = new StringJoiner(separator);
		for (byte b : macByte){
			joiner.add(String.format("%02X", b));
		}
		return joiner.toString().toUpperCase();
	}	

	/**
	 * 16進文字列をbyte配列に変換
	 * 
	 * @param 16進文字列
	 * @return byte配列
	 */
	public byte[] getByteArray(String octet, String separator){
		
		String octetStr = new String(octet);
		// The separator is treated as a regular expression, so "-" and ":" split literally but "."
		// or "|" would need escaping. An empty input gives one empty element, which parseInt
		// rejects with NumberFormatException.
		String[] code = octetStr.split(separator );
		byte[] retval = new byte[code.length];
		
		for( int i = 0; i < code.length; i++ ){
			
			int data = Integer.parseInt( code[i], 16);
			// Two hex digits parse to 0..255, and values above 127 are moved into the signed byte
			// range: "FF" gives 255, then -1.
			if( data > 127   ){
				data -= 256;
				}
			retval[i] = (byte)data;
		}
		
		return retval;
	}
	
	/**
	 * MDを使用して文字列を暗号化
	 * 
	 * @param 暗号化する文字列
	 * @param パスワード
	 * @return 暗号文のbyte配列
	 */
	public byte[] getSecretByteCode( String originalOctetMessage, String password) throws Exception
	{
		// 文字列からMD5アルゴリズムを使用したDigestを取得
		md.update(password.getBytes());
		// The digest is 16 bytes; DESKeySpec takes only its first 8 bytes as the key.
		byte[] pssKey = md.digest();
			
		// 取得したDigestからDESアルゴリズムで使用するSecretKeyを生成
		DESKeySpec desKeySpec = new DESKeySpec(pssKey);
		SecretKeyFactory desKeyFac = SecretKeyFactory.getInstance(cipherAlgo);
		SecretKey desKey =  desKeyFac.generateSecret(desKeySpec);
			
		// DESアルゴリズムで暗号化
		Cipher cipher = Cipher.getInstance(cipherAlgo);
		cipher.init(Cipher.ENCRYPT_MODE, desKey);
		
		// getBytes uses the platform default charset, so non-ASCII text such as the sample in main
		// can encode to different bytes on machines with different defaults.
		byte[] input = originalOctetMessage.getBytes();
		// With only "DES" named, the provider's default mode and padding apply; in the standard
		// JDK, output is the input length rounded up to the next multiple of 8, so 17 bytes become
		// 24.
		byte[] encrypted = cipher.doFinal(input);
		
		return encrypted;
		
	}

    /**
     * 文字列を復号化
     * 
     * @param encrypted 暗号化された文字列
     * @param password　パスワード
     * @return 復号されたbyte配列
     * @throws Exception
     */
    public byte[] getOriginalByteCode(byte[] encrypted, String password) throws Exception{
        
		// 文字列からMD5アルゴリズムを使用したDigestを取得
		md.update(password.getBytes());
		// Same derivation as getSecretByteCode, so the same password gives the same key and this
		// call reverses that one.
		byte[] pssKey   = md.digest();
		
		// 取得したDigestからシークレットキーを生成
		DESKeySpec desKeySpec = new DESKeySpec(pssKey);
		SecretKeyFactory desKeyFac = SecretKeyFactory.getInstance(cipherAlgo);
		SecretKey desKey = desKeyFac.generateSecret(desKeySpec);
			
		// シークレットキーを使用して復号
		Cipher cipher = Cipher.getInstance( cipherAlgo );
		cipher.init(Cipher.DECRYPT_MODE, desKey);
		
		// doFinal throws when the input length is not a multiple of 8 or the padding does not
		// check out, which is how a wrong password usually shows up.
		return cipher.doFinal(encrypted);
    }

    /**
     * テスト
     * 
     * @param args　引数なし
     * @throws Exception
     */
    public static void main(String args[]) throws Exception{
    	String password = "AGCC_PLEASURE";
    	Angou test = new Angou( password );
    	
    	System.out.println("暗号化前");
    	// 暗号化対象の文字列
    	String originalCode = "これはオリジナル文字列です。MacAddress,00-18-8B-77-B6-E6";
    	System.out.println(originalCode);
		System.out.println();

    	System.out.println("暗号化後");
    	byte[] secretByte = test.getSecretByteCode( originalCode, password);
    	// Raw ciphertext printed as a String is not meaningful text; the hex lines that follow are
    	// the readable form.
    	System.out.println(new String(secretByte));
    	// 暗号化したbyte配列を16進表記に変換   ":"区切り
    	String secretOctet = test.getOctet( secretByte, ":" );
    	// 暗号化したbyte配列を16進表記に変換  "-"区切り
    	System.out.println(test.getOctet( secretByte, "-" ));
    	System.out.println();

    	// 復号化用にbyte配列に戻す
    	secretByte = test.getByteArray( secretOctet, ":" );
    	System.out.println("復号化後");
    	byte[] org = test.getOriginalByteCode(secretByte, password );
    	System.out.println("Fukugou="+new String( org));
    }

}
