/*
 * Stream helpers for closing without exceptions and for copying a bounded or unbounded number of
 * bytes.
 */
package storage.archive;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
   /**
    * Null is skipped and an IOException from close is swallowed.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }

   }

   // A negative limit copies until the end of the input
   public static int copyBytes(InputStream input, OutputStream output, int limit) throws IOException {
      byte[] buffer = new byte[4096];

      int total;
      int read;
      // Loops until limit bytes are copied or the input ends, so the returned total is below limit
      // only at end of input; a read of 0 bytes writes nothing and loops again.
      for (total = 0; limit < 0 || limit > total; total += read) {
         if (limit < 0) {
            read = input.read(buffer);
         } else {
            // Each read is capped to the bytes still wanted, so a limit of 5000 reads at most 4096
            // and then at most 904.
            read = input.read(buffer, 0, Math.min(limit - total, buffer.length));
         }

         if (read < 0) {
            break;
         }

         if (read > 0) {
            output.write(buffer, 0, read);
         }
      }

      return total;
   }
}
