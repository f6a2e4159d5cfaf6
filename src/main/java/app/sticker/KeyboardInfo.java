package app.sticker;

// Which keyboard of a layout set a Keyboard is: its element id (0 alphabet, 1 alphabet shifted, 5 symbols,
// 6 symbols shifted, 7 phone, 8 phone symbols, 9 number ...) and the xml layout it was built from.
public class KeyboardInfo {
    public final int id;
    public final int xmlId;

    public KeyboardInfo(int id, int xmlId) {
        this.id = id;
        this.xmlId = xmlId;
    }

    public boolean isAlphabet() {
        return this.id == 0 || this.id == 1 || this.id == 2 || this.id == 3 || this.id == 4;
    }
}
