/*
 * Feeds a RecyclerView from one flat list in which some entries serve as time-group headers and
 * the rest as person rows. getItemViewType picks the row kind from each entry's timeStr,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the same
 * index. setData replaces or appends to that shared list, and three listener setters let the host
 * react to the status button, the whole row and the delete button. onCreateViewHolder must run
 * before any bind, since it stores the Context that Glide and the color lookups use.
 */
package com.aldevan.supercard.ui.personal.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.aldevan.supercard.R
import com.aldevan.supercard.bean.GetApplyVisitListNewBean
import com.flyco.roundview.RoundTextView
import de.hdodenhof.circleimageview.CircleImageView

class CheckApplyNewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Headers and person rows share this list, so list index and adapter position are the same.
     */
    private var mDatas: MutableList<GetApplyVisitListNewBean.DataBean.dayBean.ListBean> = mutableListOf()
    private val TIME_VIEW_TYPE = 1
    private var DATA_VIEW_TYPE = 0
    /**
     * Set in onCreateViewHolder; binding a DataViewHolder before that would throw because it is
     * still uninitialized.
     */
    lateinit var context: Context
    fun getTIME_VIEW_TYPE(): Int {
        return TIME_VIEW_TYPE
    }

    fun getDATA_VIEW_TYPE(): Int {
        return DATA_VIEW_TYPE
    }

    // Group labels ("today", "a day ago", ...) are shown as header rows
    override fun getItemViewType(position: Int): Int {
        // Only an exact match with one of the four labels makes a header; any other text, or null,
        // falls through to a data row.
        return if (mDatas[position].timeStr != null && mDatas[position].timeStr == "今天") {
            TIME_VIEW_TYPE
        } else if (mDatas[position].timeStr != null && mDatas[position].timeStr == "一天前") {
            TIME_VIEW_TYPE
        } else if (mDatas[position].timeStr != null && mDatas[position].timeStr == "一周前") {
            TIME_VIEW_TYPE
        } else if (mDatas[position].timeStr != null && mDatas[position].timeStr == "一月前") {
            TIME_VIEW_TYPE
        } else {
            DATA_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Overwritten on every inflate with the parent's Context, which later binds reuse.
        this.context = parent.context
        return if (viewType == TIME_VIEW_TYPE) {
            TimeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.check_applay_new_time_item, parent, false))
        } else {
            DataViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_check_apply_list_item, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimeViewHolder -> {
                holder.time.text = mDatas[position].timeStr
            }
            is DataViewHolder -> {
                // The same loading image covers both the pending and the failed load, so a null or
                // broken avatarUrl still shows it.
                val options = RequestOptions().placeholder(R.mipmap.loading).error(R.mipmap.loading)
                Glide.with(context)
                        .load(mDatas[position].avatarUrl)
                        .apply(options)
                        .into(holder.img_heads)
                holder.tv_name.text = mDatas[position].name
                holder.tv_company.text = mDatas[position].companyName
                holder.tv_pos.text = mDatas[position].position
                // The flag is compared as the string "1"; any other value, null included, hides
                // the badge.
                if ("1" == mDatas[position].isProfileUpgrade) {
                    holder.imgs.visibility = View.VISIBLE
                } else {
                    holder.imgs.visibility = View.GONE
                }
                // Status 1 gets the grey, already-accepted styling; every other status gets the
                // active button. Both branches set text, background, radius and text color, so a
                // recycled holder never keeps the previous row's style.
                if (mDatas[position].status == 1) {
                    holder.tv_status.text = "已接受"
                    holder.tv_status.delegate.setBackgroundColor(context.resources.getColor(R.color.chat_bg))
                    holder.tv_status.delegate.setCornerRadius(40)
                    holder.tv_status.setTextColor(Color.parseColor("#999999"))
                } else {
                    holder.tv_status.text = "接受"
                    holder.tv_status.delegate.setBackgroundColor(context.resources.getColor(R.color.topbar_text))
                    holder.tv_status.delegate.setCornerRadius(40)
                    holder.tv_status.setTextColor(Color.parseColor("#ffffff"))
                }
                holder.tv_status.setOnClickListener {
                    // The position is read at click time rather than captured at bind, so inserts
                    // or removals after binding don't hand the listener a stale index.
                    // NO_POSITION, for a row being removed or not yet laid out, skips the
                    // callback.
                    val pos = holder.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    mBtnClickListener?.invoke(mDatas[pos], pos)
                }
                holder.itemView.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    mItemClickListener?.invoke(mDatas[pos])
                }
                holder.btnDelete.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    mDeleteClickListener?.invoke(mDatas[pos], pos)
                }
            }
        }

    }


    /**
     * Stays null until setOnBtnClickListener is called, and the safe call then makes a status
     * click do nothing.
     */
    private var mBtnClickListener: ((bean: GetApplyVisitListNewBean.DataBean.dayBean.ListBean, position: Int) -> Unit)? = null
    fun setOnBtnClickListener(listener: ((GetApplyVisitListNewBean.DataBean.dayBean.ListBean, Int) -> Unit)?) {
        mBtnClickListener = listener
    }

    private var mDeleteClickListener: ((bean: GetApplyVisitListNewBean.DataBean.dayBean.ListBean, position: Int) -> Unit)? = null
    fun setOnDeleteClickListener(listener: ((GetApplyVisitListNewBean.DataBean.dayBean.ListBean, Int) -> Unit)?) {
        mDeleteClickListener = listener
    }

    private var mItemClickListener: ((bean: GetApplyVisitListNewBean.DataBean.dayBean.ListBean) -> Unit)? = null
    fun setOnItemClickListener(listener: ((GetApplyVisitListNewBean.DataBean.dayBean.ListBean) -> Unit)?) {
        mItemClickListener = listener
    }

    /**
     * Page 0 replaces everything with a full refresh; any other page appends. For example, 10
     * existing rows plus a 5-item page gives notifyItemRangeInserted(10, 5), so only the new rows
     * are bound.
     */
    fun setData(list: ArrayList<GetApplyVisitListNewBean.DataBean.dayBean.ListBean>, page: Int) {
        if (page == 0) {
            mDatas.clear()
            mDatas.addAll(list)
            notifyDataSetChanged()
        } else {
            val temp = mDatas.size
            mDatas.addAll(list)
            notifyItemRangeInserted(temp, list.size)
        }
    }

    /**
     * Returns the live backing list rather than a copy; changing it directly skips the notify
     * calls, so the view won't refresh by itself.
     */
    val data: MutableList<GetApplyVisitListNewBean.DataBean.dayBean.ListBean> get() = mDatas

    /**
     * Looks up its child views once at creation so binds don't repeat findViewById.
     */
    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var holderPosition: Int = 0
        var tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        var tv_company = itemView.findViewById<TextView>(R.id.tv_company)
        var tv_pos = itemView.findViewById<TextView>(R.id.tv_pos)
        var img_heads = itemView.findViewById<CircleImageView>(R.id.img_heads)
        var ll_layout = itemView.findViewById<LinearLayout>(R.id.ll_layout)
        var tv_status = itemView.findViewById<RoundTextView>(R.id.tv_status)
        var btnDelete = itemView.findViewById<LinearLayout>(R.id.btnDelete)
        var imgs = itemView.findViewById<ImageView>(R.id.imgs)
    }

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var time = itemView.findViewById<TextView>(R.id.time)
        var holderPosition: Int = 0
    }
}
