/*
 * Tests that ImageHeaderParserUtils asks a list of header parsers in turn and returns the first
 * answer other than UNKNOWN or -1, for input streams, byte buffers and file-descriptor rewinders.
 * The test images are built in memory with ImageIO. The orientation cases splice a fixed Exif
 * block into a JPEG, or an eXIf chunk into a PNG. A parser that answers UNKNOWN and -1 to every
 * call is placed first, so each answer must come from a later parser. An empty list, a null stream
 * and a list holding only that parser check the fallback results.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {

    /**
     * One pool serves every call in a test; the buffer overload of getType is the only call here
     * made without a pool.
     */
    private final ArrayPool pool = new LruArrayPool();

    /** A parser that never knows, placed first so that the search must go on past it. */
    private final ImageHeaderParser unknowing = new ImageHeaderParser() {
        // These are the same values the utils give when no parser knows, so the tests can only
        // pass if a later parser answers.
        @Override public ImageType getType(java.io.InputStream is) { return ImageType.UNKNOWN; }
        @Override public ImageType getType(ByteBuffer bb) { return ImageType.UNKNOWN; }
        @Override public int getOrientation(java.io.InputStream is, ArrayPool p) { return -1; }
        @Override public int getOrientation(ByteBuffer bb, ArrayPool p) { return -1; }
    };

    /**
     * Encodes a blank 4x4 RGB image in the ImageIO format named, such as "png" or "jpg"; a plain
     * PNG made here reads as orientation -1 below.
     */
    private static byte[] image(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /** A JPEG with an Exif segment whose orientation tag is 6 (rotate 90). */
    private static byte[] rotatedJpeg() throws Exception {
        byte[] jpeg = image("jpg");
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies only the two-byte JPEG start-of-image marker first, so the Exif segment becomes
        // the first segment, ahead of everything ImageIO wrote.
        out.write(jpeg, 0, 2);
        out.write(exif);
        out.write(jpeg, 2, jpeg.length - 2);
        return out.toByteArray();
    }

    /** A PNG with an eXIf chunk (after IHDR) whose orientation tag is 6. */
    private static byte[] rotatedPng() throws Exception {
        byte[] png = image("png");
        // The chunk's leading four bytes are its length field; the CRC is not part of this array
        // and is appended after it.
        byte[] chunk = {0, 0, 0, 26, 'e', 'X', 'I', 'f', 'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        CRC32 crc = new CRC32();
        // A PNG chunk's CRC covers its type and data but not its length, hence offset 4.
        crc.update(chunk, 4, chunk.length - 4);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 33 bytes are the 8-byte PNG signature plus IHDR (4 length + 4 type + 13 data + 4 CRC),
        // so the new chunk lands right after IHDR.
        out.write(png, 0, 33);
        out.write(chunk);
        // CRC32 gives a long from 0 to 2^32-1; the int cast keeps its low 32 bits, and ByteBuffer
        // writes them big-endian, the order PNG uses.
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        out.write(png, 33, png.length - 33);
        return out.toByteArray();
    }

    /**
     * Opens the file read-only and wraps the descriptor; callers make a fresh one for each parse.
     */
    private static ParcelFileDescriptorRewinder rewinder(File file) throws Exception {
        return new ParcelFileDescriptorRewinder(
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void firstDefiniteAnswerFromStreamBufferAndDescriptor() throws Exception {
        // The always-unknown parser comes first, so each definite result here comes from
        // DefaultImageHeaderParser.
        List<ImageHeaderParser> parsers = Arrays.asList(unknowing, new DefaultImageHeaderParser());
        byte[] png = image("png");
        byte[] jpeg = rotatedJpeg();

        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(png), pool));
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(jpeg)));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(jpeg), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, ByteBuffer.wrap(jpeg), pool));
        // The plain PNG has no orientation data, so both parsers give -1 and so does the call.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(png), pool));

        File file = File.createTempFile("img", ".jpg");
        Files.write(file.toPath(), jpeg);
        // The JVM's FileInputStream closes the descriptor it reads (Android's does not): one
        // descriptor a parser.
        List<ImageHeaderParser> one = Collections.singletonList(new DefaultImageHeaderParser());
        // A new rewinder is made for each call because a descriptor is closed after one read on
        // the JVM.
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(one, rewinder(file), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(one, rewinder(file), pool));

        List<ImageHeaderParser> none = Collections.singletonList(unknowing);
        // With only the unknowing parser, getType falls back to UNKNOWN.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(none, new ByteArrayInputStream(png), pool));
        // An empty list and a null stream both give -1 rather than an exception.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(Collections.emptyList(), ByteBuffer.wrap(jpeg), pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (java.io.InputStream) null, pool));
    }

    @Test
    public void streamAndBufferAgreeWithBothOfGlidesParsers() throws Exception {
        // The PNG with an eXIf chunk must give type PNG and orientation 6 on both the stream path
        // and the buffer path.
        List<ImageHeaderParser> parsers = Arrays.asList(new DefaultImageHeaderParser(), new ExifInterfaceImageHeaderParser());
        byte[] png = rotatedPng();
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(png), pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(png)));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(png), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, ByteBuffer.wrap(png), pool));
    }
}
