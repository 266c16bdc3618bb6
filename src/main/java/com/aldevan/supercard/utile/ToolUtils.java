/*
 * Static helpers that an Activity calls directly. The three picker methods return their results
 * with the request code PictureConfig.CHOOSE_REQUEST, which the caller's onActivityResult must
 * check for. saveImageToGallery writes a JPEG and then asks the media scanner to index it. The two
 * map methods build a deep-link URI and start it only when an installed app can handle it;
 * otherwise they show a toast.
 */
package com.aldevan.supercard.utile;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.aldevan.supercard.ui.chat.model.LocalMedia;
import com.aldevan.supercard.ui.chat.picture.PictureConfig;
import com.aldevan.supercard.ui.chat.picture.PictureMimeType;
import com.aldevan.supercard.ui.chat.picture.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Device helpers: picking and taking pictures, saving one to the gallery, distances, and handing a
 * destination to a map app.
 */
public class ToolUtils {

    /** Whether the activity named className is on top of the running task. */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService can return null; that case is reported as not in the foreground.
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            // getClassName gives the fully qualified name, so className must be given as the full
            // name, not the simple one.
            return top != null && className.equals(top.getClassName());
        }
        return false;
    }

    /** Opens the gallery for up to maxNum items of the kind; the answer comes to onActivityResult (188). */
    public static void album(Activity activity, int maxNum, int selectionMode, List<LocalMedia> selected, int mimeType) {
        // The picker shows mimeType items with the given maximum and selection mode.
        PictureSelector.create(activity).openGallery(mimeType).maxSelectNum(maxNum).selectionMode(selectionMode)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void takePhoto(Activity activity) {
        // The camera result comes back with the same request code as the gallery, so one
        // onActivityResult branch handles photo, video and gallery results.
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void takeVideo(Activity activity) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofVideo()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** Saves the picture as a JPEG in the pictures folder and tells the gallery; returns its path. */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // This is the app-specific external pictures folder; it is null when external storage is
        // unavailable, and the app's internal files folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // mkdirs does nothing if the folder already exists.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // If the write fails, the method returns null and sends no scan broadcast.
            return null;
        }
        // The scan broadcast asks the media scanner to index the new file so gallery apps can see
        // it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /** Great-circle distance in km between two points given as longitude, latitude. */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // Haversine formula: a is the difference in latitude and b the difference in longitude, in
        // radians. For two points one degree of latitude apart on the same meridian, a is
        // 0.017453, b is 0, and s is 2*asin(sin(0.0087266)) = 0.017453 rad.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // 6378.137 km is the WGS-84 equatorial radius, so s = 0.017453 rad becomes about 111.32
        // km.
        return s * 6378.137;
    }

    public static void toBaiduMap(Context context, double lat, double lon, String address) {
        // coord_type bd09ll tells Baidu Maps that lat and lon are in its BD-09 coordinate system;
        // the destination name follows them after "|name:".
        open(context, "baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:" + address
                + "&coord_type=bd09ll&mode=driving", "请先安装百度地图");
    }

    public static void toGaodeMap(Context context, double lat, double lon, String address) {
        // This app's package name is sent as sourceApplication, and the destination goes into
        // dlat, dlon and dname.
        open(context, "androidamap://route?sourceApplication=" + context.getPackageName() + "&dlat=" + lat
                + "&dlon=" + lon + "&dname=" + address + "&dev=0&t=0", "请先安装高德地图");
    }

    private static void open(Context context, String uri, String missing) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity returns null when no installed app handles the scheme; the toast then
        // replaces the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The intent has no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
            context.startActivity(intent);
        } else {
            ToastUtil.shortToast(context, missing);
        }
    }
}
