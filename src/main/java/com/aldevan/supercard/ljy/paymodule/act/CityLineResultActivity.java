/*
 * Shows the result of a paid order that comes with a QR code. The base class queries the order and
 * hands the result here; this class fills in the price and goods name, renders bean.getWriteoff()
 * as a QR bitmap, and may show a reward dialog. Tapping the QR image asks for confirmation, then
 * saves the bitmap as a JPEG in an album folder on external storage and registers it with the
 * system gallery.
 */
package com.aldevan.supercard.ljy.paymodule.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldevan.supercard.dialog.YouBeiDialog;
import com.aldevan.supercard.ljy.paymodule.bean.PayResultBean;
import com.aldevan.supercard.utile.QRCode;
import com.aldevan.supercard.utile.ToastUtil;
import com.zhihu.matisse.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class CityLineResultActivity extends PayResultActivity {

    @BindView(com.aldevan.supercard.R.id.name_tv)
    TextView mTvGoodsName;
    @BindView(R.id.image)
    ImageView mImgQrCode;
    @BindView(com.aldevan.supercard.R.id.pay_price_tv)
    TextView mTvPayPrice;
    /**
     * Set by onOrderQueryResponse and read later when the user confirms saving.
     */
    private Bitmap mQrCodeBitmap;
    /**
     * Reused for the save confirmation prompt; both of its buttons dismiss it.
     */
    private PromptDialog mPrompDialog;

    @Override
    void onOrderQueryResponse(PayResultBean bean) {
        mTvPayPrice.setText(bean.getAmount() + "");
        mTvGoodsName.setText(bean.getGoodsname());
        mQrCodeBitmap = QRCode.createQRCode(bean.getWriteoff());
        mPrompDialog = new PromptDialog(this);
        mImgQrCode.setImageBitmap(mQrCodeBitmap);
        // The reward count arrives as a string; it is parsed as a double and truncated toward
        // zero, so "2.9" shows 2 in the dialog.
        if (bean.getUbest() != null && !TextUtils.isEmpty(bean.getUbest().getCount())) {
            new YouBeiDialog(this, (int) Double.parseDouble(bean.getUbest().getCount())).show();
        }

    }

    @OnClick({com.aldevan.supercard.R.id.TOP_LEFT_IMAGEVIEW, com.aldevan.supercard.R.id.back_home, R.id.image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.aldevan.supercard.R.id.TOP_LEFT_IMAGEVIEW:
                finish();
                break;
            case com.aldevan.supercard.R.id.back_home:
                break;
            case R.id.image:
                // The dialog is created only after the order data arrives, so a tap before that is
                // ignored.
                if (mPrompDialog == null) {
                    break;
                }
                mPrompDialog.showWarnAlert("保存图片", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        mPrompDialog.dismiss();
                    }
                }), new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        mPrompDialog.dismiss();
                        saveImageToGallery(CityLineResultActivity.this, mQrCodeBitmap);
                    }
                }));
                break;
        }
    }

    /**
     * 保存图片到图库
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "优享生活相册");
        // If the folder can't be created, opening the output stream below fails and the save ends
        // with the failure toast.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Naming the file by the current millisecond time keeps saves distinct unless two happen
        // within the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The inner finally closes the stream even if compress or flush throws; quality 100 is
            // the highest JPEG quality.
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.shortToast(context, "保存失败");
            // Returning early means a failed write never reaches the gallery insert or the scan
            // broadcast.
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage adds the file to the media store as its own entry; a missing file is
            // only logged, and the scan broadcast still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsoluteFile())));
    }

    /**
     * Supplies the layout that the base class inflates in onCreate before it binds views.
     */
    @Override
    int getConentView() {
        return com.aldevan.supercard.R.layout.activity_city_line_result;
    }

}
