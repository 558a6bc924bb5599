/*
 * Serves the RecyclerTabLayout that sits over the sticker ViewPager. There is one tab per entry in
 * ICONS, and each tab is a 48 dp ImageView wrapped in StickerAdapter's holder. Binding a tab loads
 * its icon from assets and picks a background by whether the tab is the current indicator
 * position. A tap moves the pager to that tab's page.
 */
package com.PeldaTro.Airplane.photoeditor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.PeldaTro.Airplane.photoeditor.R;

import adapter.StickerAdapter;
import utils.DimensionUtils;

/** The sticker pager's tabs, each showing the first sticker of its page; a tap opens the page. */
public class StickerTabAdapter extends RecyclerTabLayout.Adapter<StickerAdapter.Holder> {
    /**
     * One entry per pager page, in page order. getItemCount returns this length, so a new page
     * needs a new entry here.
     */
    private static final String[] ICONS = {"stickers/emoji/01.webp", "stickers/cute/01.webp",
            "stickers/fruit/01.webp", "stickers/heart/01.webp"};
    public final Context context;

    public StickerTabAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }

    @Override
    public StickerAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code with a fixed square size, so no layout inflation is needed. The holder is
        // reused from StickerAdapter.
        ImageView imageView = new ImageView(context);
        int size = DimensionUtils.dpToPx(context, 48);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new StickerAdapter.Holder(imageView);
    }

    @Override
    public void onBindViewHolder(StickerAdapter.Holder holder, final int position) {
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageBitmap(StickerAdapter.loadAsset(context, ICONS[position]));
        // currentIndicatorPosition comes from the base adapter. A tab shows the selected
        // background only while its position matches.
        imageView.setBackgroundResource(position == currentIndicatorPosition ? R.drawable.background_selected_color : R.drawable.background_unslelected);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bound index captured for this click. Setting the pager page is
                // what moves the indicator.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ICONS.length;
    }
}
