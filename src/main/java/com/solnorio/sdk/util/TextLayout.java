/*
 * Wraps text into lines that fit a pixel width, draws one page of them on a Canvas and scrolls
 * that page with the DPAD keys. It also holds static helpers for blank checks, header stripping,
 * string replacement and a Deflate-plus-XOR byte codec. setContent clears the old layout, applies
 * color and size to the paint, and fills lines, lineCount, lineHeight and linesPerPage. drawLines
 * and onKeyNavigate only read those fields, so setContent must run first. compressXor and
 * decompressXor undo each other: one deflates and then XORs each byte, the other XORs and then
 * inflates.
 */
package com.solnorio.sdk.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

// 文本分行与绘制，附带压缩与异或编码工具
public final class TextLayout {

    private String text; // 文本内容， 以换行符为分隔
    private int x; // 得到容器最左上角 X轴坐标
    private int y; // 得到容器最左上角 Y轴坐标
    private int width; // 组件面板区域 的宽度
    private int height; // 组件面板区域 的高度
    private int color; // 颜色
    private int textSize; // 文字尺寸
    private int alpha; // 透明度 0透明，255 不透明
    private Paint paint = new Paint();
    /**
     * Each branch that adds a line also increments lineCount, so the two stay equal.
     */
    private Vector lines = new Vector();
    private int lineCount;
    /**
     * Integer division of height by lineHeight; for example, height 100 with lineHeight 24 gives
     * 4.
     */
    private int linesPerPage;
    /**
     * Font height rounded up plus 2 pixels; for example, descent 5.2 and top -16.0 give ceil(21.2)
     * + 2 = 24.
     */
    private int lineHeight;
    private int spacing;
    /**
     * Index in lines of the first line drawn; onKeyNavigate moves it.
     */
    private int firstLine;

    public TextLayout()
    {
    }

    /**
     * Only stores the values; no lines exist until setContent or computeLines runs.
     */
    private TextLayout(String text, int x, int y, int width, int height, int gap, int color, int alpha, int textSize)
    {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.color = color;
        this.textSize = textSize;
        this.alpha = alpha;
    }

    /**
     * Counts non-overlapping matches recursively by cutting the text just after each match; for
     * example, "a,b,c" with "," gives 2.
     */
    private static int countOccurrences(String text, String find) {
        if (-1 == text.indexOf(find) || -1 == text.indexOf(find)){
            return 0;
        }
        String r = text.substring(text.indexOf(find) + find.length());
        return 1 + countOccurrences(r, find);
    }


    /**
     * String 是否等于数组中的任意值
     * @param url
     * @param patternList
     * @return 相等返回 1，否则返回 -1
     */
    private static int containsExact(String url, String[] patternList){
        // Returns 1 for an exact match and -1 otherwise, not a position.
        for (int i = 0; i < patternList.length; i++) {
            if (patternList[i].equals(url)) {
                return 1;
            }
        }
        return -1;
    }



    /**
     * Copies the text between matches and appends the replacement after each one; oriIndex marks
     * the start of the last match. For example, replacing "\n" with "<br>" in "a\nb" yields "a",
     * then "<br>", then the tail "b".
     */
    private static String replaceAll(final String from, final String to, final String source){
        if (source == null){
            return null;
        }
        int index = source.indexOf(from, 0);
        if (index < 0){
            return source;
        }
        final char[] sources = source.toCharArray();
        final char[] tos = to.toCharArray();
        final int fromLength = from.length();
        final StringBuffer bufferTarget = new StringBuffer(sources.length);
        bufferTarget.append(sources, 0, index).append(tos);
        int oriIndex = index;
        index += fromLength;
        while (true){
            index = source.indexOf(from, index);
            if (index > 0){
                bufferTarget.append(sources, oriIndex + fromLength, index - oriIndex - fromLength).append(tos);
                oriIndex = index;
                index += fromLength;
                continue;
            }
            break;
        }
        // Appends everything after the last match.
        bufferTarget.append(sources, oriIndex + fromLength, sources.length - oriIndex - fromLength);
        return bufferTarget.toString();
    }

