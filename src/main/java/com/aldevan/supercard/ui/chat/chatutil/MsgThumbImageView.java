package com.aldevan.supercard.ui.chat.chatutil;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * The picture of an image, video or map message in its bubble: loaded at the bubble's size,
 * cropped to it with rounded corners, over the bubble's mask drawable.
 */
public class MsgThumbImageView extends AppCompatImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A local picture (or a video, whose first frame is shown). ext names its file type. */
    public void loadAsPath(String path, int width, int height, int maskId, String ext) {
        if (TextUtils.isEmpty(path)) {
            loadAsResource(0, maskId);
            return;
        }
        load(path, width, height, maskId);
    }

    /** A picture on the network, such as a map snapshot. */
    public void loadAsPath2(String url, int width, int height, int maskId, String ext) {
        loadAsPath(url, width, height, maskId, ext);
    }

    /** A drawable of the app; 0 shows only the mask. */
    public void loadAsResource(int resId, int maskId) {
        setBackgroundResource(maskId);
        if (resId == 0) {
            setImageDrawable(null);
        } else {
            setImageResource(resId);
        }
    }

    private void load(Object model, int width, int height, int maskId) {
        setBackgroundResource(maskId);
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(corner()))
                .placeholder(maskId)
                .error(maskId);
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(getContext()).load(model).apply(options).into(this);
    }

    private int corner() {
        return (int) (8 * getResources().getDisplayMetrics().density);
    }
}
