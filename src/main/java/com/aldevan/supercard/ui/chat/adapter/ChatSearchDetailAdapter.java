/*
 * Lists the individual messages matched inside one conversation. Each row shows the sender name, a
 * formatted timestamp and the message content, with every literal occurrence of the keywords
 * coloured #DBC48C by matcherSearchTitle. The constructor casts the context to
 * ChatSearchDetailActivity, whose id, name and tnames fields later fill the launch intent. Tapping
 * a row opens ChatActivity at that message, using its uuid, chat type, target account, display
 * name and icon. setList must supply non-null keywords before rows bind, because binding passes
 * them to Pattern.quote.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.RecentContactBean;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.chat.activity.ChatSearchDetailActivity;
import com.aldevan.supercard.views.SynthesizedImageView;
import com.easemob.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatSearchDetailAdapter extends RecyclerView.Adapter<ChatSearchDetailAdapter.MyViewHolder> {
    private Context context;
    private List<RecentContactBean> list;
    ChatSearchDetailActivity activity;
    String keywords;
    /**
     * Replaces both the rows and the highlight keywords together, then rebinds every row so old
     * rows are not shown with new keywords.
     */
    public void setList(List<RecentContactBean> list,String keywords) {
        this.list = list;
        this.keywords=keywords;
        notifyDataSetChanged();
    }

    /**
     * The context must be a ChatSearchDetailActivity; otherwise the cast throws
     * ClassCastException.
     */
    public ChatSearchDetailAdapter(Context context) {
        this.context=context;
         activity = (ChatSearchDetailActivity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_get_visitors_list_item3, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RecentContactBean bean = list.get(position);
        final RequestOptions defaultOptions = new RequestOptions();
        defaultOptions.placeholder(R.mipmap.loading);
        defaultOptions.error(R.mipmap.loading);
        holder.tv_name.setText(bean.getName());
        // getTime is treated as epoch milliseconds, since it is passed to the Date(long)
        // constructor.
        holder.tv_times.setText(DateUtils.getTimestampString(new Date(bean.getTime())));
        // Keywords are matched literally, so characters such as "." or "*" in a search only match
        // themselves.
        holder.tv_time.setText(matcherSearchTitle(Color.parseColor("#DBC48C"),bean.getContent(),keywords));

        SpannableString spannableString = new SpannableString(bean.getContent());
        Pattern p = Pattern.compile(Pattern.quote(keywords));
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Visibility is set on every bind because recycled holders keep whatever state an earlier
        // row left behind.
        if ("单聊".equals(bean.getChatType())) {//单聊
            holder.img_heads.setVisibility(View.VISIBLE);
            holder.img_synthes.setVisibility(View.GONE);
            Glide.with(context).load(list.get(position).getIcon()).apply(defaultOptions).into(holder.img_heads);
        }else {//群聊
            holder.img_heads.setVisibility(View.VISIBLE);
            holder.img_synthes.setVisibility(View.GONE);
            Glide.with(context).load(list.get(position).getIcon()).apply(defaultOptions).into(holder.img_heads);
        }
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (context,ChatActivity.class);
                intent.putExtra("chatType",list.get(position).getChatType());
                // For single chats, the target account and title come from the activity's id and
                // name fields. For groups, the row's contact id and the activity's tnames are used
                // instead.
                if ("单聊".equals(list.get(position).getChatType())) {//单聊
                    intent.putExtra("accid",activity.id);
                    intent.putExtra("name",activity.name);
                }else {//群聊
                    intent.putExtra("accid",list.get(position).getContactId());
                    intent.putExtra("name",activity.tnames);
                }
                // The uuid of the matched message is passed along with the chat type and icon.
                intent.putExtra("uuid",list.get(position).getUuid());
                intent.putExtra("imageUrl",list.get(position).getIcon());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }
    /**
     * Formats in 24-hour hours and minutes using the default time zone. For example, 3,600,000 ms
     * in a UTC zone gives "01:00". A null argument throws NullPointerException when it is unboxed.
     */
    public static String getDateTimeFromMillisecond(Long dateTime) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String date = sdf.format(new Date(dateTime));
        result = date;
        return result;
    }



    /**
     * Finds successive non-overlapping literal occurrences of the keyword and colours each one.
     * For example, text "abcab" with keyword "ab" gets spans at [0,2) and [3,5).
     * EXCLUSIVE_EXCLUSIVE spans do not grow when text is inserted at their edges.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        // the keyword is matched literally, not as a regular expression
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * Holds one row's child views, looked up once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img_heads;
        LinearLayout ll_layout;
        TextView tv_name;
        TextView tv_time;
        TextView tv_times;
        SynthesizedImageView img_synthes;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            img_heads = (CircleImageView) itemView.findViewById(R.id.img_heads);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            img_synthes = (SynthesizedImageView) itemView.findViewById(R.id.img_synthes);
            tv_times = (TextView) itemView.findViewById(R.id.tv_times);
        }
    }
}