    /**
     * 设置值， 准备去画
     */
    private void computeLines() {
        // 获取字体度量
        Paint.FontMetrics metrics = paint.getFontMetrics();

        // 行高 = 字体高度取整 + 2
        lineHeight = (int) Math.ceil(metrics.descent - metrics.top) + 2;
        // 每页可以显示几行文字 总高度 除以 一行高度
        linesPerPage = height / lineHeight;
        // 当前行起始字符的索引
        int previousNewLine = 0;
        // 文本 里一个字符的长度
        float[] charWidth = new float[1];
        // 一行内文本长度
        int length = 0;

        // Unlike setContent, this clears nothing first, so a second call appends more lines. It
        // also uses whatever size the paint already has.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            //得到当前字符的宽度
            paint.getTextWidths(String.valueOf(c), charWidth);
            // 如果当前字符是换行符
            if (c == '\n') {
                // 添加一行内容到 容器内
                lineCount += 1;
                // 取 当前索引地增量的 文本
                lines.addElement(text.substring(previousNewLine, i));
                // 换行符 +1
                previousNewLine = i + 1;
                // 清除长度
                length = 0;
            } else {
                // 添加到一行内文本长度
                length += (int) Math.ceil(charWidth[0]);
                // The check i > previousNewLine keeps at least one character on each line. For
                // example, with width 100 and 30-pixel characters, the fourth character reaches
                // 120, so three characters close the line and the fourth is measured again.
                if (length > width && i > previousNewLine) {
                    // 加上当前一字符长度已经大于容器宽度
                    lineCount += 1;
                    lines.addElement(text.substring(previousNewLine, i));
                    length = 0;
                    previousNewLine = i;
                    // Steps back so that the character that overflowed is measured again as the
                    // first character of the new line, where it stays even if wider than the line.
                    i--;
                } else if (i == text.length() - 1) {
                    // Only the last character flushes the remaining text; a text that ends in '\n'
                    // gets no empty final line.
                    lineCount += 1;
                    lines.addElement(text.substring(previousNewLine, text.length()));
                }
            }
            // 下一个 文本字符
        }
    }

    /**
     * 设置 面板大小边界
     * @param x
     * @param y
     * @param width
     * @param height
     */
    private void setBounds(int x, int y, int width, int height) {
        // Only stores the bounds; existing lines are not wrapped again.
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * 绘制当前页的文本行
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        // 逐行绘制
        int i = firstLine;
        // Draws up to linesPerPage + 1 lines starting at firstLine, each lineHeight lower than the
        // one before. y is used as the baseline of the first line.
        for (int j = 0; i < lineCount && j <= linesPerPage; j++) {
        	canvas.drawText((String) lines.elementAt(i), this.x, this.y + j * lineHeight, paint);
            i++;
        }
    }

    private void setContent(String text, int x, int y, int width, int height, int gap, int color, int alpha, int textSize) {
        // Resets every field and clears lines first, so repeated calls replace the layout instead
        // of adding to it.
        firstLine = 0;
        linesPerPage = 0;
        lineCount = 0;
        this.text = "";
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
        this.color = 0;
        this.textSize = 0;
        this.alpha = 0;
        lines.clear();

        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.color = color;
        this.textSize = textSize;
        this.alpha = alpha;
        // 初始化画笔样式 颜色，大小
        paint.setARGB(this.alpha, Color.red(this.color), Color.green(this.color), Color.blue(this.color));
        // The paint must be set before the measuring below, because the font metrics and character
        // widths depend on the text size.
        paint.setTextSize(this.textSize);

        // 当前行起始字符的索引
        int previousNewLine = 0;
        // One-element array, because getTextWidths is called with a single-character string.
        float[] charWidth = new float[1];
        // Running width of the current line, with each character width rounded up to whole pixels.
        int length = 0;

        // 获取字体度量
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // 计算行高
        lineHeight = (int) Math.ceil(metrics.descent - metrics.top) + 2;
        // 每页能显示的 行数
        linesPerPage = this.height / lineHeight;

        // 遍历 文本内容
        for (int i = 0; i < this.text.length(); i++) {
            char c = this.text.charAt(i);
            //得到当前字符的宽度
            paint.getTextWidths(String.valueOf(c), charWidth);

            // 如果当前字符是 换行符
            if (c == '\n') {
                lineCount++;
                lines.addElement(this.text.substring(previousNewLine, i));
                previousNewLine = i + 1;
                length = 0;
            } else {
                // 否则，测量字符
                length += (int) Math.ceil(charWidth[0]);

                // 如果当前字符的边界将大于容器的宽度（行首字符再宽也留在本行）
                if (length > this.width && i > previousNewLine) {
                    // 增加行数
                    lineCount++;
                    // 添加行
                    lines.addElement(this.text.substring(previousNewLine, i));
                    // 重置长度
                    length = 0;
                    // 新行从当前字符开始
                    previousNewLine = i;
                    // 当前字符在下一行重新测量
                    i--;
                }
                // 如果到文本末尾
                else if (i == this.text.length() - 1) {
                    lineCount++;
                    // 加入文本末尾到行索引列表。
                    lines.addElement(this.text.substring(previousNewLine, this.text.length()));
                }
            }

        }
    }

    /**
     * 键盘事件，控制 上下滚动
     * @param i
     * @return
     */
    private boolean onKeyNavigate(int i) {
        // DPAD up and down scroll by one line. Scrolling down stops once firstLine
        // + linesPerPage reaches lineCount - 1. The method always returns false, so the key is
        // never reported as handled.
        if (i == KeyEvent.KEYCODE_DPAD_UP) {
            // Stops at 0 so that firstLine never goes negative.
            if (firstLine > 0) {
                firstLine--;
            }
        } else if (i == KeyEvent.KEYCODE_DPAD_DOWN && firstLine + linesPerPage < lineCount - 1) {
            firstLine++;
        }
        return false;
    }

    /**
     * 字符串是否为 null 或仅含空白
     * @param text
     * @return
     */
    public static boolean isBlank(String text) {
        // trim removes leading and trailing characters at or below a space, so "  \t" counts as
        // blank.
        if (text == null || text.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 去除 7 字节文件头
     * @param bytes
     */
    public static byte[] stripHeader(byte[] bytes) {
        // Arrays shorter than eight bytes give null, even one that holds exactly the seven header
        // bytes.
        if (bytes == null || bytes.length < 8) {
            return null;
        }
        // If the first seven bytes match the fixed signature, a copy without them is returned;
        // otherwise the same array instance comes back.
        if ((102 == bytes[0]) && (108 == bytes[1]) && (121 == bytes[2]) && (115 == bytes[3]) && (116 == bytes[4]) && (109 == bytes[5])
                && (33 == bytes[6])) {
            byte[] data = new byte[bytes.length - 7];
            System.arraycopy(bytes, 7, data, 0, bytes.length - 7);
            return data;
        }
        return bytes;
    }

    /**
     * String 是否忽略大小写等于数组中的任意值
     * @param location
     * @param patterns
     */
    private static int indexOfIgnoreCase(String location, String[] patterns) {
        // Case-insensitive match returns 1, and no match returns -1.
        for (int i = 0; i < patterns.length; i++) {
            if (patterns[i].equalsIgnoreCase(location)) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * 应用画笔颜色与字号
     */
    private void applyPaint() {
        // Only the RGB parts of color are used; the alpha field replaces the color's own alpha.
        paint.setARGB(alpha, Color.red(color), Color.green(color),
                Color.blue(color));
        paint.setTextSize(textSize);
    }
    /**
     * 设置 文本内容 透明度
     * @param a
     */
    private void setAlpha(int a) {
        this.alpha = a;
    }

    /**
     * 设置文本内容
     * @param s
     */
    private void setText(String s) {
        this.text = s;
    }

    /**
     * 压缩字节 Deflate压缩算法
     * @param bytes 字节
     * @return 压缩后字节
     */
    private static byte[] deflate(byte[] bytes) {
        // After finish, the compressor is drained 100 bytes at a time until deflate returns 0. A
        // failure is logged and whatever was written so far is returned.
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        try {
            byte[] by = new byte[100];
            int len = -1;
            //创建压缩对象
            Deflater compressor = new Deflater();
            //设置要压缩的数据
            compressor.setInput(bytes);
            //设置压缩为结束，说明要压缩的数据已经全部填充到压缩对象
            compressor.finish();
            while (len != 0) {
                len = compressor.deflate(by);
                bos.write(by, 0, len);
            }
            compressor.end();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    /**
     * 将换行符转换为 HTML 换行符 br
     * @param text 文本
     */
    private static String replaceNewlines(String text) {
        // The argument order is from, to, source.
        return replaceAll("\n", "<br>", text);
    }

    private void setLineGap(int i) {

    }

    /**
     * 解压缩字节 Deflate解压缩算法
     * @param bytes
     * @return 解压缩字节
     */
    private static byte[] inflate(byte[] bytes) {
        // Reads output in 1024-byte chunks until inflate returns 0. Errors such as malformed input
        // are swallowed, leaving only the bytes decoded so far.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //创建解压对象
        Inflater inflater = new Inflater();

        try {
            int len = -1;
            //将压缩的数据作为输入传递给解压器
            inflater.setInput(bytes, 0, bytes.length);
            byte[] by = new byte[1024];
            //解压缩
            while (len != 0) {
                // A return of 0 also ends the loop when more input or a dictionary is needed, so
                // truncated input gives partial output.
                len = inflater.inflate(by);
                bos.write(by, 0, len);
            }
        } catch (Exception e) {
        } finally {
            //关闭解压对象
            inflater.end();
        }

        return bos.toByteArray();
    }

    /**
     * 设置 字体大小
     * @param i
     */
    private void setTextSize(int i) {
        this.textSize = i;
    }

    /**
     * 异或 解码
     * @param bytes
     * @return
     */
    private static byte[] xorDecode(byte[] bytes) {
        // XORs each byte of the caller's array in place with the xor key and returns the same
        // array. Applying it twice restores the original.
        int len = bytes.length;
        for (int i = 0; i < len; i++)
            bytes[i] = (byte) (bytes[i] ^ xor);

        return bytes;
    }

    /**
     * 设置 颜色
     * @param i
     */
    private void setColor(int i) {
        this.color = i;
    }

    private static byte[] xorEncode(byte[] bytes) {
        // XOR is its own inverse, so encoding and decoding are the same step.
        return xorDecode(bytes);
    }

    public static byte[] compressXor(byte[] bytes) {
        // deflate writes into a new array, so the caller's input is not changed here.
        byte[] deflate = deflate(bytes);
        int len = deflate.length;
        for (int i = 0; i < len; i++)
            deflate[i] = (byte) (deflate[i] ^ xor);

        return deflate;
    }

    public static byte[] decompressXor(byte[] bytes) {
        // Null or empty input gives null before any work is done.
        if (bytes == null || bytes.length == 0) return null;
        // This changes the caller's array in place before inflating it.
        xorDecode(bytes);
        return inflate(bytes);
    }

    /**
     * The single key shared by xorDecode, xorEncode and compressXor.
     */
    private static int xor = 90;
}
