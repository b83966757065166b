/*
 * Shows the selected images in a grid, plus a trailing add cell while fewer than maxImgCount are
 * selected. setImages copies the list and appends an empty ImageItem as the add cell, and
 * getImages strips that cell off again. Each holder records its click position when bound, using
 * -1 for the add cell, so the listener can tell adding apart from tapping an image. isAdded is the
 * shared flag that keeps these three paths consistent.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.telsatix.weixuezhubao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态-已选图片九宫格；未选满时末尾多一格“添加”，点击它回调的位置为 -1。
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    /**
     * The limit that decides whether the add cell appears; it is compared only against the number
     * of images passed in.
     */
    private int maxImgCount;
    private Context mContext;
    private List<ImageItem> mData;
    private OnRecyclerViewItemClickListener listener;
    /** 末尾是否加了“添加”格 */
    private boolean isAdded;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Copying keeps the placeholder out of the caller's list, and data must not be null. For
        // example, a limit of 9 with 3 images gives 4 cells, while 9 images give 9 cells and no
        // add cell. More images than the limit are all kept.
        mData = new ArrayList<>(data);
        if (mData.size() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /** 已选图片，不含“添加”格 */
    public List<ImageItem> getImages() {
        if (isAdded) {
            // Returns a fresh list without the trailing add cell. When the grid is full, the
            // internal list itself is returned, so changing it also changes the adapter.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        }
        return mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_graphic_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivImg;
        /**
         * Set on each bind, to -1 for the add cell or to the bound position otherwise, so a click
         * reports the position from the last bind.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            // The add cell is always last, so only the final position needs to be checked.
            if (isAdded && position == getItemCount() - 1) {
                ivImg.setImageResource(R.drawable.ic_image_add);
                clickPosition = -1;
            } else {
                // mContext must be an Activity or this cast throws. The width and height are
                // passed as 0.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, mData.get(position).path, ivImg, 0, 0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
