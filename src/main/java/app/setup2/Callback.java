/*
 * Declares a callback with one no-argument execute method that returns nothing.
 */
package app.setup2;

public interface Callback {
   void execute();
}
