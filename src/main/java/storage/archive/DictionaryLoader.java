/*
 * Unpacks a gzip stream holding an 8-byte header, a lite section and an echo section: the lite
 * bytes are written to the given file and the echo bytes are kept in memory. The file is then
 * memory-mapped read-write, both sections are read as tables rooted at their first int, and
 * ParallelDecoder runs one task per echo entry that decodes bytes into floats written straight
 * into the mapped file. Last, the mapping is released through a reflectively found unmap method
 * when one exists, and the file is closed.
 */
package storage.archive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import dictionary.DataTable;
import dictionary.FieldVector;
import dictionary.RootTable;
import dictionary.VTable;
import text.TextBuilder;

public final class DictionaryLoader {
   /**
    * Only a StreamSource is accepted; any other Source fails the cast with a ClassCastException.
    * The file is created or truncated, so a failure part way leaves it partly written.
    */
   public static void loadDictionary(DictionaryLoader.Source source, File file) throws IOException {
      // A path that exists but is a directory is rejected before any input is read.
      if (file.exists() && !file.isFile()) {
         throw new IOException(file.getPath() + " exists as dir?");
      }

      Method unmapMethod = null;
      FileOutputStream output = null;
      GZIPInputStream input = null;

      try {
         input = new GZIPInputStream(((StreamSource) source).stream);
      } catch (Throwable e) {
         IoUtils.closeQuietly(input);
         IoUtils.closeQuietly(output);
         throw e;
      }

      byte[] echoBytes;
      try {
         // Header: length of the lite section followed by length of the echo section
         byte[] header = new byte[8];
         if (input.read(header) != 8) {
            throw new IOException("file content too short");
         }

         // Both lengths are little-endian ints; for example header bytes 10 00 00 00 20 00 00 00
         // give a lite length of 16 and an echo length of 32.
         ByteBuffer headerBuffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
         int liteLength = headerBuffer.getInt();
         int echoLength = headerBuffer.getInt();
         output = new FileOutputStream(file);
         // copyBytes returns fewer bytes than asked only when the stream ends early, which is
         // reported as corruption.
         if (IoUtils.copyBytes(input, output, liteLength) != liteLength) {
            throw new IOException("lite content corrupted");
         }

         ByteArrayOutputStream echoStream = new ByteArrayOutputStream();

         try {
            // The echo section is everything after the lite section up to end of stream, so extra
            // trailing bytes make its length differ from echoLength and fail the check below.
            IoUtils.copyBytes(input, echoStream, -1);
            echoBytes = echoStream.toByteArray();
         } finally {
            IoUtils.closeQuietly(echoStream);
         }

         if (echoBytes.length != echoLength) {
            throw new IOException("echo content corrupted");
         }
      } catch (Throwable e) {
         IoUtils.closeQuietly(input);
         IoUtils.closeQuietly(output);
         throw e;
      }

      // On success both streams are closed here; on failure the catch blocks above have closed
      // them before rethrowing.
      IoUtils.closeQuietly(input);
      IoUtils.closeQuietly(output);
      RandomAccessFile dataFile = new RandomAccessFile(file, "rw");

      FileChannel channel;
      MappedByteBuffer mapped;
      try {
         if (dataFile.length() < 8L) {
            throw new RuntimeException("data length too short");
         }

         channel = dataFile.getChannel();
         // The whole file is mapped READ_WRITE because the decoders write their floats back into
         // it, so the decoded values end up in the file itself.
         mapped = channel.map(FileChannel.MapMode.READ_WRITE, 0L, dataFile.length());
         mapped.order(ByteOrder.LITTLE_ENDIAN);
         DataTable dataTable = new DataTable();
         mapped.order(ByteOrder.LITTLE_ENDIAN);
         // The first little-endian int is the root table's offset relative to the current
         // position, which is 0 right after mapping.
         dataTable.offset = mapped.position() + mapped.getInt(mapped.position());
         dataTable.buffer = mapped;
         ByteBuffer echoBuffer = ByteBuffer.wrap(echoBytes).order(ByteOrder.LITTLE_ENDIAN);
         RootTable rootTable = new RootTable();
         echoBuffer.order(ByteOrder.LITTLE_ENDIAN);
         // The echo bytes are read the same way, with their own root offset taken from their first
         // int.
         rootTable.offset = echoBuffer.position() + echoBuffer.getInt(echoBuffer.position());
         rootTable.buffer = echoBuffer;
         (new ParallelDecoder()).decode(dataTable, rootTable);

         // Look up the channel's hidden unmap method to release the mapping
         Class<?> channelClass = channel.getClass();
         Class<?>[] parameterTypes = {MappedByteBuffer.class};
         // Searches the channel's runtime class and its superclasses, stopping before Object, for
         // a declared unmap(MappedByteBuffer); if none is found the mapping is left for the
         // garbage collector to release.
         while (channelClass != null && channelClass != Object.class) {
            try {
               unmapMethod = channelClass.getDeclaredMethod("unmap", parameterTypes);
               break;
            } catch (NoSuchMethodException e) {
               channelClass = channelClass.getSuperclass();
            }
         }

         if (unmapMethod != null) {
            // setAccessible lets the later invoke call the method even when it is not public.
            unmapMethod.setAccessible(true);
         }
      } catch (Throwable e) {
         IoUtils.closeQuietly(dataFile);
         throw e;
      }

      // Unmapping runs only after decode has returned, since the worker tasks write into the
      // mapped buffer.
      if (unmapMethod != null) {
         try {
            unmapMethod.invoke(channel, mapped);
         } catch (Throwable e) {
            // unmapping is best effort
         }
      }

      IoUtils.closeQuietly(dataFile);
   }

