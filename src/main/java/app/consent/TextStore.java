/*
 * Contract for reading, writing and removing one stored text value.
 */
package app.consent;

import java.io.IOException;

public interface TextStore {
  
  void remove() throws IOException;

  String read() throws IOException;

  void write(String text) throws IOException;
}
