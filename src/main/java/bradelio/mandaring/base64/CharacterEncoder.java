/*
 * Encodes bytes into text by cutting the input into 57-byte lines and handing each line to
 * encodeAtom in 3-byte groups, with a shorter group for the tail. A PrintStream built on the same
 * output is used only for line breaks. encode leaves the last line without a break, while
 * encodeBuffer ends every line, including the last, with one. The public encode(byte[]) runs the
 * stream version into memory and returns the result as ISO-8859-1 text.
 */
package bradelio.mandaring.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class CharacterEncoder {
	/**
	 * Rebuilt around the current out at the start of each encode pass; the loops and printNewline
	 * write line breaks through it.
	 */
	private PrintStream printStream;

	protected abstract int bytesPerAtom();

	protected abstract int bytesPerLine();

	protected abstract void encodeAtom(OutputStream out,
			byte[] buffer, int offset, int length)
			throws IOException;

	private void initPrintStream(OutputStream out) {
		this.printStream = new PrintStream(out);
	}

	// 每行57字节，按3字节一组编码
	private void encode(InputStream in,
			OutputStream out) throws IOException {
		int i = 0;

		byte[] buffer = new byte[57];
		initPrintStream(out);
		// readBlock returns 0 only at end of input, so empty input writes nothing. With 58 bytes:
		// 19 full atoms, a line break, then one 1-byte atom, and the loop stops because 1 < 57.
		while ((i = readBlock(in, buffer)) != 0) {
			for (int k = 0; k < i; k += 3)
				if (k + 3 <= i) {
					encodeAtom(out, buffer, k, 3);
				} else {
					encodeAtom(out, buffer, k, i - k);

					break;
				}

			// Only a full block continues, so input of exactly 57 bytes ends with a line break;
			// the next readBlock then returns 0.
			if (i < 57)
				break;
			this.printStream.println();
		}
	}

	private void encode(ByteBuffer byteBuffer, OutputStream out)
			throws IOException {
		byte[] buffer = toByteArray(byteBuffer);

		encode(new ByteArrayInputStream(buffer), out);
	}

	private void encode(byte[] buffer, OutputStream out)
			throws IOException {
		encode(new ByteArrayInputStream(buffer), out);
	}

	/**
	 * When the backing array is the whole buffer and all of it remains, that array itself is
	 * returned with no copy; otherwise the remaining bytes are copied. Both paths leave position
	 * at limit, so the buffer counts as consumed.
	 */
	private static byte[] toByteArray(ByteBuffer byteBuffer) {
		if ((byteBuffer.hasArray()) && 
				(byteBuffer.array().length == byteBuffer
						.capacity())
				&& (byteBuffer.array().length == byteBuffer
						.remaining())) {
			byte[] array = byteBuffer.array();
			((Buffer) byteBuffer).position(byteBuffer.limit());
			return array;
		}
		byte[] copy = new byte[byteBuffer.remaining()];
		byteBuffer.get(copy);
		return copy;
	}

	public final String encode(byte[] buffer) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(
				buffer);
		try {
			encode(in, out);
			// ISO-8859-1 maps each output byte to exactly one char; any exception is rethrown as
			// an Error.
			return out.toString("8859_1");
		} catch (Exception e) {
			throw new Error("CharacterEncoder.encode internal error");
		}
	}

	private String encodeBuffer(ByteBuffer byteBuffer) {
		byte[] buffer = toByteArray(byteBuffer);

		return encode(buffer);
	}

	private String encodeBuffer(byte[] buffer) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(
				buffer);
		try {
			encodeBuffer(in, out);
		} catch (Exception e) {
			throw new Error("CharacterEncoder.encodeBuffer internal error");
		}
		// Unlike encode(byte[]), this converts with the platform default charset.
		return out.toString();
	}

	// 与encode相同，但每行末尾都换行
	private void encodeBuffer(InputStream in,
			OutputStream out) throws IOException {
		int i = 0;

		byte[] buffer = new byte[57];
		initPrintStream(out);
		while ((i = readBlock(in, buffer)) != 0) {
			for (int k = 0; k < i; k += 3)
				if (k + 3 <= i) {
					encodeAtom(out, buffer, k, 3);
				} else {
					encodeAtom(out, buffer, k, i - k);
					break;
				}
			// The break is written before the short-block test, so the last, partial line also
			// ends with one.
			this.printStream.println();
			if (i < 57)
				break;
		}
	}

	private void encodeBuffer(ByteBuffer byteBuffer,
			OutputStream out) throws IOException {
		byte[] buffer = toByteArray(byteBuffer);

		encodeBuffer(new ByteArrayInputStream(buffer), out);
	}

	private void encodeBuffer(byte[] buffer,
			OutputStream out) throws IOException {
		encodeBuffer(new ByteArrayInputStream(buffer),
				out);
	}

	private String encodeBufferToString(ByteBuffer byteBuffer) {
		byte[] buffer = toByteArray(byteBuffer);

		return encodeBuffer(buffer);
	}

	private static void reset() {
	}

	private static void finish() {
	}

	/**
	 * Fills buffer from index 0 until it is full or input ends, and returns the count stored; it
	 * returns 0 only when the input is already at its end.
	 */
	private static int readBlock(InputStream in,
			byte[] buffer) throws IOException {
	
		for (int i = 0; i < buffer.length; ++i) {
			int j = in.read();
			if (j == -1) {
				return i;
			}
			buffer[i] = (byte) j;
		}
		return buffer.length;
	}

	private void printNewline() {
		this.printStream.println();
	}
}
