/*
 * Supplies four fixed sticker pages to a ViewPager. Each page is inflated when requested: a
 * RecyclerView in a six-column grid whose StickerAdapter receives asset paths chosen by page
 * index, in the order emoji, cute, fruit, heart. The page view itself is the key object handed
 * back to the pager. For that reason destroyItem removes it directly and isViewFromObject compares
 * by equality.
 */
package app.editor.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;

import java.util.ArrayList;
import java.util.Arrays;

import adapter.StickerAdapter;

public final class StickerPagerAdapter extends PagerAdapter {
    public final PhotoEditorActivity activity;

    public StickerPagerAdapter(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be cast and removed from
        // the container.
        viewGroup.removeView((View)object);
    }

    @Override
    public final int getCount() {
        // Must match the branches in instantiateItem, where positions 0 to 3 each get a sticker
        // list.
        return 4;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        PhotoEditorActivity photoEditorActivity = this.activity;
        // Inflated without a parent and not attached, so the view is added to the container by
        // hand at the end.
        View view = LayoutInflater.from(photoEditorActivity.getBaseContext()).inflate(R.layout.sticker_list, null, false);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_sticker);
        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        // Six columns per row; e.g. the 28 cute stickers fill four full rows of six and a fifth
        // row of four.
        recyclerView.setLayoutManager(new GridLayoutManager(photoEditorActivity.getApplicationContext(), 6));
        // Position 0 takes the else branch; a position above 3 leaves the grid with no adapter.
        if (position != 0) {
            if (position == 1) {
                // Cute page: 28 two-digit-numbered paths. Each list is wrapped in an ArrayList, so
                // the adapter gets a resizable copy rather than the fixed-size Arrays.asList view.
                recyclerView.setAdapter(new StickerAdapter(photoEditorActivity.getApplicationContext(), new ArrayList<String>(Arrays.asList("stickers/cute/01.webp", "stickers/cute/02.webp", "stickers/cute/03.webp", "stickers/cute/04.webp", "stickers/cute/05.webp", "stickers/cute/06.webp", "stickers/cute/07.webp", "stickers/cute/08.webp", "stickers/cute/09.webp", "stickers/cute/10.webp", "stickers/cute/11.webp", "stickers/cute/12.webp", "stickers/cute/13.webp", "stickers/cute/14.webp", "stickers/cute/15.webp", "stickers/cute/16.webp", "stickers/cute/17.webp", "stickers/cute/18.webp", "stickers/cute/19.webp", "stickers/cute/20.webp", "stickers/cute/21.webp", "stickers/cute/22.webp", "stickers/cute/23.webp", "stickers/cute/24.webp", "stickers/cute/25.webp", "stickers/cute/26.webp", "stickers/cute/27.webp", "stickers/cute/28.webp"
                )), photoEditorActivity));
            } else if (position == 2) {
                // Fruit page: 27 paths, numbered 01 to 27.
                recyclerView.setAdapter(new StickerAdapter(photoEditorActivity.getApplicationContext(), new ArrayList<String>(Arrays.asList("stickers/fruit/01.webp", "stickers/fruit/02.webp", "stickers/fruit/03.webp", "stickers/fruit/04.webp", "stickers/fruit/05.webp", "stickers/fruit/06.webp", "stickers/fruit/07.webp", "stickers/fruit/08.webp", "stickers/fruit/09.webp", "stickers/fruit/10.webp", "stickers/fruit/11.webp", "stickers/fruit/12.webp", "stickers/fruit/13.webp", "stickers/fruit/14.webp", "stickers/fruit/15.webp", "stickers/fruit/16.webp", "stickers/fruit/17.webp", "stickers/fruit/18.webp", "stickers/fruit/19.webp", "stickers/fruit/20.webp", "stickers/fruit/21.webp", "stickers/fruit/22.webp", "stickers/fruit/23.webp", "stickers/fruit/24.webp", "stickers/fruit/25.webp", "stickers/fruit/26.webp", "stickers/fruit/27.webp"
                )), photoEditorActivity));
            } else if (position == 3) {
                // Heart page: 24 paths, numbered 01 to 24.
                recyclerView.setAdapter(new StickerAdapter(photoEditorActivity.getApplicationContext(), new ArrayList<String>(Arrays.asList("stickers/heart/01.webp", "stickers/heart/02.webp", "stickers/heart/03.webp", "stickers/heart/04.webp", "stickers/heart/05.webp", "stickers/heart/06.webp", "stickers/heart/07.webp", "stickers/heart/08.webp", "stickers/heart/09.webp", "stickers/heart/10.webp", "stickers/heart/11.webp", "stickers/heart/12.webp", "stickers/heart/13.webp", "stickers/heart/14.webp", "stickers/heart/15.webp", "stickers/heart/16.webp", "stickers/heart/17.webp", "stickers/heart/18.webp", "stickers/heart/19.webp", "stickers/heart/20.webp", "stickers/heart/21.webp", "stickers/heart/22.webp", "stickers/heart/23.webp", "stickers/heart/24.webp"
                )), photoEditorActivity));
            }
        } else {
            // Emoji page at position 0: 20 paths, numbered 01 to 20.
            recyclerView.setAdapter(new StickerAdapter(photoEditorActivity.getApplicationContext(), new ArrayList<String>(Arrays.asList("stickers/emoji/01.webp", "stickers/emoji/02.webp", "stickers/emoji/03.webp", "stickers/emoji/04.webp", "stickers/emoji/05.webp", "stickers/emoji/06.webp", "stickers/emoji/07.webp", "stickers/emoji/08.webp", "stickers/emoji/09.webp", "stickers/emoji/10.webp", "stickers/emoji/11.webp", "stickers/emoji/12.webp", "stickers/emoji/13.webp", "stickers/emoji/14.webp", "stickers/emoji/15.webp", "stickers/emoji/16.webp", "stickers/emoji/17.webp", "stickers/emoji/18.webp", "stickers/emoji/19.webp", "stickers/emoji/20.webp"
            )), photoEditorActivity));
        }
        // The pager expects the page to be added to the container here; the returned view becomes
        // the key that isViewFromObject matches.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Matches only the view instance returned by instantiateItem for that page.
        return view.equals(object);
    }
}
