/*
 * Shows one sticker category in a grid and hands a tapped sticker to the hosting EditActivity as
 * clip art. The category index from 0 to 12 picks one of thirteen asset folders, whose names come
 * from string resources. The index goes into the fragment arguments and is read back in onCreate.
 * onAttach captures the host, and onCreateView inflates the layout and runs init. init fills the
 * adapter from the folder listing, attaches it to the grid, shows the host's viewPager and wires
 * the click handler.
 */
package com.fennolor.neon.light.photo.editor.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.fennolor.neon.light.photo.editor.R;
import com.fennolor.neon.light.photo.editor.activity.EditActivity;
import com.fennolor.neon.light.photo.editor.adapter.stickerItemsAdapter;
import com.fennolor.neon.light.photo.editor.utils.JSONResponse;

import java.io.IOException;
import java.util.Arrays;

public class stikcersFragment extends Fragment {
    View view;
    /**
     * Category index; 0 to 12 select a folder, and other values match no case in getStickersItems.
     */
    int position;
    /**
     * Filled by a cast in onAttach, so a host other than EditActivity throws ClassCastException
     * there.
     */
    private EditActivity mInstance;
    GridView hl_stickers;
    stickerItemsAdapter stickerAdapter;

    /**
     * Only the array matching this fragment's position is filled; each holds bare file names from
     * its asset folder, not full paths.
     */
    String[] stickers_1;
    String[] stickers_2;
    String[] stickers_3;
    String[] stickers_4;
    String[] stickers_5;
    String[] stickers_6;
    String[] stickers_7;
    String[] stickers_8;
    String[] stickers_9;
    String[] stickers_10;
    String[] stickers_11;
    String[] stickers_12;
    String[] stickers_13;

    /**
     * The framework recreates fragments through the no-arg constructor. The position goes into the
     * arguments, which it restores, so a recreated fragment keeps its category.
     */
    public stikcersFragment(int position) {
        this.position = position;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    public stikcersFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position keeps its default of 0 and the first category is shown.
        if (getArguments() != null)
            position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stickers, container, false);
        try {
            init();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is already set when onAttach runs, so the cast can happen here rather than
        // in onCreateView.
        mInstance = (EditActivity) getActivity();
    }

    private void init() throws IOException {
        hl_stickers = view.findViewById(R.id.hl_stickers);
        // The adapter must exist before getStickersItems, because each case writes its folder path
        // and file list into it.
        stickerAdapter = new stickerItemsAdapter(getActivity());

        getStickersItems(position);

        // The host pager is shown only after the grid has been filled, so a failed listing leaves
        // it as it was.
        mInstance.viewPager.setVisibility(View.VISIBLE);

        hl_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (stickerAdapter != null)
                    mInstance.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + stickerAdapter.getPath() + "/" + stickerAdapter.getList().get(position)));
                else
                    Toast.makeText(getActivity(), "Wait for stickers loading...", Toast.LENGTH_SHORT).show();
            }

        });

    }

    private void getStickersItems(int position) throws IOException {
        // Index n maps to resource sticker_(n+1); for example, 4 lists the sticker_5 folder. That
        // same folder name becomes the adapter path, which the click handler later prefixes.
        switch (position) {
            case 0:
                stickers_1 = getActivity().getAssets().list(getString(R.string.sticker_1));
                stickerAdapter.setpath(getString(R.string.sticker_1));
                stickerAdapter.addList(Arrays.asList(stickers_1));
                break;
            case 1:
                stickers_2 = getActivity().getAssets().list(getString(R.string.sticker_2));
                stickerAdapter.setpath(getString(R.string.sticker_2));
                stickerAdapter.addList(Arrays.asList(stickers_2));
                break;
            case 2:
                stickers_3 = getActivity().getAssets().list(getString(R.string.sticker_3));
                stickerAdapter.setpath(getString(R.string.sticker_3));
                stickerAdapter.addList(Arrays.asList(stickers_3));
                break;
            case 3:
                stickers_4 = getActivity().getAssets().list(getString(R.string.sticker_4));
                stickerAdapter.setpath(getString(R.string.sticker_4));
                stickerAdapter.addList(Arrays.asList(stickers_4));
                break;
            case 4:
                stickers_5 = getActivity().getAssets().list(getString(R.string.sticker_5));
                stickerAdapter.setpath(getString(R.string.sticker_5));
                stickerAdapter.addList(Arrays.asList(stickers_5));
                break;
            case 5:
                stickers_6 = getActivity().getAssets().list(getString(R.string.sticker_6));
                stickerAdapter.setpath(getString(R.string.sticker_6));
                stickerAdapter.addList(Arrays.asList(stickers_6));
                break;
            case 6:
                stickers_7 = getActivity().getAssets().list(getString(R.string.sticker_7));
                stickerAdapter.setpath(getString(R.string.sticker_7));
                stickerAdapter.addList(Arrays.asList(stickers_7));
                break;
            case 7:
                stickers_8 = getActivity().getAssets().list(getString(R.string.sticker_8));
                stickerAdapter.setpath(getString(R.string.sticker_8));
                stickerAdapter.addList(Arrays.asList(stickers_8));
                break;
            case 8:
                stickers_9 = getActivity().getAssets().list(getString(R.string.sticker_9));
                stickerAdapter.setpath(getString(R.string.sticker_9));
                stickerAdapter.addList(Arrays.asList(stickers_9));
                break;
            case 9:
                stickers_10 = getActivity().getAssets().list(getString(R.string.sticker_10));
                stickerAdapter.setpath(getString(R.string.sticker_10));
                stickerAdapter.addList(Arrays.asList(stickers_10));
                break;
            case 10:
                stickers_11 = getActivity().getAssets().list(getString(R.string.sticker_11));
                stickerAdapter.setpath(getString(R.string.sticker_11));
                stickerAdapter.addList(Arrays.asList(stickers_11));
                break;
            case 11:
                stickers_12 = getActivity().getAssets().list(getString(R.string.sticker_12));
                stickerAdapter.setpath(getString(R.string.sticker_12));
                stickerAdapter.addList(Arrays.asList(stickers_12));
                break;
            case 12:
                stickers_13 = getActivity().getAssets().list(getString(R.string.sticker_13));
                stickerAdapter.setpath(getString(R.string.sticker_13));
                stickerAdapter.addList(Arrays.asList(stickers_13));
                break;
        }
        // Attached only after the list is filled; an index outside 0 to 12 attaches the adapter
        // without adding any list from here.
        hl_stickers.setAdapter(stickerAdapter);
    }

}
