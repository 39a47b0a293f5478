/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that is not -1 or UNKNOWN. Each public overload wraps one source (a
 * file descriptor rewinder, an InputStream or a ByteBuffer) in an OrientationReader or TypeReader.
 * That reader hands the source to a single parser and then restores it. The Internal loops drive
 * these readers, and because all parsers share one source, restoring it after each parser lets the
 * next one start from the beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ImageHeaderParserUtils {

  /**
   * Each parser gets its own freshly opened stream on the descriptor, buffered with arrays from
   * byteArrayPool, rather than sharing one stream.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              // A failure to close is swallowed so it cannot replace the parser's result or
              // exception.
              try {
                if (is != null) {
                  is.close();
                }
              } catch (IOException e) {
                // Ignored.
              }
              // Runs even when the parser threw, so the next parser and the caller get the
              // descriptor back from rewindAndGet.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // A null stream gives -1 without consulting any parser.
    if (is == null) {
      return -1;
    }

    // Streams without mark support are wrapped so the mark and reset below can work; the wrapper
    // takes its buffer from byteArrayPool.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // A final copy is needed because is may have been reassigned above, and the anonymous reader
    // can capture only final or effectively final locals.
    final InputStream markedInputStream = is;
    // Every parser starts reading from this mark.
    markedInputStream.mark(5242880);

    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedInputStream, byteArrayPool);
            } finally {
              // Reset runs even when the parser throws; a parser that reads past the 5242880-byte
              // (5 MiB) mark limit can make reset throw IOException.
              markedInputStream.reset();
            }
          }
        });
  }

  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      final ByteBuffer buffer,
      final ArrayPool byteArrayPool)
      throws IOException {
    if (buffer == null) {
      return -1;
    }

    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            // Every parser gets the same buffer, rewound after each one.
            try {
              return parser.getOrientation(buffer, byteArrayPool);
            } finally {
              ByteBufferUtil.rewind(buffer);
            }
          }
        });
  }

  /**
   * The first result other than -1 wins, so earlier parsers take precedence. An empty list, or all
   * parsers returning -1, gives -1, and an IOException from any reader ends the loop. Example:
   * results -1, 6, 3 give 6, and the third parser is never called.
   */
  public static int getOrientationInternal(
      List<ImageHeaderParser> parsers, OrientationReader callback) throws IOException {
    final int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final int orientation = callback.getOrientationAndRewind(parser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Same pattern as the descriptor getOrientation, but getType takes only the stream, so
   * byteArrayPool serves just the buffered wrapper.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getType(is);
            } finally {
              try {
                if (is != null) {
                  is.close();
                }
              } catch (IOException e) {
                // Ignored.
              }
              rewinder.rewindAndGet();
            }
          }
        });
  }

  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    final InputStream markedInputStream = is;
    // Every parser starts reading from this mark.
    markedInputStream.mark(5242880);

    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(markedInputStream);
            } finally {
              markedInputStream.reset();
            }
          }
        });
  }

  /**
   * No pool is taken here, since getType on a buffer does not receive one.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      final ByteBuffer buffer)
      throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(buffer);
            } finally {
              ByteBufferUtil.rewind(buffer);
            }
          }
        });
  }

  /**
   * An empty list, or all parsers returning UNKNOWN, gives UNKNOWN.
   */
  public static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeReader callback)
      throws IOException {
    final int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final ImageHeaderParser.ImageType type = callback.getTypeAndRewind(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Implementations must leave the source back at its start after the parser runs, even on
   * exceptions, because the loop reuses it for the next parser.
   */
  public interface OrientationReader {
    int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
  }

  public interface TypeReader {
    ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
  }
}
