/*
 * Mutable integer width and height pair; the constructor takes width first.
 */
package image.matrix;

public final class Size {
    public int height;
    public int width;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
