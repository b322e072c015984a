/*
 * Decodes text into bytes by asking decodeAtom, again and again, to consume one group from a
 * PushbackInputStream and write the result, stopping when it throws CEStreamExhausted.
 * decodeBuffer(String) is the public entry: it turns the string into bytes, runs the loop into an
 * in-memory stream and returns the collected bytes. The private overloads wrap the same loop for
 * streams and ByteBuffers.
 */
package bradelio.mandaring.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

public abstract class CharacterDecoder {
	/**
	 * The default throws CEStreamExhausted at once, which the loop reads as end of input, so with
	 * this body nothing is decoded; a replacement must read one atom from in and write its bytes
	 * to out.
	 */
	protected void decodeAtom(PushbackInputStream in,
			OutputStream out, int length) throws IOException {
		throw new CEStreamExhausted();
	}

	protected abstract int bytesPerAtom();

	protected abstract int bytesPerLine();

	private static void init() {
	}

	/**
	 * Reads up to length bytes one at a time into buffer, starting at offset. It returns length
	 * when the buffer is filled, the partial count if input ends midway, or -1 if input was
	 * already at its end; e.g. length 4 with 2 bytes left returns 2.
	 */
	protected static int readFully(InputStream in, byte[] buffer,
			int offset, int length) throws IOException {
		for (int i = 0; i < length; ++i) {
			int j = in.read();
			if (j == -1) {
				return (i == 0) ? -1 : i;
			}
			buffer[offset + i] = (byte) j;
		}
		return length;
	}

	public final byte[] decodeBuffer(String text) throws IOException {
		byte[] bytes = new byte[text.length()];
		// The deprecated getBytes keeps only the low eight bits of each char, giving exactly one
		// byte per char.
		text.getBytes(0, text.length(), bytes, 0);
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		decodeBuffer(in, out);
		return out.toByteArray();
	}

	private void decodeBuffer(InputStream in,
			OutputStream out) throws IOException {
		PushbackInputStream pushback = new PushbackInputStream(in);
		try {
			// 逐组解码，输入耗尽时结束
			while (true) {
				// Passes 4 on every call and has no other exit, so CEStreamExhausted is the only
				// normal way out; any other IOException propagates to the caller.
				decodeAtom(pushback, out, 4);
			}
		} catch (CEStreamExhausted e) {
		}
	}

	private byte[] decodeBuffer(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		decodeBuffer(in, out);
		return out.toByteArray();
	}

	private ByteBuffer decodeBufferToByteBuffer(InputStream in)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		decodeBuffer(in, out);
		return ByteBuffer.wrap(out.toByteArray());
	}

	private ByteBuffer decodeBufferToByteBuffer(String text)
			throws IOException {
		return ByteBuffer.wrap(decodeBuffer(text));
	}

	private int getLineLimit() {
		return 72;
	}

	private static void flush() {
	}
}
