package com.dtf.face.config;

/**
 * Stand-in for the face verification SDK's per-device camera setting (the SDK is not served):
 * which camera to open and the angle the face algorithm turns frames by, each either given or
 * left to the SDK's automatic choice.
 */
public class DeviceSetting {
    public int cameraID;
    public boolean cameraAuto = true;
    public boolean algorithmAuto = true;
    public int algorithmAngle;

    public int getCameraID() {
        return cameraID;
    }

    public boolean isCameraAuto() {
        return cameraAuto;
    }

    public boolean isAlgorithmAuto() {
        return algorithmAuto;
    }

    public int getAlgorithmAngle() {
        return algorithmAngle;
    }
}
