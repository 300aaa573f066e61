package com.fennolor.neon.light.photo.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {

    String path;
    int pos;
    private ImageLoader imageLoader;
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    private LayoutInflater inflater;
    /**
     * Stays null until the first addList call, so getCount must not be reached before that call.
     */
    private List<String> items;

    public stickerItemsAdapter(Context mcontext) {
        context = mcontext;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflation and findViewById happen only for new views. A recycled convertView already
        // carries its holder in the tag that is read just below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sticker_item, null);
            holder.image = convertView
                    .findViewById(R.id.ivSticker);
            convertView.setTag(holder);
        }
        Log.e("Shape Path","assets://"+path+"/"+items.get(position));
        holder = (ViewHolder) convertView.getTag();

        imageLoader.displayImage("assets://"+path+"/"+items.get(position), holder.image, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        // Tagging the ImageView with its file name lets code that holds only the view find out
        // which asset it shows.
        holder.image.setTag(items.get(position));

        return convertView;
    }

    /**
     * Empties the list but does not call notifyDataSetChanged. The visible rows change only on a
     * later addList or another refresh.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<String> getList() {
        return items;
    }

    public void addList(List<String> list) {
        // A non-empty list is cleared and reused, and a null or empty one is replaced by a new
        // ArrayList. The new names are then copied in.
        if (items != null && items.size() > 0)
            items.clear();
        else
            items = new ArrayList<>();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String path) {
        this.path = path;
    }

    public void setSel(int i) {
        pos=i;
    }

    static class ViewHolder {
        public ImageView image;
    }
}
