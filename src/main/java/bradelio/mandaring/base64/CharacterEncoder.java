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
	private PrintStream printStream;

	protected abstract int bytesPerAtom();

	protected abstract int bytesPerLine();

	protected abstract void encodeAtom(OutputStream paramOutputStream,
			byte[] paramArrayOfByte, int paramInt1, int paramInt2)
			throws IOException;

	private void initPrintStream(OutputStream paramOutputStream) {
		this.printStream = new PrintStream(paramOutputStream);
	}

	// 每行57字节，按3字节一组编码
	private void encode(InputStream paramInputStream,
			OutputStream paramOutputStream) throws IOException {
		int i = 0;

		byte[] arrayOfByte = new byte[57];
		initPrintStream(paramOutputStream);
		while ((i = readBlock(paramInputStream, arrayOfByte)) != 0) {
			for (int k = 0; k < i; k += 3)
				if (k + 3 <= i) {
					encodeAtom(paramOutputStream, arrayOfByte, k, 3);
				} else {
					encodeAtom(paramOutputStream, arrayOfByte, k, i - k);

					break;
				}

			if (i < 57)
				break;
			this.printStream.println();
		}
	}

	private void encode(ByteBuffer paramByteBuffer, OutputStream paramOutputStream)
			throws IOException {
		byte[] arrayOfByte = toByteArray(paramByteBuffer);

		encode(new ByteArrayInputStream(arrayOfByte), paramOutputStream);
	}

	private void encode(byte[] paramArrayOfByte, OutputStream paramOutputStream)
			throws IOException {
		encode(new ByteArrayInputStream(paramArrayOfByte), paramOutputStream);
	}

	private static byte[] toByteArray(ByteBuffer paramByteBuffer) {
		if ((paramByteBuffer.hasArray()) && 
				(paramByteBuffer.array().length == paramByteBuffer
						.capacity())
				&& (paramByteBuffer.array().length == paramByteBuffer
						.remaining())) {
			byte[] arrayOfByte2 = paramByteBuffer.array();
			((Buffer) paramByteBuffer).position(paramByteBuffer.limit());
			return arrayOfByte2;
		}
		byte[] arrayOfByte1 = new byte[paramByteBuffer.remaining()];
		paramByteBuffer.get(arrayOfByte1);
		return arrayOfByte1;
	}

	public final String encode(byte[] paramArrayOfByte) {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
				paramArrayOfByte);
		try {
			encode(localByteArrayInputStream, localByteArrayOutputStream);
			return localByteArrayOutputStream.toString("8859_1");
		} catch (Exception localException) {
			throw new Error("CharacterEncoder.encode internal error");
		}
	}

	private String encodeBuffer(ByteBuffer paramByteBuffer) {
		byte[] arrayOfByte = toByteArray(paramByteBuffer);

		return encode(arrayOfByte);
	}

	private String encodeBuffer(byte[] paramArrayOfByte) {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
				paramArrayOfByte);
		try {
			encodeBuffer(localByteArrayInputStream, localByteArrayOutputStream);
		} catch (Exception localException) {
			throw new Error("CharacterEncoder.encodeBuffer internal error");
		}
		return localByteArrayOutputStream.toString();
	}

	// 与encode相同，但每行末尾都换行
	private void encodeBuffer(InputStream paramInputStream,
			OutputStream paramOutputStream) throws IOException {
		int i = 0;

		byte[] arrayOfByte = new byte[57];
		initPrintStream(paramOutputStream);
		while ((i = readBlock(paramInputStream, arrayOfByte)) != 0) {
			for (int k = 0; k < i; k += 3)
				if (k + 3 <= i) {
					encodeAtom(paramOutputStream, arrayOfByte, k, 3);
				} else {
					encodeAtom(paramOutputStream, arrayOfByte, k, i - k);
					break;
				}
			this.printStream.println();
			if (i < 57)
				break;
		}
	}

	private void encodeBuffer(ByteBuffer paramByteBuffer,
			OutputStream paramOutputStream) throws IOException {
		byte[] arrayOfByte = toByteArray(paramByteBuffer);

		encodeBuffer(new ByteArrayInputStream(arrayOfByte), paramOutputStream);
	}

	private void encodeBuffer(byte[] paramArrayOfByte,
			OutputStream paramOutputStream) throws IOException {
		encodeBuffer(new ByteArrayInputStream(paramArrayOfByte),
				paramOutputStream);
	}

	private String encodeBufferToString(ByteBuffer paramByteBuffer) {
		byte[] arrayOfByte = toByteArray(paramByteBuffer);

		return encodeBuffer(arrayOfByte);
	}

	private static void reset() {
	}

	private static void finish() {
	}

	private static int readBlock(InputStream paramInputStream,
			byte[] paramArrayOfByte) throws IOException {
	
		for (int i = 0; i < paramArrayOfByte.length; ++i) {
			int j = paramInputStream.read();
			if (j == -1) {
				return i;
			}
			paramArrayOfByte[i] = (byte) j;
		}
		return paramArrayOfByte.length;
	}

	private void printNewline() {
		this.printStream.println();
	}
}
