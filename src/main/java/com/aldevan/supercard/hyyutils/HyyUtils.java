package com.aldevan.supercard.hyyutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: input filters, pictures and dates, and IM user data.
 */
public class HyyUtils {

    /** Refuses spaces typed into the field. */
    public static void setEditTextInputSpace(EditText editText) {
        addFilter(editText, (source, start, end, dest, dstart, dend) ->
                source.toString().contains(" ") ? source.toString().replace(" ", "") : null);
    }

    /** At most maxLength characters. */
    public static void setEditTextLengthLimit(EditText editText, int maxLength) {
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    /** Type 1 lets only letters and digits in. */
    public static void setLimit(EditText editText, int type) {
        if (type == 1) {
            addFilter(editText, (source, start, end, dest, dstart, dend) -> {
                String text = source.subSequence(start, end).toString();
                String kept = text.replaceAll("[^A-Za-z0-9]", "");
                return kept.equals(text) ? null : kept;
            });
        }
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    /** Fetches these IM accounts' user info into the IM client's cache. */
    public static void fetchUserInfo(List<String> accounts) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts);
    }

    /** The first frame of the video at the URL or path; null when it can't be read. */
    public static Bitmap getVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The picture at the URL, downloaded on the calling thread; null when it can't be had. */
    public static Bitmap returnBitMap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The picture as a JPEG file in the cache, its quality lowered until it is under 100 KB. */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(Utils.getApp().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.writeTo(os);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /** Milliseconds of the date written in the pattern; 0 when it can't be read. */
    public static long getStringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Renews the team's icon after its members changed: the avatars of its first nine members are
     * combined into one picture, which is uploaded and set as the team icon. Nothing changes when
     * a step fails.
     */
    public static void updateGroup(Context context, String tid) {
        final Context appContext = context.getApplicationContext();
        NIMClient.getService(TeamService.class).queryMemberList(tid).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS || members == null || members.isEmpty()) {
                    return;
                }
                List<String> accounts = new ArrayList<>();
                for (TeamMember member : members) {
                    accounts.add(member.getAccount());
                }
                NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                        if (code != ResponseCode.RES_SUCCESS || users == null) {
                            return;
                        }
                        List<String> avatars = new ArrayList<>();
                        for (int i = 0; i < users.size() && i < 9; i++) {
                            avatars.add(users.get(i).getAvatar());
                        }
                        combineAndSetIcon(appContext, tid, avatars.toArray(new String[0]));
                    }
                });
            }
        });
    }

    private static void combineAndSetIcon(Context context, String tid, String[] avatars) {
        CombineBitmap.init(context)
                .setLayoutManager(new WechatLayoutManager())
                .setGapColor(Color.parseColor("#EEEEEE"))
                .setGap(2)
                .setSize(50)
                .setUrls(avatars)
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        File iconFile = compressImage(bitmap);
                        if (iconFile == null) {
                            return;
                        }
                        NIMClient.getService(NosService.class).upload(iconFile, "image/jpeg").setCallback(new RequestCallbackWrapper<String>() {
                            @Override
                            public void onResult(int code, String url, Throwable exception) {
                                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                                    NIMClient.getService(TeamService.class).updateTeam(tid, TeamFieldEnum.ICON, url);
                                }
                            }
                        });
                    }
                })
                .build();
    }
}
