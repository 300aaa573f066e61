/*
 * Binds a list of BottomMenuModel entries (icon resource and title) to RecyclerView rows and keeps
 * one row highlighted. A tap on a row reports its position to the bottomMenuItemClickListener,
 * stores it in pos and redraws every row. onBindViewHolder then paints the row whose index equals
 * pos with black_02 and all other rows white. setSel lets callers move the highlight without a
 * tap.
 */
package com.fennolor.neon.light.photo.editor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.neon.light.photo.editor.Interface.bottomMenuItemClickListener;
import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.model.BottomMenuModel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.GroceryViewHolder> {

    /**
     * -1 matches no index, so no row is highlighted until a tap or a setSel call.
     */
    int pos = -1;
    Context context;
    bottomMenuItemClickListener listener;
    private List<BottomMenuModel> BottomMenuList;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> BottomMenuList,bottomMenuItemClickListener itemClickListener) {

        this.BottomMenuList = BottomMenuList;
        this.context=context;
        this.listener=itemClickListener;
    }

    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_bottom, parent, false);
        final GroceryViewHolder mViewHolder = new GroceryViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first and pos changes after it. notifyDataSetChanged
                // rebinds every row, which clears the old highlight: tapping row 2 after row 0
                // repaints row 0 white and row 2 black_02.
                listener.onItemClick(view, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(GroceryViewHolder viewHolder, int i) {
        viewHolder.imageView.setImageResource(BottomMenuList.get(i).getImage());
        viewHolder.txtview.setText(BottomMenuList.get(i).getTitle());
        // Both branches set a colour because a recycled holder keeps whatever background it had
        // last.
        if (pos==i)
            viewHolder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_02));
        else
            viewHolder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    public void setSel(int i) {
        pos=i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BottomMenuList.size();
    }

    public class GroceryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtview;
        RelativeLayout iv_bg;

        public GroceryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            txtview = view.findViewById(R.id.iv_text);
            iv_bg = view.findViewById(R.id.iv_bg);
        }
    }
}
