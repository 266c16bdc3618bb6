package com.aldevan.supercard.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.ui.chat.chatutil.BaseZoomableImageView;
import com.bumptech.glide.Glide;

/**
 * Shows the picture just taken ("ImageFilePath", its scaled copy) before it is sent. 发送 answers
 * with "RESULT_SEND", 重拍 with "RESULT_RETAKE"; both carry the paths given.
 */
public class PreviewImageFromCameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image_from_camera);
        BaseZoomableImageView imageView = findViewById(R.id.imageView);
        Glide.with(this).load(getIntent().getStringExtra("ImageFilePath")).into(imageView);
        findViewById(R.id.tv_send).setOnClickListener(v -> answer("RESULT_SEND"));
        findViewById(R.id.tv_retake).setOnClickListener(v -> answer("RESULT_RETAKE"));
    }

    private void answer(String choice) {
        Intent data = new Intent();
        data.putExtras(getIntent());
        data.putExtra(choice, true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Neither sent nor retaken: the chat reads the answer's flags, so it gets an answer without
        // them.
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }
}