   /**
    * Decodes entries on a fixed pool of two threads; each entry's target is the vector at field 4
    * of the data table value chosen by its targetIndex.
    */
   public static final class ParallelDecoder extends DictionaryLoader.BaseDecoder {
      public final int threadCount = 2;

      @Override
      public final void decode(final DataTable dataTable, final RootTable rootTable) {
         ExecutorService executor = Executors.newFixedThreadPool(this.threadCount);
         // Each pool thread gets its own DecodeState on first use, so the two threads never share
         // scratch objects while tasks on the same thread reuse them.
         final ThreadLocal stateLocal = new DictionaryLoader.ParallelDecoder.DecodeStateLocal();

         for (int index = 0; index < rootTable.entriesLength(); ++index) {
            final DataTable entry = rootTable.entries(new DataTable(), index);
            final ByteBuffer target = dataTable.valuesAt((int) entry.targetIndex()).getVector(4, 1);
            byte dataType = entry.dataType();
            Runnable task;
            // Type 1 uses writeScaledValues and type 2 applyLookupTable; any other byte throws
            // here on the calling thread, before the executor is shut down.
            if (dataType != 1) {
               if (dataType != 2) {
                  StringBuilder message = TextBuilder.create("unknown data type ");
                  message.append(entry.dataType());
                  throw new RuntimeException(message.toString());
               }

               task = new Runnable() {
                  public final void run() {
                     final DictionaryLoader.ParallelDecoder.DecodeState state = (DecodeState) stateLocal.get();
                     entry.readData(state.header);
                     ParallelDecoder.this.applyLookupTable(state.header, target, state.floats);
                  }
               };
            } else {
               task = new Runnable() {
                  public final void run() {
                     final DictionaryLoader.ParallelDecoder.DecodeState state = (DecodeState) stateLocal.get();
                     entry.readData(state.vtable);
                     ParallelDecoder.this.writeScaledValues(state.vtable, target);
                  }
               };
            }

            executor.submit(task);
         }

         // shutdown stops new submissions but lets queued tasks finish; awaitTermination then
         // waits up to two minutes, and an interrupt is rethrown as an unchecked exception.
         executor.shutdown();

         try {
            executor.awaitTermination(2L, TimeUnit.MINUTES);
         } catch (InterruptedException e) {
            throw new RuntimeException("interrupted");
         }
      }

      /**
       * Scratch objects reused by every task on one thread; floats holds up to 256 lookup values.
       */
      public static final class DecodeState {
         public final FieldVector header = new FieldVector();
         public final VTable vtable = new VTable();
         public final float[] floats = new float[256];
      }

      public static final class DecodeStateLocal extends ThreadLocal<DictionaryLoader.ParallelDecoder.DecodeState> {
         @Override
         public final DictionaryLoader.ParallelDecoder.DecodeState initialValue() {
            return new DictionaryLoader.ParallelDecoder.DecodeState();
         }
      }
   }

   public abstract static class BaseDecoder {
      /**
       * Fills values from the floats at field 4, then writes one float per byte at field 6, using
       * each byte as an unsigned table index. A null table gets a fresh 256-entry array.
       */
      public final void applyLookupTable(FieldVector lookup, ByteBuffer output, float[] table) {
         float[] values;
         if (table != null) {
            values = table;
         } else {
            values = new float[256];
         }

         ByteBuffer tableBuffer = lookup.getVector(4, 4);
         int count = 0;

         while (tableBuffer.position() < tableBuffer.limit()) {
            values[count] = tableBuffer.getFloat();
            ++count;
         }

         // Each byte is an index into the lookup table
         ByteBuffer indexBuffer = lookup.getVector(6, 1);

         while (indexBuffer.position() < indexBuffer.limit()) {
            // Masking with 0xff turns a signed byte into 0 to 255, so byte 0xFF, read as -1,
            // selects values[255].
            output.putFloat(values[indexBuffer.get() & 0xff]);
         }

      }

      public abstract void decode(DataTable dataTable, RootTable rootTable);

      /**
       * Decodes bytes at field 8 as value times scale plus base, reading base from field 4 and
       * scale from field 6; a field offset of 0 means the field is absent and its value stays 0.
       */
      public final void writeScaledValues(VTable vtable, ByteBuffer output) {
         float scale = 0.0F;
         int offset = vtable.getFieldOffset(4);
         float base;
         if (offset != 0) {
            base = vtable.buffer.getFloat(vtable.offset + offset);
         } else {
            base = 0.0F;
         }

         offset = vtable.getFieldOffset(6);
         if (offset != 0) {
            scale = vtable.buffer.getFloat(vtable.offset + offset);
         }

         ByteBuffer quantized = vtable.getVector(8, 1);

         // A zero byte stays zero; other bytes are scaled and shifted
         while (quantized.position() < quantized.limit()) {
            // Adding 256 to a negative byte gives its unsigned value, so -56 becomes 200; with
            // scale 0.5 and base 1.0 that writes 101.0.
            int raw = quantized.get();
            int value = raw;
            if (raw < 0) {
               value = raw + 256;
            }

            // A zero byte writes 0.0 rather than base, so zero keeps meaning zero after decoding.
            if (value == 0) {
               output.putFloat(0.0F);
            } else {
               output.putFloat((float) value * scale + base);
            }
         }

      }
   }

   public static final class StreamSource implements DictionaryLoader.Source {
      public final InputStream stream;

      public StreamSource(InputStream stream) {
         this.stream = stream;
      }
   }

   public interface Source {
   }
}
