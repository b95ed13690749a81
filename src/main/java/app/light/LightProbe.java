/*
 * Reads the ambient light sensor and, on request, takes a camera photo whose exposure-related EXIF
 * values are reported as a JSON string. The constructor registers this object for the default
 * light sensor at the fastest rate and stores the sensor's maximum range in a threshold map.
 * onSensorChanged then keeps the latest lux reading and counts zero readings and readings above
 * that range. takePhoto gives its result to one stored callback: at once, from a posted runnable,
 * or from the picture callback, which cancels the runnable. release logs any anomalies seen and
 * unregisters the listener.
 */
package app.light;

import app.garranor.VerifyState;

import app.locale.IoUtils;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.Upload;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.utils.ClientConfigUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LightProbe implements SensorEventListener {

    private SensorManager sensorManager;
    private File cacheDir;

    /**
     * Holds the latest JSON result from takePhoto; the picture callback's finally block delivers
     * whatever value it holds at that moment.
     */
    private String resultJson;
    /**
     * -1 until the first sensor event; the constructor sets -1000000 when there is no light
     * sensor, so callers can tell the two cases apart.
     */
    private float lastLux = -1f;
    /**
     * -2 until onAccuracyChanged first reports the sensor's accuracy status.
     */
    private int sensorAccuracy = -2;
    /**
     * Label-to-number map, values stored as strings; besides fixed lux levels it gains MAX_RANGE,
     * SENSOR_INFO and SENSOR_ACCURACY, and getSensorConfig serializes it into the photo result.
     */
    private Map<String, String> lightLevelThresholds = new HashMap<>();
    private boolean sensorMissing = false;
    /**
     * -1 when no sensor exists; onSensorChanged runs its out-of-range check only while this is
     * positive, so a reported range of 0 turns the check off.
     */
    private float maxRange = -1f;

    /**
     * Anomaly counters filled by onSensorChanged and logged by release.
     */
    private int zeroValueCount = 0;
    /**
     * Every lux reading above maxRange, in arrival order; cleared after release logs it.
     */
    private List<Float> outOfRangeValues = new ArrayList<>();

    /**
     * Runs the timeout runnable from takePhoto; removeCallbacksAndMessages(null) cancels it along
     * with anything else queued on this handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Single receiver for takePhoto results; each call replaces it, and clearing it to null
     * suppresses later deliveries.
     */
    private APICallback<String> callback = null;

    public LightProbe(Context context) {
        cacheDir = context.getCacheDir();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.registerListener(LightProbe.this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
            maxRange = lightSensor.getMaximumRange();
            lightLevelThresholds.put("MAX_RANGE", String.valueOf(maxRange));
            // A zero maximum range is logged as an anomaly because it disables the out-of-range
            // check.
            if(maxRange == 0) {
                RecordService.getInstance().recordEvent(2, "sensorEx", "maxRange", String.valueOf(maxRange));
            }
        } else {
            sensorMissing = true;
            // The -1000000 placeholder in both MAX_RANGE and lastLux marks a missing sensor in the
            // reported config and readings.
            lightLevelThresholds.put("MAX_RANGE", String.valueOf(-1000000));
            lastLux = -1000000;
        }
        // Fixed reference lux levels; this class only reports them and never compares readings
        // against them.
        lightLevelThresholds.put("NO_MOON", String.valueOf(0.001f));
        lightLevelThresholds.put("FULLMOON", String.valueOf(0.25f));
        lightLevelThresholds.put("CLOUDY", String.valueOf(100f));
        lightLevelThresholds.put("SUNRISE", String.valueOf(400f));
        lightLevelThresholds.put("OVERCAST", String.valueOf(10000f));
        lightLevelThresholds.put("SHADE", String.valueOf(20000f));
        lightLevelThresholds.put("SUNLIGHT", String.valueOf(110000f));
        lightLevelThresholds.put("SUNLIGHT_MAX", String.valueOf(120000f));
    }


    /**
     * 拍照检测环境亮度
     * @param camera 相机对象
     * @param callback 拍照回调
     */
    public void takePhoto(Camera camera, APICallback<String> callback) {
        // Any throwable during setup, including one from takePicture, is caught below, cancels the
        // pending runnable and goes to onError.
        try {
            // Kept in a field so the posted runnable and the picture callback, which run later,
            // reach the same receiver; a second call before they finish replaces it.
            this.callback = callback;
            AndroidClientConfig config = VerifyState.getInstance().getAndroidClientConfig();
            Upload upload = config != null ? config.getUpload() : null;
            // Capture is skipped only when an upload section exists and its photinusPicture flag
            // is false; a missing config or upload section falls through to the photo path.
            if (upload != null && !upload.photinusPicture) {
                // 不建议采集照片EXIF信息
                if (this.callback != null) {
                    // The reduced result holds only the SDK version, device model and data-source
                    // fields, and is delivered synchronously on the caller's thread.
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("sdkVersion", "2.3.39.8");
                    resultJson.put("device-name", Build.MODEL);
                    resultJson.put("data-source", "antfincloud-production-android-2");
                    this.resultJson = resultJson.toJSONString();
                    this.callback.onSuccess(this.resultJson);
                }
            } else {
                // 建议采集照片EXIF信息
                // 建议走快速检测拍照流程
                final boolean isFastTakePhoto = ClientConfigUtil.OooOOo0();
                // Reports a result without EXIF data and restarts the preview
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LightProbe.this.callback != null) {
                            JSONObject resultJson = new JSONObject();
                            resultJson.put("sdkVersion", "2.3.39.8");
                            resultJson.put("device-name", Build.MODEL);
                            resultJson.put("data-source", "antfincloud-production-android-2");
                            LightProbe.this.resultJson = resultJson.toJSONString();
                            LightProbe.this.callback.onSuccess(LightProbe.this.resultJson);
                        }

                        try {
                            camera.startPreview();
                        }  catch (Throwable err) {
                            // This is skipped when the callback is null.
                            if (LightProbe.this.callback != null) {
                                LightProbe.this.callback.onError("", Log.getStackTraceString(err), "stopPreviewError");
                            }
                        }
                        // Clearing the callback sends a late onPictureTaken into its null branch,
                        // so it delivers no second result.
                        LightProbe.this.callback = null;
                    }
                }, isFastTakePhoto ? 0 : 800);
                if (! isFastTakePhoto) {
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            try {
                                // Cancels the 800 ms timeout so only this path delivers a result.
                                mainHandler.removeCallbacksAndMessages(null);
                                if (LightProbe.this.callback != null) {
                                    // The JPEG bytes go to a fixed cache file because
                                    // ExifInterface is built here from a path; the file is
                                    // overwritten on each call and deleted after the tags are
                                    // read.
                                    File file = new File(cacheDir, "probe.jpg");
                                    FileOutputStream fos = new FileOutputStream(file);
                                    fos.write(data);
                                    fos.close();
                                    ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                                    JSONObject resultJson = new JSONObject();
                                    // getExifFloat returns null for absent tags, so these four
                                    // keys may hold null.
                                    resultJson.put("iso-speed", getExifFloat(exifInterface, ExifInterface.TAG_ISO_SPEED_RATINGS));
                                    resultJson.put("exposure-time", getExifFloat(exifInterface, ExifInterface.TAG_EXPOSURE_TIME));
                                    resultJson.put("f-number", getExifFloat(exifInterface, ExifInterface.TAG_F_NUMBER));
                                    resultJson.put("brightness-value", getExifFloat(exifInterface, ExifInterface.TAG_BRIGHTNESS_VALUE));
                                    // View angles come from the camera's current parameters, not
                                    // from the photo's EXIF data.
                                    resultJson.put("horizontal-view-angle", camera.getParameters().getHorizontalViewAngle());
                                    resultJson.put("vertical-view-angle", camera.getParameters().getVerticalViewAngle());
                                    resultJson.put("sdkVersion", "2.3.39.8");
                                    resultJson.put("light-sensor-config", getSensorConfig());
                                    resultJson.put("device-name", Build.MODEL);
                                    resultJson.put("data-source", "antfincloud-production-android-2");
                                    JSONObject extraExif = new JSONObject();
                                    // Copies each listed tag with a non-empty value as its raw
                                    // string, so the exposure tags also appear here unconverted.
                                    for (String key : EXIF_TAGS) {
                                        String value = exifInterface.getAttribute(key);
                                        if (value != null && !value.isEmpty()) {
                                            extraExif.put(key, value);
                                        }
                                    }
                                    // With no DateTime tag, the current local time is written in
                                    // the EXIF layout yyyy:MM:dd HH:mm:ss; Locale.US keeps the
                                    // digits ASCII.
                                    if (!extraExif.containsKey("DateTime")) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
                                        extraExif.put("DateTime", sdf.format(new Date()));
                                    }
                                    resultJson.put("extra-exif", extraExif);
                                    LightProbe.this.resultJson = resultJson.toJSONString();
                                    if (file.exists() && file.isFile()) {
                                        file.delete();
                                    }
                                } else {
                                    // Reached when the timeout already ran and cleared the
                                    // callback; the preview is restarted and the late picture is
                                    // only logged.
                                    camera.startPreview();
                                    RecordService.getInstance().recordEvent(2, "onPictureTaken", "errMsg", "photoExifCallbackIsNull");
                                }
                            } catch (Exception e) {
                                // Errors from writing or parsing the file go to onError, and the
                                // finally block then calls onSuccess with the current resultJson.
                                if (LightProbe.this.callback != null) {
                                    LightProbe.this.callback.onError(null, RecordService.getStackTraceString(e), null);
                                }
                            } finally {
                                // Delivers the result on both the normal and the error path as
                                // long as a callback is still set.
                                if (LightProbe.this.callback != null) {
                                    LightProbe.this.callback.onSuccess(LightProbe.this.resultJson);
                                }
                                try {
                                    camera.startPreview();
                                }  catch (Throwable err) {
                                    // This is skipped when the callback is null. A failed restart sends
                                    // onError after the onSuccess above.
                                    if (LightProbe.this.callback != null) {
                                        LightProbe.this.callback.onError("", Log.getStackTraceString(err), "stopPreviewError");
                                    }
                                    // Only a failed restart clears the callback here; after a
                                    // normal delivery it stays set.
                                    LightProbe.this.callback = null;
                                }
                            }
                        }
                    });
                }
            }
        } catch(Throwable ign) {
            // Cancels a timeout that may already be posted, so it cannot deliver a result after
            // this error.
            mainHandler.removeCallbacksAndMessages(null);
            if (this.callback != null) {
                this.callback.onError(null, RecordService.getStackTraceString(ign), null);
            }
        }
    }


    /**
     * Returns null for an absent or empty tag; otherwise getAttributeDouble parses it, turning a
     * rational such as exposure "1/30" into about 0.0333, or giving the NaN default when the value
     * isn't numeric.
     */
    private static Float getExifFloat(ExifInterface exif, String tag) {
        String value = exif.getAttribute(tag);
        if (value == null || value.isEmpty()) return null;
        return (float) exif.getAttributeDouble(tag, Double.NaN);
    }

    /**
     * Tags copied as raw strings into extra-exif; the last three overlap the numeric fields read
     * through getExifFloat.
     */
    public static final String[] EXIF_TAGS = {
            ExifInterface.TAG_APERTURE_VALUE,
            ExifInterface.TAG_CONTRAST,
            ExifInterface.TAG_CUSTOM_RENDERED,
            ExifInterface.TAG_DEFAULT_CROP_SIZE,
            ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION,
            ExifInterface.TAG_DIGITAL_ZOOM_RATIO,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_EXIF_VERSION,
            ExifInterface.TAG_EXPOSURE_BIAS_VALUE,
            ExifInterface.TAG_EXPOSURE_INDEX,
            ExifInterface.TAG_EXPOSURE_MODE,
            ExifInterface.TAG_EXPOSURE_PROGRAM,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM,
            ExifInterface.TAG_FOCAL_PLANE_RESOLUTION_UNIT,
            ExifInterface.TAG_FOCAL_PLANE_X_RESOLUTION,
            ExifInterface.TAG_FOCAL_PLANE_Y_RESOLUTION,
            ExifInterface.TAG_GAIN_CONTROL,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_METERING_MODE,
            ExifInterface.TAG_REFERENCE_BLACK_WHITE,
            ExifInterface.TAG_SATURATION,
            ExifInterface.TAG_SHUTTER_SPEED_VALUE,
            ExifInterface.TAG_SPECTRAL_SENSITIVITY,
            ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_WHITE_POINT,
            ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_ISO_SPEED_RATINGS,
    };


    public void release() {
        // Logs only if an anomaly was seen; Arrays.toString renders the list like [130000.0,
        // 131000.0].
        if (zeroValueCount > 0 || outOfRangeValues.size() > 0) {
            RecordService.getInstance().recordEvent(2, "sensorEx", "zeroValueCount", String.valueOf(zeroValueCount), "outOfRangeValues", Arrays.toString(outOfRangeValues.toArray()), "maxRange", String.valueOf(maxRange));
            outOfRangeValues.clear();
        }
        // Nulling the manager makes a repeated call skip unregistering.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            this.sensorManager = null;
        }
    }

    public float getLastLux() {
        return lastLux;
    }

    public int getAccuracy() {
        return sensorAccuracy;
    }

    /**
     * SENSOR_INFO and SENSOR_ACCURACY appear in the output only after onAccuracyChanged has run at
     * least once.
     */
    public String getSensorConfig() {
        return IoUtils.mapToString(lightLevelThresholds);
    }

    /**
     * True from construction when no sensor is found, and false again once any event arrives.
     */
    public boolean isSensorMissing() {
        return sensorMissing;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        sensorAccuracy = accuracy;

        if (!lightLevelThresholds.containsKey("SENSOR_INFO")) {
            lightLevelThresholds.put("SENSOR_INFO", sensor.toString());
        }
        lightLevelThresholds.put("SENSOR_ACCURACY", String.valueOf(accuracy));
        if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
            RecordService.getInstance().recordEvent(2, "sensorEx", "accuracy", String.valueOf(accuracy));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // This is set to false on every event, since a delivered reading shows the sensor is
        // present.
        sensorMissing = false;
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // For TYPE_LIGHT, values[0] is the ambient light level in lux.
            lastLux = event.values[0];
            // Exact zero readings are counted for the report in release.
            if (lastLux == 0) {
                zeroValueCount++;
            }
            // With maxRange 40000, a reading of 40001 is kept and 40000 is not; nothing is kept
            // while maxRange is 0 or -1.
            if (maxRange > 0 && lastLux > maxRange) {
                outOfRangeValues.add(lastLux);
            }
        }
    }
}
