package words;

import touch.TouchPositionBuffer;

/** The word a dictionary is asked about (AOSP ComposedData): its touch points, whether it was a gesture, its text. */
public final class WordInput {
    public final TouchPositionBuffer coordinates;
    public final boolean fromBatch;
    public final String typedWord;

    public WordInput(TouchPositionBuffer coordinates, boolean fromBatch, String typedWord) {
        this.coordinates = coordinates;
        this.fromBatch = fromBatch;
        this.typedWord = typedWord;
    }
}
