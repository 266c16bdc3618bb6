package com.aldevan.supercard.ui.chat.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.ui.chat.adapter.ImagePagerAdapterInImageSwitch;
import com.aldevan.supercard.ui.chat.chatutil.BaseZoomableImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Looks at local pictures one page at a time: the paths come in the "photo_list" extra, the page
 * first shown in "current_pos". Each page shows its picture once it becomes the current page.
 */
public class PreviewImageFromLocalActivity extends BaseActivity {
    public static final String EXTRA_PHOTO_LIST = "photo_list";
    public static final String EXTRA_CURRENT_POS = "current_pos";

    private ViewPager viewPager;
    private TextView tvIndex;
    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image_from_local);
        photos = getIntent().getStringArrayListExtra(EXTRA_PHOTO_LIST);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        viewPager = findViewById(R.id.view_pager);
        tvIndex = findViewById(R.id.tv_index);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        viewPager.setAdapter(new ImagePagerAdapterInImageSwitch(this, photos, getLayoutInflater(),
                viewPager.getWidth(), viewPager.getHeight(), this));
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_POS, 0));
    }

    /** Shows the picture of the page at position, which is now the current page. */
    public void updateCurrentImageView(int position) {
        if (position < 0 || position >= photos.size()) {
            return;
        }
        tvIndex.setText((position + 1) + "/" + photos.size());
        View page = viewPager.findViewWithTag(position);
        if (page == null) {
            return;
        }
        BaseZoomableImageView imageView = page.findViewById(R.id.imageView);
        if (imageView.getDrawable() == null) {
            Glide.with(this).load(photos.get(position)).into(imageView);
        }
    }
}
