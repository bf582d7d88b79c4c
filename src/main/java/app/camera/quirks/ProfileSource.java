package app.camera.quirks;

/**
 * Provides the available camera profiles.
 */
public interface ProfileSource {

    /**
     * Implementations decide the ordering; this interface promises none.
     */
    Iterable<CameraInfo> getProfiles();
}
