/*
 * Static registry mapping names to Slot objects, each holding its own SparseIntArray of codes,
 * next to one shared code array and a running index counter.
 */
package app.keystate;

import android.util.SparseIntArray;

import java.util.HashMap;

public final class KeyStateRegistry {
   public static HashMap<String, KeyStateRegistry.Slot> entries = new HashMap<>();
   public static int nextIndex = 0;
   public static SparseIntArray sharedCodes;

   static {
      new SparseIntArray();
      sharedCodes = new SparseIntArray();
   }

   public static final class Slot {
      public SparseIntArray codes;

      public Slot() {
         new SparseIntArray();
         codes = new SparseIntArray();
      }
   }
}
