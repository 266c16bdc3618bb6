package me.kareluo.imaging;

import android.graphics.Bitmap;

/** Sticky EventBus message of the image editor: ttype "编辑图片得到bitmap" carries the edited bitmap. */
public class EventBusInfo {
    private String ttype;
    private Bitmap bitmap;

    public String getTtype() {
        return ttype;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
