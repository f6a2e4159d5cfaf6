/*
 * Builds android.graphics.Matrix scale transforms that map a source size onto a target size, each
 * scaling about one of nine pivot points on the source rectangle. inverseFitMatrix, fitMatrix and
 * cropMatrix each derive a per-axis scale pair and pass it to pivotMatrix, which turns the pivot
 * code into source coordinates and calls scaleMatrix. The public size fields are read at call
 * time, so changing them affects only matrices built afterwards.
 */
package image.matrix;

import android.graphics.Matrix;

public final class PivotMatrixFactory {
    public Size source;
    public Size target;

    public PivotMatrixFactory(Size source, Size target) {
        this.source = source;
        this.target = target;
    }

    public final Matrix inverseFitMatrix(int pivotPoint) {
        Size size = this.target;
        // Each axis stretches on its own to target/source, so the aspect ratio is not kept: source
        // 200x100 to target 100x100 gives 0.5 and 1.0. Float division turns a zero source side
        // into Infinity or NaN instead of throwing.
        float scaleX = (float) size.width / this.source.width;
        float scaleY = (float) size.height / this.source.height;
        return pivotMatrix(scaleX, scaleY, pivotPoint);
    }

    public final Matrix fitMatrix(int pivotPoint) {
        float scaleXReverse = (float) this.source.width / this.target.width;
        float scaleYReverse = (float) this.source.height / this.target.height;
        float minReverseScale = Math.min(scaleXReverse, scaleYReverse);
        // The axis with the smaller source/target ratio keeps 1 and the other shrinks: source
        // 200x100 and target 100x100 give ratios 2 and 1, min 1, so scaleX 0.5 and scaleY 1.
        float scaleX = minReverseScale / scaleXReverse;
        float scaleY = minReverseScale / scaleYReverse;
        return pivotMatrix(scaleX, scaleY, pivotPoint);
    }

    public final Matrix cropMatrix(int pivotPoint) {
        float scaleXReverse = (float) this.source.width / this.target.width;
        float scaleYReverse = (float) this.source.height / this.target.height;
        float maxReverseScale = Math.max(scaleXReverse, scaleYReverse);
        // The larger ratio wins here, so one axis stays 1 and the other grows: the same sizes give
        // max 2, so scaleX 1 and scaleY 2.
        float scaleX = maxReverseScale / scaleXReverse;
        float scaleY = maxReverseScale / scaleYReverse;
        return pivotMatrix(scaleX, scaleY, pivotPoint);
    }

    public final Matrix scaleMatrix(float scaleX, float scaleY, float scalePX1, float scalePY1) {
        Matrix matrix = new Matrix();
        // setScale keeps the pivot point fixed while scaling; a new Matrix is made on every call.
        matrix.setScale(scaleX, scaleY, scalePX1, scalePY1);
        return matrix;
    }

    // Pivot points 1..9 run column by column: left, center, right; each top, middle, bottom
    public final Matrix pivotMatrix(float scaleX, float scaleY, int pivotPoint) {
        // Pivots are source coordinates and halves use float division, so a 101x50 source with
        // pivot 5 scales about (50.5, 25.0); any code outside 1..9 throws
        // IllegalArgumentException.
        switch (pivotPoint) {
            case 1:
                return scaleMatrix(scaleX, scaleY, 0.0f, 0.0f);
            case 2:
                return scaleMatrix(scaleX, scaleY, 0.0f, this.source.height / 2.0f);
            case 3:
                return scaleMatrix(scaleX, scaleY, 0.0f, this.source.height);
            case 4:
                return scaleMatrix(scaleX, scaleY, this.source.width / 2.0f, 0.0f);
            case 5:
                Size size = this.source;
                float f = size.width / 2.0f;
                float f2 = size.height / 2.0f;
                return scaleMatrix(scaleX, scaleY, f, f2);
            case 6:
                Size size2 = this.source;
                return scaleMatrix(scaleX, scaleY, size2.width / 2.0f, size2.height);
            case 7:
                return scaleMatrix(scaleX, scaleY, this.source.width, 0.0f);
            case 8:
                Size s = this.source;
                return scaleMatrix(scaleX, scaleY, s.width, s.height / 2.0f);
            case 9:
                Size ss = this.source;
                return scaleMatrix(scaleX, scaleY, ss.width, ss.height);
            default:
                throw new IllegalArgumentException("Illegal PivotPoint");
        }
    }
}
