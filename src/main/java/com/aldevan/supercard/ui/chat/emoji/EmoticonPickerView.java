/*
 * Builds in code a vertical panel holding one 8-column grid whose cells are the 48 emoji plus a
 * final delete key. The adapter and the click listener share one rule: positions below
 * EMOJI.length are emoji, the one after them is delete. A tap is ignored until show() has stored a
 * listener.
 */
package com.aldevan.supercard.ui.chat.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The emoticon panel: a grid of emoji and a delete key. A tap is passed to the listener given to
 * show().
 */
public class EmoticonPickerView extends LinearLayout {
    /** The delete key's value for IEmoticonSelectedListener.onEmojiSelected. */
    private static final String DELETE = "/DEL";
    /**
     * 48 entries, so six full rows of 8 and a seventh row holding only the delete key.
     */
    private static final String[] EMOJI = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "🙂",
            "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "😪", "😫", "😴", "😌", "😛",
            "😜", "😝", "😒", "😓", "😔", "😕", "🙃", "😲", "😷", "😭", "😤", "😡", "👍", "👏",
            "🙏", "💪", "👌", "🌹", "🎉", "❤"
    };

    /**
     * Null until show() is called; taps before then do nothing.
     */
    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context) {
        super(context);
        init(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new EmojiAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // Only the last cell, position 48, is past the array and sends DELETE.
                listener.onEmojiSelected(position < EMOJI.length ? EMOJI[position] : DELETE);
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the panel; picks go to listener from now on. */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        setVisibility(VISIBLE);
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One more than the emoji count, for the delete key at the end.
            return EMOJI.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < EMOJI.length ? EMOJI[position] : DELETE;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView has padding, gravity, size and text set again each time, so no
            // stale content remains.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    getResources().getDisplayMetrics());
            view.setPadding(0, padding, 0, padding);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // The delete key shows ⌫, but a tap on it passes DELETE.
            view.setText(position < EMOJI.length ? EMOJI[position] : "⌫");
            return view;
        }
    }
}
