/*
 * Gathers static helpers that keep no state of their own: input filters appended to an EditText,
 * requests to and lookups in the NetEase IM client, a timed red-packet dialog, and bitmap, file
 * and date conversions. The name lookups read only the IM client's local user cache, so an account
 * must have been fetched, for instance through fetchUserInfo, before getName or cancelDialog4 can
 * show its name. updateGroup chains asynchronous steps: the member list, then the members' user
 * info, then a combined avatar picture that compressImage writes to a file, then an upload whose
 * URL becomes the team icon.
 */
package com.aldevan.supercard.hyyutils;

import android.content.Context;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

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
        // Returning null keeps the typed text; otherwise the whole source comes back without
        // spaces, so pasting "a b c" inserts "abc".
        addFilter(editText, (source, start, end, dest, dstart, dend) ->
                source.toString().contains(" ") ? source.toString().replace(" ", "") : null);
    }

    /** At most maxLength characters. */
    public static void setEditTextLengthLimit(EditText editText, int maxLength) {
        // Appended after any filters already set, so an earlier space or character filter keeps
        // working alongside the limit.
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    /** Type 1 lets only letters and digits in. */
    public static void setLimit(EditText editText, int type) {
        if (type == 1) {
            addFilter(editText, (source, start, end, dest, dstart, dend) -> {
                // Only the slice from start to end is the newly typed text; for "ab_1 " the filter
                // returns "ab1", and null when nothing had to go.
                String text = source.subSequence(start, end).toString();
                String kept = text.replaceAll("[^A-Za-z0-9]", "");
                return kept.equals(text) ? null : kept;
            });
        }
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        // The current filters are copied and this one is added at the end, so each call stacks
        // another filter, and calling twice runs the same check twice.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    /** Fetches these IM accounts' user info into the IM client's cache. */
    public static void fetchUserInfo(List<String> accounts) {
        // The call's result is not waited for; the fetched info lands in the cache that getName
        // and cancelDialog4 read.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts);
    }

    /** The IM user name of the account from the client's cache; "" when it isn't cached. */
    public static String getName(String accid) {
        // A linear scan of the cached users; a null account or a null cache list yields "", as an
        // uncached account does.
        List<NimUserInfo> infos = NIMClient.getService(UserService.class).getAllUserInfo();
        if (accid != null && infos != null) {
            for (NimUserInfo info : infos) {
                if (accid.equals(info.getAccount())) {
                    return info.getName();
                }
            }
        }
        return "";
    }

    /**
     * Makes the account an IM friend: at once with addDirectly, else as a request carrying msg.
     */
    public static void doAddFriend(String msg, boolean addDirectly, String account) {
        // DIRECT_ADD makes the friendship at once; VERIFY_REQUEST sends msg as a request the other
        // account must accept.
        VerifyType verifyType = addDirectly ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg));
    }

    /**
     * Tells that the red packet sent by sendAccid is gone: a dialog with the sender's avatar and
     * name that closes itself after two seconds.
     */
    public static void cancelDialog4(Activity activity, String sendAccid) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_chat_person2, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        RelativeLayout popRelative = view.findViewById(R.id.pop_relative);
        // The content is sized to the full screen width, with its height following the content.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        popRelative.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);

        String userName = "";
        String userUrl = "";
        List<NimUserInfo> infos = NIMClient.getService(UserService.class).getAllUserInfo();
        // The sender is looked up only in the local cache; if absent, name and avatar stay "" and
        // Glide shows default_bg2 from the error option.
        for (NimUserInfo info : infos) {
            if (info.getAccount().equals(sendAccid)) {
                userName = info.getName();
                userUrl = info.getAvatar();
                break;
            }
        }
        ImageView headImg = view.findViewById(R.id.img_head2);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_bg2).error(R.mipmap.default_bg2);
        Glide.with(activity).load(userUrl).apply(options).into(headImg);
        ((TextView) view.findViewById(R.id.tv_name2)).setText(userName);
        ((TextView) view.findViewById(R.id.tv_top2)).setText("的红包");
        ((TextView) view.findViewById(R.id.tv_greeting2)).setText("手慢了，红包派完了");
        // The open button and the check-more row are hidden, leaving rl_del as the only control.
        view.findViewById(R.id.open_bag).setVisibility(View.GONE);
        view.findViewById(R.id.rl_check_more).setVisibility(View.GONE);
        view.findViewById(R.id.rl_del).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            // Skipped when the user already closed the dialog or the activity is finishing, so no
            // dismiss reaches a window that is going away.
            if (dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
        }, 2000);
    }

    /** The first frame of the video at the URL or path; null when it can't be read. */
    public static Bitmap getVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // "http" also matches "https"; those sources load over the network with no extra
            // headers, and anything else is read as a local path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
            // A null url fails at startsWith inside the try and, like any unreadable source,
            // returns null.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Release runs on every path; an exception from it is dropped so it can't replace
                // the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The picture at the URL, downloaded on the calling thread; null when it can't be had. */
    public static Bitmap returnBitMap(String url) {
        // The stream closes on every path; on the main thread Android's default network check
        // throws a RuntimeException, which ends here as null, and undecodable data also gives
        // null.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect and the bytes can be much larger
        // than a JPEG of the same picture.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The picture as a JPEG file in the cache, its quality lowered until it is under 100 KB. */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls by 10 from 90 and stops at 10 even if the picture is still too big; for
        // 300 KB at 90, 180 KB at 80 and 95 KB at 70, it stops at 70.
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The name is the current time in milliseconds, so two calls in the same millisecond write
        // the same file.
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
            // Parsing follows the device's default locale; a null date or pattern, or text not
            // matching the pattern such as "abc" for "yyyy-MM-dd", gives 0, the same value as the
            // epoch itself.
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
        // The application context outlives the caller, so the asynchronous chain below holds no
        // reference to an activity.
        final Context appContext = context.getApplicationContext();
        NIMClient.getService(TeamService.class).queryMemberList(tid).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                // A failed query or an empty team ends the chain with the icon unchanged.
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
                        // At most the first nine users in the returned order are used; a team of
                        // 12 gives 9 avatars, a team of 4 gives 4.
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
        // build starts loading the avatars and drawing them into one grid at size 50 with gap 2
        // filled with #EEEEEE, handing the picture to onComplete.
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
                        // The combined picture is written as a JPEG under 100 KB where quality
                        // allows; a null file means no upload.
                        File iconFile = compressImage(bitmap);
                        if (iconFile == null) {
                            return;
                        }
                        NIMClient.getService(NosService.class).upload(iconFile, "image/jpeg").setCallback(new RequestCallbackWrapper<String>() {
                            @Override
                            public void onResult(int code, String url, Throwable exception) {
                                // Only a successful upload with a non-empty URL replaces the
                                // team's ICON field; otherwise the old icon stays.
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
