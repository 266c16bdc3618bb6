/*
 * Flattens the list of units into rows: each unit gives one group row, followed by its child rows
 * while it is unfolded. getItemCount, getItemViewType, getUnit and getItem each walk the units and
 * subtract every unit's row count until the position falls inside one. The view type picks the
 * layout to inflate, and only group holders get a click listener, which flips that unit's folded
 * flag and refreshes the whole list. The fold state lives in the caller's Unit objects, so rows
 * are recomputed from them on every call.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Two-level list: each Unit is a group row followed by its child rows. Tapping a group row folds
 * or unfolds its children. Subclasses fill the rows in onBindView; getItem gives the group or the
 * child at a row.
 */
public abstract class FoldableRecyclerViewAdapter<G, C> extends RecyclerView.Adapter<FoldableRecyclerViewAdapter.FoldableViewHolder> {

    /**
     * The view type picks which of the two layouts onCreateViewHolder inflates.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /** A group and its children; folded hides the children. */
    public static class Unit<G, C> {
        public G group;
        public List<C> children;
        /**
         * False by default, so each unit starts unfolded.
         */
        public boolean folded;

        public Unit(G group, List<C> children) {
            this.group = group;
            this.children = children;
        }
    }

    /** A row that looks its views up once. */
    public static class FoldableViewHolder extends RecyclerView.ViewHolder {
        /**
         * A view is looked up once per holder; an id that is not found is stored as null and
         * looked up again on the next call.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public FoldableViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }

    /**
     * The holder class marks the row kind; onBindViewHolder attaches the fold click only to this
     * class.
     */
    public static class GroupViewHolder extends FoldableViewHolder {
        public GroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ChildViewHolder extends FoldableViewHolder {
        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected final Context mContext;
    private final int groupLayoutId;
    private final int childLayoutId;
    private final List<Unit<G, C>> units;

    public FoldableRecyclerViewAdapter(Context context, int groupLayoutId, int childLayoutId, List<Unit<G, C>> units) {
        this.mContext = context;
        this.groupLayoutId = groupLayoutId;
        this.childLayoutId = childLayoutId;
        this.units = units;
    }

    public abstract void onBindView(FoldableViewHolder holder, int position);

    /** The unit the row at position belongs to. */
    public Unit<G, C> getUnit(int position) {
        // Example: unit A has 3 children and is unfolded (4 rows), unit B is folded (1 row);
        // position 4 fails 4 < 4 for A, becomes 0, and falls in B.
        for (Unit<G, C> unit : units) {
            int size = rowCount(unit);
            if (position < size) {
                return unit;
            }
            position -= size;
        }
        // The message shows the position left over after subtracting every unit's rows, not the
        // position asked for.
        throw new IndexOutOfBoundsException("row " + position);
    }

    /** The group (G) or the child (C) shown at position. */
    public Object getItem(int position) {
        for (Unit<G, C> unit : units) {
            int size = rowCount(unit);
            if (position < size) {
                // Row 0 of a unit is its group; row k is child k - 1, so position 2 in unit A
                // above gives A's second child.
                return position == 0 ? unit.group : unit.children.get(position - 1);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("row " + position);
    }

    private int rowCount(Unit<G, C> unit) {
        // A unit whose children are null counts as its group row only.
        return 1 + (unit.folded || unit.children == null ? 0 : unit.children.size());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Unit<G, C> unit : units) {
            count += rowCount(unit);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (Unit<G, C> unit : units) {
            int size = rowCount(unit);
            if (position < size) {
                return position == 0 ? TYPE_GROUP : TYPE_CHILD;
            }
            position -= size;
        }
        // A position past the last row falls back to the child type instead of throwing.
        return TYPE_CHILD;
    }

    @NonNull
    @Override
    public FoldableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_GROUP) {
            return new GroupViewHolder(inflater.inflate(groupLayoutId, parent, false));
        }
        return new ChildViewHolder(inflater.inflate(childLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FoldableViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, because the one passed to onBindViewHolder
                // can be stale by then; NO_POSITION while the list is being laid out is ignored.
                int row = holder.getAdapterPosition();
                if (row == RecyclerView.NO_POSITION) {
                    return;
                }
                Unit<G, C> unit = getUnit(row);
                unit.folded = !unit.folded;
                // A full refresh is used because folding changes the number of rows after the
                // group.
                notifyDataSetChanged();
            });
        }
        // Runs after the fold listener is set, so a subclass that sets its own click listener on a
        // group row's itemView replaces the folding.
        onBindView(holder, position);
    }
}
