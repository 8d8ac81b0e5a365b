/*
 * Holds a formula as lowercase bytes with spaces removed, plus a cursor, and splits it into tokens
 * for the recursive-descent expression classes. A token is either the first entry of delimList
 * that matches at the cursor, or the run of bytes up to the next delimiter. All parsers share this
 * one cursor. testAndNext consumes a token only when it matches, testToken and
 * isNextTokenSpecialWord peek and then restore the cursor, and setIndex lets a caller rewind after
 * a failed attempt. The ReferanceResouce given to the constructor is passed on to reference
 * expressions so they can register names.
 */
package branodex.formula;

import java.util.StringTokenizer;

public class Context {

	private byte[] text;

	private int index;

	private ReferanceResouce referanceResouce;

	/**
	 * Order matters because the first match wins: two-character operators come before their
	 * one-character prefixes, so "<=" is found before "<" and "==" before "=".
	 */
	String[] delimList = { "==", "!=", "<=", ">=", "&&", "||", "<", ">", "(",
			")", "!", ".", "=", "+", "-", "\""};

	String[] specialWord = { "true", "false" };

	public Context(String context, ReferanceResouce rr) {
		set(context);
		this.delimList = delimList;
		this.referanceResouce = rr;
	}

	public ReferanceResouce getReferanceResouce() {
		return referanceResouce;
	}

	public void set(String text) {
		// Lowercasing here means every comparison against the text must use lowercase; testAndNext
		// lowercases its argument to match.
		String s = cleanup(text.toLowerCase());
		// getBytes uses the platform default charset, so every index is a byte offset and a
		// multibyte character takes several positions.
		this.text = s.getBytes();
		index = 0;
	}

	public String getContext() {
		return new String(text, 0, text.length);
	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int i) {
		this.index = i;
	}

	/**
	 * Removes all spaces from the input.
	 */
	private String cleanup(String input) {
		String tmp = "";

		// Splits only on ' ', so tabs and newlines are kept; "a < 1" becomes "a<1".
		StringTokenizer st = new StringTokenizer(input, " ");
		while (st.hasMoreTokens()) {
			tmp += st.nextToken().trim();
		}
		return tmp;
	}

	public byte currentChar() throws EndOfContextException {
		if (index >= text.length) {
			throw new EndOfContextException();
		}
		return text[index];
	}

	public byte nextChar() throws EndOfContextException {
		byte res = currentChar();
		if (index < text.length) {
			index++;
		}
		return res;
	}

	public boolean testString(String destStr) {
		String s;
		try {
			// The String constructor throws when fewer bytes remain than destStr needs, and that
			// counts as no match; with "<" as the last byte, testing "<=" fails and "<" is matched
			// instead.
			s = new String(text, index, destStr.length());
		} catch (Exception e) {
			return false;
		}
		return s.equals(destStr);
	}

	public boolean hasMoreChar() {
		return index < text.length;
	}

	public String nextString(int length) throws EndOfContextException {

		// Clips the length to what remains, so a short read returns fewer bytes instead of
		// failing.
		if (index + length > text.length) {
			length = text.length - index;
		}

		String res = new String(text, index, length);
		index += length;
		return res;
	}

	/**
	 * Returns the length of the delimiter at the current position, or 0 if
	 * there is none.
	 */
	public int isDelimToken() {
		int delemLen = 0;
		for (int i = 0; i < delimList.length; i++) {
			if (testString(delimList[i])) {
				delemLen = delimList[i].length();
				break;
			}
		}
		return delemLen;
	}

	public String nextToken() throws EndOfContextException {

		int delimLen = isDelimToken();
		String res;
		if (delimLen != 0) {
			res = nextString(delimLen);
		} else {
			// Reads up to, but not including, the next delimiter; "abc.d" yields "abc" and leaves
			// the cursor on ".". At the end of the text this returns "" and does not throw.
			res = getTokenUntillNextDelem();
		}
		return res;
	}

	private String getTokenUntillNextDelem() {
		String res = "";

		int offset = index;
		int count = 0;
		while (index < text.length && isDelimToken() == 0) {
			count++;
			index++;
		}

		res = new String(text, offset, count);
		return res;
	}

	public String getTokenUntil(String delim) {
		String res = "";

		int offset = index;
		int count = 0;
		// Stops on the first occurrence of delim or at the end of the text, and leaves delim
		// unconsumed.
		while (index < text.length && testString(delim) == false) {
			count++;
			index++;
		}

		res = new String(text, offset, count);
		return res;
	}

	public boolean testAndNext(String token) {
		boolean res = false;
		// The saved cursor is restored on a mismatch, so a failed test consumes nothing.
		int tmpIndex = index;
		try {
			String s = nextToken();
			// The match is on whole tokens: "<" does not match when the text holds "<=", because
			// "<=" is read as a single token.
			if (s.equals(token.toLowerCase())) {
				res = true;
			}

		} catch (EndOfContextException e) {
			res = false;
		}
		if (!res) {
			index = tmpIndex;
		}

		return res;
	}

	public int remain() {
		return text.length - index;
	}

	public boolean testToken(String token) {
		int tmpIndex = index;
		boolean res = testAndNext(token);
		// The cursor is restored even on a match, so this only peeks.
		index = tmpIndex;
		return res;
	}

	/**
	 * Checks whether the next token is a special word, without consuming it.
	 */
	public boolean isNextTokenSpecialWord() {
		int tmpIndex = index;
		boolean res = false;
		try {
			String token = nextToken();
			for (int i = 0; i < specialWord.length; i++) {
				if (token.equals(specialWord[i])) {
					res = true;
					break;
				}
			}
		} catch (EndOfContextException e) {
			res = false;
		}

		// Always rewinds, so the special word is left for the caller to consume.
		index = tmpIndex;

		return res;
	}

}
