/*
 * Lists sticker file names from the app's assets as image thumbnails in a RecyclerView, with one
 * entry highlighted. The constructor initialises the shared Universal Image Loader, and
 * onBindViewHolder loads each name from the sticker asset folder using Constants.optionsadapter. A
 * tap reports the position to the stickersMenuItemClickListener, records it in pos and redraws all
 * rows. setSel moves the highlight from code.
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

import com.fennolor.neon.light.photo.editor.Interface.stickersMenuItemClickListener;
import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.GroceryViewHolder> {

    /**
     * -1 leaves every row unhighlighted until a tap or a setSel call.
     */
    int pos = -1;
    Context context;
    private ImageLoader imageLoader;
    DisplayImageOptions options = Constants.optionsadapter;
    stickersMenuItemClickListener listener;
    private List<String> BottomMenuList;

    public StickersMenuAdapter(Context context, List<String> BottomMenuList, stickersMenuItemClickListener itemClickListener) {

        this.BottomMenuList = BottomMenuList;
        this.context=context;
        this.listener=itemClickListener;
        // getInstance returns a shared loader, and init with the default configuration has to
        // happen before displayImage is used. This constructor makes sure that is true for its own
        // rows.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_stickers, parent, false);
        final GroceryViewHolder mViewHolder = new GroceryViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, mViewHolder.getPosition());
                // The listener is called before pos changes. The full refresh rebinds both the old
                // and the new row, so only one row keeps Stickers_Background.
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(GroceryViewHolder viewHolder, int i) {


        imageLoader.displayImage("assets://sticker/" + BottomMenuList.get(i), viewHolder.imageView, options);
        if (pos==i)
            viewHolder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Stickers_Background));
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
        RelativeLayout iv_bg;

        public GroceryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            iv_bg = view.findViewById(R.id.iv_bg);
        }
    }
}
