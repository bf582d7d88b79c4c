/*
 * Singleton that builds a new list on every call by asking the legacy Camera API about each camera
 * index in turn.
 */
package app.camera.quirks;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Enumerates the CameraInfo of every camera; cameras whose info cannot be read are skipped.
 */
final class CameraInfoProvider implements CameraInfoSource {

    public static final CameraInfoProvider INSTANCE = new CameraInfoProvider();

    private CameraInfoProvider() {
    }

    @Override
    public Iterable<Camera.CameraInfo> getCameraInfos()
    {
        int cameraCount = Camera.getNumberOfCameras();
        Collection<Camera.CameraInfo> infos = new ArrayList<>();

        for (int i = 0; i < cameraCount; i++) {
            // A RuntimeException here drops only this index, so positions in the result can stop
            // lining up with camera ids; with zero cameras the list comes back empty.
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                infos.add(info);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        return infos;
    }
}
