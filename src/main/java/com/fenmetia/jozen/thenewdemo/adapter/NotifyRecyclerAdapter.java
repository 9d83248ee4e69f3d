/*
 * Binds notification entries into list rows and, once the list holds enough entries, adds one
 * footer row after them. getItemCount and getItemViewType agree on where the footer is: it sits at
 * index contentList.size() and exists only when the list holds 20 or more entries. Binding the
 * footer stores its holder in a field and calls iLoadingFooter.freshData. setFooterShow later
 * toggles the loading area of that stored footer. Body rows are drawn in gray when their idLogWarn
 * is below oldReadNumber.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Interface.ILoadingFooter;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.javaBean.NotifyMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows notification messages. Once the list holds 20 or more entries, a row after them is bound
 * as a loading footer, and binding that footer asks iLoadingFooter for more data.
 */
public class NotifyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NotifyMessageBean.DataBean.ListBean> contentList;
    /**
     * View type codes that onCreateViewHolder compares against; getItemViewType returns only
     * TYPE_FOOT or TYPE_BODY.
     */
    private int TYPE_FOOT = 0;
    private int TYPE_BODY = 1;
    private int TYPE_BODY_PAY = 2;
    /**
     * Holder of the footer bound most recently. It stays null until a footer row is bound, and
     * while it is null setFooterShow does nothing.
     */
    private FootViewHolder footViewHolder;
    private ILoadingFooter iLoadingFooter;
    /**
     * Read threshold: 0 turns graying off; otherwise any entry whose idLogWarn is below this value
     * is drawn in gray.
     */
    private int oldReadNumber;

    public NotifyRecyclerAdapter(Context context, List<NotifyMessageBean.DataBean.ListBean> contentList, ILoadingFooter iLoadingFooter, int oldReadNumber) {
        this.context = context;
        this.contentList = contentList;
        this.iLoadingFooter = iLoadingFooter;
        this.oldReadNumber = oldReadNumber;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_BODY and TYPE_BODY_PAY gets the footer layout, and that
        // includes TYPE_FOOT.
        if (viewType == TYPE_BODY) {
            View view = LayoutInflater.from(context).inflate(R.layout.operator_notify_item, parent, false);
            return new BodyViewHolder(view);
        } else if (viewType == TYPE_BODY_PAY) {    //充值类信息
            View view = LayoutInflater.from(context).inflate(R.layout.recharge_notify_item, parent, false);
            return new BodyPayViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.operator_notify_item_foot, parent, false);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BodyViewHolder) {
            BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
            String content = contentList.get(position).getContent();
            bodyViewHolder.tv_notify_message.setText(content);
            // The start time is taken as epoch milliseconds and shown in year-month-day
            // hour:minute form.
            bodyViewHolder.tv_notify_time.setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(contentList.get(position).getStartTime())));

            // The default colors are restored first because holders are recycled. Without this, a
            // row grayed for a read entry would stay gray when it is reused for an unread one.
            bodyViewHolder.tv_notify_message.setTextColor(bodyViewHolder.messageColors);
            bodyViewHolder.tv_notify_time.setTextColor(bodyViewHolder.timeColors);
            bodyViewHolder.tv_notify_type.setTextColor(bodyViewHolder.typeColors);
            if (oldReadNumber != 0) {
                // For example, with oldReadNumber 100 an entry with idLogWarn 99 turns gray2,
                // while an entry with 100 keeps its default colors.
                if (contentList.get(position).getIdLogWarn() < oldReadNumber) {     //已读消息
                    bodyViewHolder.tv_notify_message.setTextColor(context.getResources().getColor(R.color.gray2));
                    bodyViewHolder.tv_notify_time.setTextColor(context.getResources().getColor(R.color.gray2));
                    bodyViewHolder.tv_notify_type.setTextColor(context.getResources().getColor(R.color.gray2));
                }
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Kept so that setFooterShow can reach the footer after it has been bound.
            this.footViewHolder = footViewHolder;
            if (position == 0) {    //说明记录较少，原数据就少,尾布局不显示
                footViewHolder.cl_loading.setVisibility(View.GONE);
            } else {
                footViewHolder.cl_loading.setVisibility(View.VISIBLE);
                // Every bind of the footer at a nonzero position calls freshData again, for
                // example when it scrolls back into view.
                iLoadingFooter.freshData();
            }
        } else if (holder instanceof BodyPayViewHolder) {
            BodyPayViewHolder bodyPayViewHolder = (BodyPayViewHolder) holder;
        }
    }

    /**
     * Shows or hides the loading area of the last bound footer. It only affects a holder that has
     * already been bound.
     */
    public void setFooterShow(boolean isShow) {
        if (footViewHolder == null) {
            return;
        }
        if (isShow) {   //是否显示尾布局
            footViewHolder.cl_loading.setVisibility(View.VISIBLE);
        } else {
            footViewHolder.cl_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // 19 is the threshold: 20 entries give 21 rows, the last of which is the footer, while 19
        // entries give 19 rows.
        return contentList.size() > 19 ? contentList.size() + 1 : contentList.size();
    }

    @Override
    public int getItemViewType(int position) {  //获取指定位置的条目类型，用以选择需要加载的布局
        // With 20 or more entries the footer takes an extra row after them. For example, with 20
        // entries position 20 is the footer, and with 19 entries every position is a body.
        if (position == contentList.size()) {        //一页显示20条数据
            return TYPE_FOOT;
        }
        return TYPE_BODY;
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_notify_type, tv_notify_time, tv_notify_message;
        /**
         * Text colors read from the inflated layout when the holder is created, used by
         * onBindViewHolder to undo the gray of read entries.
         */
        ColorStateList typeColors, timeColors, messageColors;

        public BodyViewHolder(View view) {
            super(view);
            tv_notify_type = view.findViewById(R.id.tv_notify_type);
            tv_notify_time = view.findViewById(R.id.tv_notify_time);
            tv_notify_message = view.findViewById(R.id.tv_notify_message);
            typeColors = tv_notify_type.getTextColors();
            timeColors = tv_notify_time.getTextColors();
            messageColors = tv_notify_message.getTextColors();
        }
    }

    public class BodyPayViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rest_time, tv_notify_time, tv_order_num, tv_pay_platform, tv_pay_money;

        public BodyPayViewHolder(View view) {
            super(view);
            tv_rest_time = view.findViewById(R.id.tv_rest_time);
            tv_notify_time = view.findViewById(R.id.tv_notify_time);
            tv_order_num = view.findViewById(R.id.tv_order_num);
            tv_pay_platform = view.findViewById(R.id.tv_pay_platform);
            tv_pay_money = view.findViewById(R.id.tv_pay_money);
        }
    }

    /**
     * cl_loading is the view whose visibility both onBindViewHolder and setFooterShow switch.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_loading;

        public FootViewHolder(View view) {
            super(view);
            cl_loading = view.findViewById(R.id.cl_loading);
        }
    }
}
