/*
 * RC4 stream cipher. createState runs the key schedule from a password's characters into a
 * 256-entry permutation. crypt XORs bytes in place with the keystream and writes the indices back
 * into the state, so successive calls continue one stream. Because XOR is its own inverse, the
 * same call both encrypts and decrypts. decrypt builds a fresh state from a fixed embedded key on
 * every call and runs crypt over the given bytes.
 */
package app.core.util;

public class Rc4Cipher {
	public static Rc4State createState(String password) {
		if (password != null) {
			Rc4State state = new Rc4State();

			int i, j = 0, k;
			for (i = 0; i < 256; i++)
				state.sBox[i] = i;
			state.outerIndex = 0;
			state.innerIndex = 0;
			for (i = 0, k = 0; i < 256; i++, k++) {
				try {
					// This cycles through the password characters. An empty password makes the
					// modulo throw ArithmeticException, which is caught, so createState returns
					// null.
					k = k % password.length();
					// The full char value is used rather than a byte, and the mod 256 keeps j
					// within the table.
					j = (password.charAt(k) + state.sBox[i] + j) % 256;
					int temp = state.sBox[i];
					state.sBox[i] = state.sBox[j];
					state.sBox[j] = temp;
				} catch (Exception e) {
					return null;
				}
			}
			return state;
		} else
			return null;
	}

	/**
	 * symbols is modified in place and also returned. A null array or null state returns null.
	 */
	public static byte[] crypt(byte[] symbols, Rc4State state) {
		if (symbols != null && state != null) {
			int outerIndex = state.outerIndex, innerIndex = state.innerIndex;
			for (int i = 0; i < symbols.length; i++) {
				outerIndex++;
				outerIndex %= 256;
				innerIndex = (state.sBox[outerIndex] + innerIndex) % 256;
				int temp = state.sBox[outerIndex];
				state.sBox[outerIndex] = state.sBox[innerIndex];
				state.sBox[innerIndex] = temp;
				// The two swapped entries pick the keystream byte. For example, 3 and 250 select
				// sBox[253].
				int keyChar = state.sBox[(state.sBox[outerIndex] + state.sBox[innerIndex]) % 256];
				// The compound assignment narrows the int result back to a byte.
				symbols[i] ^= keyChar;
			}
			// Keep the stream position for following calls
			state.outerIndex = outerIndex;
			state.innerIndex = innerIndex;
			return symbols;
		} else
			return null;
	}


	public static byte[] decrypt(byte[] dataBytes) {
		if (dataBytes != null) {
			// Because the state is new on every call, each decrypt starts at stream position zero,
			// independent of earlier calls.
			Rc4State password = Rc4Cipher.createState(StringLookup.decode("HnUiXxtXCCheBjE7DG58LumQHE4wOJPyKL4/MpAdrhGoDZgKZudnQItLKKjLNSL5GgRtTEk1Eh60Tke1AIJuYvn7bhd7ZXm/iaWteZ65UqkiALsEoPJPxIJeMkWlxWQSAcSTHBO+iBLjYG4pU9WQQ6iJYN4Ll1caChuHNodpNpZIcC3PZJRDi3EIphlZYbj/foQihxkSGulrgR1FMM5/YcAxITDnHoNKHBjiDG2oBFTIHPyNEX58t1VBAwJ/H5XzJRa9FEPFQUlfnwTYQGzjEnONLK19CIO4UW0yRlBNBkz+R04NQn1aCow9VAvOufYgLF55EqKKqDESLohipA1tsq=="));
			if (password != null) {
				return Rc4Cipher.crypt(dataBytes, password);
			}
		}
		return null;
	}

	public static class Rc4State {
		/**
		 * After createState this holds a permutation of 0 to 255, which crypt keeps permuting.
		 */
		public int sBox[] = new int[256];
		public int outerIndex;
		public int innerIndex;

		public Rc4State() {
		}
	}
}
