package bradelio.mandaring.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

public abstract class CharacterDecoder {
	protected void decodeAtom(PushbackInputStream paramPushbackInputStream,
			OutputStream paramOutputStream, int paramInt) throws IOException {
		throw new CEStreamExhausted();
	}

	protected abstract int bytesPerAtom();

	protected abstract int bytesPerLine();

	private static void init() {
	}

	protected static int readFully(InputStream paramInputStream, byte[] paramArrayOfByte,
			int paramInt1, int paramInt2) throws IOException {
		for (int i = 0; i < paramInt2; ++i) {
			int j = paramInputStream.read();
			if (j == -1) {
				return (i == 0) ? -1 : i;
			}
			paramArrayOfByte[(paramInt1 + i)] = (byte) j;
		}
		return paramInt2;
	}

	public final byte[] decodeBuffer(String paramString) throws IOException {
		byte[] arrayOfByte1 = new byte[paramString.length()];
		paramString.getBytes(0, paramString.length(), arrayOfByte1, 0);
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte1);
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		decodeBuffer(localByteArrayInputStream, localByteArrayOutputStream);
		return localByteArrayOutputStream.toByteArray();
	}

	private void decodeBuffer(InputStream paramInputStream,
			OutputStream paramOutputStream) throws IOException {
		PushbackInputStream localPushbackInputStream = new PushbackInputStream(paramInputStream);
		try {
			// 逐组解码，输入耗尽时结束
			while (true) {
				decodeAtom(localPushbackInputStream, paramOutputStream, 4);
			}
		} catch (CEStreamExhausted localCEStreamExhausted) {
		}
	}

	private byte[] decodeBuffer(InputStream paramInputStream) throws IOException {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		decodeBuffer(paramInputStream, localByteArrayOutputStream);
		return localByteArrayOutputStream.toByteArray();
	}

	private ByteBuffer decodeBufferToByteBuffer(InputStream paramInputStream)
			throws IOException {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		decodeBuffer(paramInputStream, localByteArrayOutputStream);
		return ByteBuffer.wrap(localByteArrayOutputStream.toByteArray());
	}

	private ByteBuffer decodeBufferToByteBuffer(String paramString)
			throws IOException {
		return ByteBuffer.wrap(decodeBuffer(paramString));
	}

	private int getLineLimit() {
		return 72;
	}

	private static void flush() {
	}
}
