/*
 * Shows a horizontal list of videos, each with a preview image read by serial number and the
 * video's description. The selected item is marked with the color from
 * CreateSelectorUtil.getColorPrimary. The selected index oldPosition starts at 0 or at the value
 * given to the second constructor. A tap updates oldPosition, colors the tapped row and passes its
 * bean and index to iVideoListClickCallBack. Other rows pick up the new selection only when they
 * are next bound.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Interface.IVideoListClickCallBack;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.BitmapUtil;
import com.fenmetia.jozen.thenewdemo.Utils.CreateSelectorUtil;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoBean;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private List<VideoBean> videoBeans;
    private Context context;
    private IVideoListClickCallBack iVideoListClickCallBack;
    private int oldPosition = 0;    //用于选择视频后恢复之前选择的视频样式

    public VideoListAdapter(List<VideoBean> videoBeans, Context context, IVideoListClickCallBack iVideoListClickCallBack) {
        this.videoBeans = videoBeans;
        this.context = context;
        this.iVideoListClickCallBack = iVideoListClickCallBack;
    }

    public VideoListAdapter(List<VideoBean> videoBeans, Context context, IVideoListClickCallBack iVideoListClickCallBack, int oldPosition) {
        this(videoBeans, context, iVideoListClickCallBack);
        this.oldPosition = oldPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int thePosition) {
        // BitmapUtil looks the preview up by the video's serial number; a null result means there
        // is no stored preview.
        Bitmap bitmap = BitmapUtil.readBitmapFromFileDescriptor(context.getApplicationContext(), videoBeans.get(thePosition).getSerialno());
        if (bitmap != null) {
            holder.iv_preview.setImageBitmap(bitmap);  //图片
            holder.tv_default.setVisibility(View.GONE);
        } else {
            // A recycled holder may still show an earlier preview. Here it is replaced by the
            // default background, and the default label is shown.
            holder.iv_preview.setImageBitmap(null);  //图片
            holder.iv_preview.setImageResource(R.drawable.video_default_bg);
            holder.tv_default.setVisibility(View.VISIBLE);
        }
        //控制选中的条目的字体文字样式
        if (thePosition == oldPosition) {
            holder.tv_video_sn.setTextColor(new CreateSelectorUtil().getColorPrimary(context));
        } else {
            holder.tv_video_sn.setTextColor(context.getResources().getColor(R.color.gray6));
        }
        if (videoBeans.get(thePosition).getSerialno().length() > 9) {  //说明为nvr的id
            // Because this runs after the bitmap has been applied, serial numbers longer than 9
            // characters get the camera_l image in place of any preview.
            holder.iv_preview.setImageResource(R.drawable.camera_l);
        }
        holder.tv_video_sn.setText(videoBeans.get(thePosition).getDescription());
        holder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thePosition != oldPosition) {
                    oldPosition = thePosition;
                }
                // Only the tapped row is recolored here. The previously selected row keeps the
                // primary color until it is rebound, and after that its color follows the updated
                // oldPosition.
                holder.tv_video_sn.setTextColor(new CreateSelectorUtil().getColorPrimary(context));
                iVideoListClickCallBack.doClick(videoBeans.get(thePosition), thePosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_item;
        TextView tv_video_sn,tv_default;
        ImageView iv_preview;

        public ViewHolder(View view) {
            super(view);
            cl_item = view.findViewById(R.id.cl_item);
            tv_video_sn = view.findViewById(R.id.tv_video_sn);
            iv_preview = view.findViewById(R.id.iv_preview);
            tv_default=view.findViewById(R.id.tv_default);
        }
    }
}
