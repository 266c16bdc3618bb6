/*
 * Shows a group's QR card, made of a composite avatar from head_url_list, the group name and a QR
 * bitmap encoding "扫码加入群聊#" plus tid. An expiry line names the day seven days after the server
 * date. A background thread fetches that date from a fixed web host, and the line is posted back
 * to the UI thread. invite decides the QR background and whether the surrounding hint views show.
 * A long press on the card or a tap on container_remove opens a bottom sheet. Its save action
 * captures rll_layout into the gallery and shows a two-second confirmation.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.ljy.util.QRCodeUtil;
import com.aldevan.supercard.utile.DensityUtils;
import com.aldevan.supercard.utile.LogUtils;
import com.aldevan.supercard.utile.ToolUtils;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.aldevan.supercard.views.SynthesizedImageView;
import com.flyco.roundview.RoundLinearLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 群二维码
 */

public class GroupQrCodeActivity extends BaseActivity implements View.OnClickListener {
    TextView text_view1, text_view2;
    ImageView img_qr_code;
    String tid,tname;
    RelativeLayout rl_qr_code;
    RoundLinearLayout rll_layout;
    SynthesizedImageView img_head;
    TextView tv_times,tv_title;
    boolean isOwner;
    String mNet_time;
    int invite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr_code);
        //获取网络时间，显示七天有效期
        new Thread(new Runnable() {
            @Override
            public void run() {
                getNetTime();
            }
        }).start();
        initView();
        generateQRcode(null, null);
    }

    private void initView() {
        invite=getIntent().getIntExtra("invite",0);
        isOwner=getIntent().getBooleanExtra("isOwner",false);
        tname=getIntent().getStringExtra("tname");
        tid=getIntent().getStringExtra("tid");
        ArrayList<String> two_gIcon = new ArrayList<>();
        two_gIcon.clear();
        // The caller must supply head_url_list, because addAll throws on a missing extra.
        two_gIcon.addAll(getIntent().getStringArrayListExtra("head_url_list"));
        rl_qr_code = (RelativeLayout) findViewById(R.id.rl_qr_code);
        text_view1 = (TextView) findViewById(R.id.text_view1);
        text_view2 = (TextView) findViewById(R.id.text_view2);
        rll_layout = (RoundLinearLayout) findViewById(R.id.rll_layout);
        img_qr_code = (ImageView) findViewById(R.id.img_qr_code);
        tv_times = (TextView) findViewById(R.id.tv_times);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_head=findViewById(R.id.img_head);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.container_remove).setOnClickListener(this);
        // The composite avatar is drawn at a 120dp square converted to pixels, and it falls back
        // to the launcher icon when it cannot be built.
        int size= DensityUtils.dp2px(this,120);
        img_head.displayImage(two_gIcon).synthesizedWidthHeight(size, size).defaultImage(R.mipmap.ic_launcher_round).load();

        if (!TextUtils.isEmpty(tname)) {
            tv_title.setText(tname);
        }

        rll_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                cancelDialog2();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_remove:
                initListener();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void initListener() {
        cancelDialog2();
    }


    public void generateQRcode(UserCache usercache, Bitmap centerBmp) {
        // invite 0 gives a white QR background and hides both hint texts and rl_qr_code. Any other
        // value gives a transparent background and shows them. The QR content is the same in both
        // cases.
        if (invite == 0) {
            img_qr_code.setBackgroundColor(getResources().getColor(R.color.white));
            text_view1.setVisibility(View.GONE);
            text_view2.setVisibility(View.GONE);
            rl_qr_code.setVisibility(View.GONE);
        } else {
            img_qr_code.setBackgroundColor(getResources().getColor(R.color.transparent));
            text_view1.setVisibility(View.VISIBLE);
            text_view2.setVisibility(View.VISIBLE);
            rl_qr_code.setVisibility(View.VISIBLE);
        }
        // The payload is the fixed prefix followed by the team id, drawn into a 1000×1000 bitmap.
        Bitmap qr = QRCodeUtil.generateBitmap("扫码加入群聊#"+tid, 1000, 1000,10);
        img_qr_code.setImageBitmap(qr);
    }

    /**
     * 获取网络时间
     **/
    private void getNetTime() {
        URLConnection uc = null;
        try {
            URL url = new URL("http://www.baidu.com");
            uc = url.openConnection();
            uc.connect();
            // getDate reads the response's Date header in milliseconds and gives 0 when the header
            // is absent.
            long ld = uc.getDate();
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ld);
            // Example: a server date of 12-28 plus 7 days formats as "01-04", which gives mm "01",
            // dd "04" and the text "(01月04日)".
            String netTime = formatter.format(getDateAfter(calendar.getTime(),7));
            // The fixed substring positions depend on the "MM-dd" pattern always giving exactly
            // five characters with the dash at index 2.
            String mm=netTime.substring(0,2);
            String dd=netTime.substring(3,5);
            final String timesText = "该二维码7天内("+mm+"月"+dd+"日)有效，重新进入将更新";
            // 界面只能在主线程更新
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_times.setText(timesText);
                }
            });
        } catch (Exception e) {
            // Any failure, such as no network, leaves tv_times showing its layout text.
            e.printStackTrace();
        } finally {
            // Only an HTTP connection has disconnect, so other connection types are left as they
            // are.
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
    }

    /**
     * Setting DATE past the month's end relies on the lenient Calendar rolling over, for example
     * 28 December plus 7 sets day 35, which normalises to 4 January of the next year.
     */
    public static Date getDateAfter(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    /**
     * Parses the "yyyy-MM-dd" format and returns null when parsing fails, after printing the stack
     * trace.
     */
    public static Date StringToDate(String dateStr) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date data = null;
        try {
            data = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    private void cancelDialog2() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_qr_code, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();

        // The menu slides in as a full-width sheet at the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        RelativeLayout rl_pop_qr_code_layout = Utils.findViewsById(inflate, R.id.rll_layout);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        rl_pop_qr_code_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();

        inflate.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.text_storage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //层叠布局保存为图片：
                try {
                    // rll_layout here is the activity's card field, not this dialog's root (that
                    // is rl_pop_qr_code_layout), so the saved image is the QR card itself.
                    rll_layout.setDrawingCacheEnabled(true);
                    rll_layout.buildDrawingCache();
                    Bitmap bm = Bitmap.createBitmap(rll_layout.getDrawingCache());
                    ToolUtils.saveImageToGallery(getApplicationContext(), bm);
                    cancelDialog3();
                }catch (Exception e){
                    LogUtils.e(e.getMessage()+"+=+++++");
                }
                dialog.dismiss();
            }
        });
    }
    private void cancelDialog3() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_new_owner_success, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        // This local rll_layout hides the card field of the same name and refers only to the
        // confirmation layout.
        RelativeLayout rll_layout = Utils.findViewsById(inflate, R.id.rll_layout);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        rll_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT));
        // The user cannot cancel the confirmation; only the 2000 ms timer below removes it.
        dialog.setCancelable(false);
        dialog.show();
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        // The layout shared with the new-owner success dialog is reused here with its text
        // replaced.
        tv_content.setText("已保存到手机相册");
        new Handler().postDelayed(new Runnable(){
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

}
