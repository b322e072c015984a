/*
 * Checks CharacterDecoder.readFully in two cases. One is a four-byte read at offset 0. The other
 * is a two-byte read at offset 2, which must return 2, fill only the last two bytes and leave the
 * first two at zero.
 */
package bradelio.mandaring.base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class CharacterDecoderTest {
	@Test
	public void readFullyFillsTheBufferFromTheOffset() throws Exception {
		byte[] atom = new byte[4];
		assertEquals(4, CharacterDecoder.readFully(new ByteArrayInputStream(new byte[] {1, 2, 3, 4}), atom, 0, 4));
		assertArrayEquals(new byte[] {1, 2, 3, 4}, atom);
		byte[] buffer = new byte[4];
		assertEquals(2, CharacterDecoder.readFully(new ByteArrayInputStream(new byte[] {5, 6}), buffer, 2, 2));
		assertArrayEquals(new byte[] {0, 0, 5, 6}, buffer);
	}
}
