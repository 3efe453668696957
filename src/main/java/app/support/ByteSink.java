/*
 * Interface whose overrides of BufferedSink's write methods each forward to an abstract method
 * that returns ByteSink. Implementers supply only those abstract methods, and callers holding a
 * ByteSink can chain calls while keeping the narrower type.
 */
package app.support;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Sink whose write methods return this sink, so calls can be chained.
 */
@SinkMarker
@SinkTag public interface ByteSink extends BufferedSink {
    @Override
    default BufferedSink write(byte[] source ) { return writeBytes( source);}
    @Override
    default BufferedSink writeByte(byte  bytes) throws IOException { return writeSingleByte(bytes); }

    /**
     * Neither this nor any other abstract method here declares a checked exception, so the
     * IOException declared on writeByte and on write(byte[], int, int) is never raised by these
     * defaults.
     */
    ByteSink writeBytes(byte[] source);
    ByteSink writeSingleByte(byte  bytes);

    @Override
    default BufferedSink write(byte[] source, int offset, int byteCount) throws IOException { return writeRange(source, offset, byteCount); }
    @Override
    default BufferedSink writeInt(int  s) { return writeIntValue(s);}
    @Override
    default BufferedSink writeString(CharSequence source, Charset charset) { return writeText(source, charset); }
    @Override
    default BufferedSink writeLong(long  v) { return writeLongValue( v);}

    ByteSink writeRange(byte[] source, int offset, int byteCount);
    ByteSink writeIntValue(int  s);
    ByteSink writeText(CharSequence source, Charset charset);
    ByteSink writeLongValue(long  v);

    ByteSink writeWith(Object source, ObjectWriter sink);

    SinkResult buffer() ;
}
