/*
 * Animatable Property that reads and writes an ImageView's image matrix, for use with property
 * animators.
 */
package app.core.util;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    public final Matrix imageMatrix = new Matrix();
    public ImageMatrixProperty() {
        super(Matrix.class, StringLookup.decode(""));
    }

    @Override
    public Matrix get(ImageView object) {
        // Copies into one reused Matrix, so each get overwrites the previous result; callers must
        // copy it to keep it.
        imageMatrix.set(object.getImageMatrix());
        return imageMatrix;
    }

    @Override
    public void set(ImageView object, Matrix value) {
        object.setImageMatrix(value);
    }
}
