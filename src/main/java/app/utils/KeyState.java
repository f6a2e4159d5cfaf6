package app.utils;

import java.io.Serializable;
import java.security.Key;

import javax.crypto.Cipher;

public class KeyState {

    /** Released state. */
    protected static final int RELEASING = 0;
    /** Initial state of a key that is being pressed. */
    protected static final int PRESSING = 1;
    /** A multi-key chord being formed. */
    protected static final int CHORDING = 2;

    public final int kind;
    public Serializable value;
    public int state;

	/** Default constructor for key objects. */
	public KeyState() {
		kind = 0;
        value = null;
	    state = 32;
	}
	
	public final byte[] encrypt(byte[] content) {
	    Key k = (Key)this.value;
        if (content != null && k != null) {
            try {
                Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
                cipher.init(1, k);
                return cipher.doFinal(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
	
	/** Constructor taking a string value. */
	public KeyState(String string) {
	    kind = 1;
		state = RELEASING;
		value = string;
	}

	/**
	 * Indicates whether the key is currently being used to form a chorded
	 * keystroke.
	 *
	 * @return <code>true</code> if the key is currently being used to form a
	 *         chorded keystroke, <code>false</code> if not.
	 */
	public final boolean isChording() {
        if (state == CHORDING) return true;
		return false;
	}

	/**
	 * Checks whether the key is in a releasing state.
	 *
	 * @return <code>true</code> if the key is in the process of being
	 *         released, <code>false</code> if not.
	 */
	public final boolean isReleasing() {
        if (state == RELEASING) return true;
		return false;
	}

	/** Advances the key into the CHORDING state. */
	public void advanceToChording() {
	    if (state == PRESSING) state = CHORDING;
	}

	@Override
	public String toString() {
		final int kind = this.kind;
		switch (kind) {
		case 1: return describe(state);
		}
		return super.toString();
	}

	public String describe(int state) {
		switch (state) {
		case RELEASING:
            return "RELEASING";
		case PRESSING:
		    return "PRESSING";
		case CHORDING:
		    return "CHORDING";
		}
		return "UNKNOWN";
	}
}
