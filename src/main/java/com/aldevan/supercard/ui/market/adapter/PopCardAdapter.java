/*
 * Lists the user's own profiles (GetMyProfilesBean.Data) in a swipeable list built on the daimajia
 * BaseSwipeAdapter. generateView inflates item_swipe1 and sets up the SwipeLayout found through
 * getSwipeLayoutResourceId, and fillValues fills the row's texts and avatar for a position.
 * fillValues also wires the row's buttons to call back into the MyBusinessCardFragment given to
 * the constructor. Choosing or deleting a profile is passed on by list index, and each such action
 * closes every open swipe item.
 */
package com.aldevan.supercard.ui.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetMyProfilesBean;
import com.aldevan.supercard.ui.mycard.fragment.MyBusinessCardFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopCardAdapter extends BaseSwipeAdapter {
    private Context context;
    public List<GetMyProfilesBean.Data> list = new ArrayList<>();
    /**
     * Receives chooseUserProfile and deleteUserProfile calls with indexes into list, so its own
     * data has to be in the same order as this adapter's list.
     */
    MyBusinessCardFragment activity;


    public PopCardAdapter(Context context, int type, MyBusinessCardFragment activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {

        // Inflated without a parent, so the list view attaches the returned row itself.
        View v = View.inflate(context, R.layout.item_swipe1, null);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.setSwipeEnabled(true);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        // With click-to-close on, tapping an open item's surface swipes it shut.
        swipeLayout.setClickToClose(true);
        swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return v;
    }

    /**
     * Runs each time a row is shown, so the listeners below are replaced with ones bound to the
     * current position.
     */
    @Override
    public void fillValues(final int position, View view) {
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_pos = (TextView) view.findViewById(R.id.tv_pos);
        TextView tv_company = (TextView) view.findViewById(R.id.tvCompanyName);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView img_card = (ImageView) view.findViewById(R.id.img_card);
        TextView tv_open = (TextView) view.findViewById(R.id.swipe_open);
        TextView tv_delete = (TextView) view.findViewById(R.id.swipe_delete);
        tv_name.setText(list.get(position).getName());
        tv_pos.setText(list.get(position).getPosition());
        tv_company.setText(list.get(position).getCompanyName());
        Glide.with(context).load(list.get(position).getAvatarUrl()).into(img_card);


        // The rl_check area and the swipe_open button do the same thing: choose the profile at
        // this position and close open items.
        view.findViewById(R.id.rl_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.chooseUserProfile(position);
                closeAllItems();
            }
        });


        // Only the first profile shows the img marker; both branches set visibility so reused rows
        // are reset.
        if (position == 0){
            img.setVisibility(View.VISIBLE);
        }else {
            img.setVisibility(View.GONE);
        }


        // The Integer 333 is posted on the default EventBus before the items close and the
        // fragment deletes the profile, so subscribers get it first.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(333);
                closeAllItems();
                activity.deleteUserProfile(position);
            }
        });



        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.chooseUserProfile(position);
                closeAllItems();
            }
        });




    }


    @Override
    public int getCount() {
        // Reads size directly, so addList must never be given null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    public void addList(List<GetMyProfilesBean.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

}
