/*
 * Shows a list of picture URLs in a RecyclerView, loading each one with Glide, and reports long
 * presses by position to an optional listener. The item count and each bound image both come from
 * the list passed to the constructor, not from the adapter's own data list, so that list decides
 * what is shown. The listener is read when the press happens, so it may be set before or after
 * binding.
 */
package com.gallelor.dyrongmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallelor.dyrongmei.R;

import java.util.List;

public class AddPictureAdapter extends BaseQuickAdapter<String, AddPictureAdapter.AddPictureHolder> {

    /**
     * Held by reference and not copied; a null list gives zero items.
     */
    private final List<String> uploadUrls;
    private OnOperationListener onOperationListener;

    public AddPictureAdapter(List<String> uploadUrls) {
        this.uploadUrls = uploadUrls;
    }

    @Override
    protected AddPictureHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_picture, null);
        return new AddPictureHolder(view);
    }

    @Override
    protected int getItemCount(List<? extends String> list) {
        return uploadUrls == null ? 0 : uploadUrls.size();
    }

    @Override
    protected void onBindViewHolder(AddPictureHolder holder, int position, String item) {
        // The position indexes uploadUrls directly; the item argument is not used.
        Glide.with(holder.itemView.getContext()).load(uploadUrls.get(position)).into(holder.ivAddPicture);

        //长按监听
        holder.itemView.setOnLongClickListener(v -> {
            // Nothing happens on a long press until setOnOperationListener has been called.
            if (onOperationListener != null) onOperationListener.operationClick(position);
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }


    public static class AddPictureHolder extends RecyclerView.ViewHolder {

        public ImageView ivAddPicture;

        public AddPictureHolder(View itemView) {
            super(itemView);
            ivAddPicture = itemView.findViewById(R.id.iv_add_picture);
        }
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * 操作监听器
     */
    public interface OnOperationListener {

        /**
         * 长按操作
         *
         * @param position 当前位置
         */
        void operationClick(int position);
    }
}
