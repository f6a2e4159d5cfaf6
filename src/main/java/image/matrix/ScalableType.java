package image.matrix;

/** How a video is scaled into its view (ScalableVideoView.setScalableType). */
public enum ScalableType {
    NONE,
    FIT_XY;
}
