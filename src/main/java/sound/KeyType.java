/*
 * Names the four key groups that KeySound.play maps to separate sounds.
 */
package sound;

public enum KeyType {
    Key_Normal,
    Key_Enter,
    Key_Space,
    Key_Del
}
