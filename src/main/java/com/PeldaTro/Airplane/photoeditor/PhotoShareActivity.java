/*
 * Saves and shares the edited picture and routes the user back into the editor. onCreate fills the
 * preview, starts a rewarded-ad load, binds eighteen static tool cards and builds two pagers, each
 * from a title list and a two-fragment adapter. Every card except filter writes
 * PhotoState.pendingAction and starts Getphoto with NEW_TASK, CLEAR_TOP and CLEAR_TASK; the filter
 * card first checks a lock that a rewarded ad removes. The share action writes the bitmap through
 * saveImage and hands the returned URI to a chooser. Back presses and the home icon open a
 * confirmation dialog instead of closing the screen.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.photoeditor.listeners.DialogHelper;
import editor.FrameFragment;
import editor.FrameGalleryFragment;
import app.photoeditor.listeners.PhotoState;
import editor.ShareTabLayoutRunnable;
import app.photoeditor.listeners.ShareViewPagerRunnable;
import app.photoeditor.listeners.WallpaperFragment;
import app.photoeditor.listeners.WallpaperGalleryFragment;
import ui.WindowUtils;

/**
 * Screen shown after editing. It previews PhotoState.previewBitmap, hosts two tabbed pagers of
 * background and frame pages, and offers tool cards that each send the user back into Getphoto
 * with a chosen PhotoState.pendingAction.
 */
public class PhotoShareActivity extends AdHostActivity implements View.OnClickListener {
    /**
     * Static, so each onCreate overwrites them, and they refer to the views of the most recently
     * created instance.
     */
    public static CardView ssqCard, artCard, sketchbgCard, splashpicCard, neonCard,
            dripCard, motionCard, blurCard,
            mirrorCard, frameCard, squarebgCard, wingsCard, bodyCard, adjustCard, filterCard,
            overlayCard, paintCard, mosaicCard;
    public CustomTabLayout backgroundTabs, frameTabs;
    public ViewPager backgroundPager, framePager;
    /**
     * Tab titles; onCreate adds one page per title, and the index (0 or 1) decides which fragment
     * type that page gets.
     */
    public final ArrayList<String> bgTitles = new ArrayList<>();
    public final ArrayList<String> frameTitles = new ArrayList<>();

    /**
     * Writes bitmap as a lossless PNG into a subfolder of the public Pictures directory and
     * returns a URI that other apps can be granted. From API 29 that is a MediaStore content URI.
     * Before API 29 it is a FileProvider URI for a file called name plus ".png". Throws
     * IOException when the record, the stream or the compression fails, after removing any
     * MediaStore record it made.
     */
    public static Uri saveImage(Context context, Bitmap bitmap, @NonNull String name) throws IOException {
        OutputStream fos;
        Uri imageUri = null;
        File image = null;
        // Picks the storage API: a MediaStore insert from API 29 (Q) on, a direct file write below
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // RELATIVE_PATH puts the entry in a subfolder of Pictures without the app creating any
            // folder itself.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator +
                    "Zentrix");
            // insert returns null when the provider cannot create the row, and that case is turned
            // into an IOException.
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (imageUri == null)
                throw new IOException("Failed to create new MediaStore record.");
            try {
                fos = resolver.openOutputStream(imageUri);
            } catch (IOException e) {
                // The record just made is removed, so no empty entry stays in the gallery.
                resolver.delete(imageUri, null, null);
                throw e;
            }
        } else {
            String imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString() + File.separator + "Zentrix";
            File file = new File(imagesDir);
            if (!file.exists()) {
                // mkdir creates only the last folder and its result is ignored; if the folder is
                // still missing, the FileOutputStream below throws FileNotFoundException, which
                // reaches the caller as an IOException.
                file.mkdir();
            }
            image = new File(imagesDir, name + ".png");
            fos = new FileOutputStream(image);

        }
        try {
            // Quality 100 is ignored for PNG. compress returns false rather than throwing when
            // encoding fails, so that case is turned into an IOException and goes through the same
            // cleanup as a write error.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos))
                throw new IOException("Failed to save bitmap.");
            if (fos != null) {
                fos.flush();
            }
        } catch (IOException e) {
            // A MediaStore record made above is removed again, so no empty entry stays in the
            // gallery (imageUri is set here only on that path).
            if (imageUri != null) {
                context.getContentResolver().delete(imageUri, null, null);
            }
            throw e;
        } finally {
            if (fos != null) {
                // Runs on success and failure alike, so the stream is released even when
                // compression fails.
                fos.close();
            }
        }
        // image is set only on the pre-API-29 path. There the new file must be scanned before
        // galleries list it; a MediaStore insert already registers the file. The file is shared
        // through the FileProvider, as a file:// URI may not leave the app from API 24.
        if (image != null) {
            MediaScannerConnection.scanFile(context, new String[]{image.toString()}, null, null);
            imageUri = FileProvider.getUriForFile(context, "com.PeldaTro.Airplane.photoeditor", image);
        }
        return imageUri;
    }

    /**
     * Starts an asynchronous load with the ad unit id from string resources. The callback later
     * sets rewardedAd on success or null on failure. Until it returns, the field keeps its
     * previous value, and each call starts a separate load.
     */
    public final void loadRewardedAd() {
        String adUnitId = getString(R.string.rewardin);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, adUnitId, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(RewardedAd ad) {
                        rewardedAd = (RewardedAd) ad;
                    }

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                    }
                });
    }

    /**
     * Does not call super, so back never closes this screen directly. It opens a dialog whose
     * confirm button restarts Getphoto in a new task and finishes this activity, and whose other
     * button only cancels the dialog.
     */
    @Override
    public final void onBackPressed() {

        final Dialog dialog = new Dialog(PhotoShareActivity.this);
        // A window feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit1);
        TextView textView=dialog.findViewById(R.id.textView);

        TextView yes = (TextView) WindowUtils.setWindowColorAndFindView(0,
                DialogHelper.setMessage(textView,"Do you want to go to home page?",17,dialog), dialog, R.id.button);
        TextView no = dialog.findViewById(R.id.button1);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Unlike the card listeners, this launch uses the activity itself as context and
                // is followed by an explicit finish().
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this, Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                PhotoShareActivity.this.finish();
            }
        });
        // Cancelling leaves the user on this screen.
        no.setOnClickListener(new ExitDialogCancelListener(dialog));
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate but before setContentView, since window features cannot
        // be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_photo);

        ((ImageView) findViewById(R.id.image_view_preview)).setImageBitmap(PhotoState.previewBitmap);

        // Started early so an ad can be ready by the time the filter card is tapped;
        // FilterDialogClickListener reads the field this load fills.
        loadRewardedAd();
        // Set true on every creation; nothing in these files sets it back.
        PhotoState.fromShare = true;
        // All eighteen cards are looked up before any listener is attached below; an id missing
        // from the layout leaves its field null, and the setOnClickListener call for it then
        // throws.
        mosaicCard = findViewById(R.id.mosaic);
        paintCard = findViewById(R.id.paint);
        overlayCard = findViewById(R.id.overlay);
        filterCard = findViewById(R.id.filter);
        adjustCard = findViewById(R.id.adjust);
        bodyCard = findViewById(R.id.body);
        mirrorCard = findViewById(R.id.mirr);
        ssqCard = findViewById(R.id.ssq);
        motionCard = findViewById(R.id.motion);
        artCard = findViewById(R.id.art);
        wingsCard = findViewById(R.id.wings);
        squarebgCard = findViewById(R.id.squarebg);
        frameCard = findViewById(R.id.fram);
        dripCard = findViewById(R.id.drip);
        neonCard = findViewById(R.id.neon);
        sketchbgCard = findViewById(R.id.sketchbg);
        splashpicCard = findViewById(R.id.splashpic);
        blurCard = findViewById(R.id.blur);
       backgroundTabs = findViewById(R.id.tabLayout);
       backgroundPager = findViewById(R.id.pager);
        frameTabs = findViewById(R.id.tabLayout1);
        framePager = findViewById(R.id.pager1);
        // The home icon goes through the same confirmation dialog as the back key instead of
        // leaving at once.
        findViewById(R.id.imageViewHome).setOnClickListener(v -> PhotoShareActivity.this.onBackPressed());

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        // The titles set both the page count and the tab text; the surrounding spaces are part of
        // the text shown.
        bgTitles.add("             Portrait Bg`s             ");
        bgTitles.add("             Landscape Bg`s            ");
        frameTitles.add("           Portrait Frames          ");
        frameTitles.add("          Landscape Frames           ");

         final BackgroundPagerAdapter backgroundPagerAdapter = new BackgroundPagerAdapter(getSupportFragmentManager());
        // Index 0 gets a WallpaperFragment and index 1 a WallpaperGalleryFragment. A title at any
        // other index adds nothing to either list, so fragments and titles keep the same length,
        // as the adapter needs.
        for (int i = 0; i < bgTitles.size(); i++) {
            if (i == 0) {
                WallpaperFragment wallpaperFragment = new WallpaperFragment();
                String tabName = bgTitles.get(i);
                backgroundPagerAdapter.fragments.add(wallpaperFragment);
                backgroundPagerAdapter.titles.add(tabName);
            }
            if (i == 1) {
                WallpaperGalleryFragment wallpaperGalleryFragment = new WallpaperGalleryFragment();
                String tabName = bgTitles.get(i);
                backgroundPagerAdapter.fragments.add(wallpaperGalleryFragment);
                backgroundPagerAdapter.titles.add(tabName);
            }
        }
        // The limit ends as bgTitles.size(), which is 2, after the call below; with two pages,
        // neither is ever beyond the limit, so both stay attached while switching tabs.
        backgroundPager.setOffscreenPageLimit(2);
        backgroundPager.setAdapter(backgroundPagerAdapter);
        backgroundPager.setOffscreenPageLimit(bgTitles.size());
        // post queues ShareTabLayoutRunnable to run later on the UI thread instead of during
        // onCreate.
        backgroundTabs.post(new ShareTabLayoutRunnable(this));

        final FramePagerAdapter framePagerAdapter = new FramePagerAdapter(getSupportFragmentManager());
        // Same scheme as the background pager: index 0 gets a FrameFragment and index 1 a
        // FrameGalleryFragment, with one title per page added.
        for (int i = 0; i < frameTitles.size(); i++) {
            if (i == 0) {
                FrameFragment frameFragment = new FrameFragment();
                String tabName = frameTitles.get(i);
                framePagerAdapter.fragments.add(frameFragment);
                framePagerAdapter.titles.add(tabName);
            }

            if (i == 1) {
                FrameGalleryFragment frameGalleryFragment = new FrameGalleryFragment();
                String tabName = frameTitles.get(i);
                framePagerAdapter.fragments.add(frameGalleryFragment);
                framePagerAdapter.titles.add(tabName);
            }
        }
        framePager.setOffscreenPageLimit(2);
        framePager.setAdapter(framePagerAdapter);
        framePager.setOffscreenPageLimit(frameTitles.size());
        // The frame tabs post ShareViewPagerRunnable rather than ShareTabLayoutRunnable.
        frameTabs.post(new ShareViewPagerRunnable(this));

        // The cards differ only in the id written to PhotoState.pendingAction. The application
        // context is allowed because NEW_TASK is set, and CLEAR_TASK removes this activity from
        // the task without an explicit finish().
        mirrorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static id is written before startActivity, so it is already set when
                // Getphoto starts in the new task.
                PhotoState.pendingAction = 1;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }
        });

        blurCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 2;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }
        });
        splashpicCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 3;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }
        });
        sketchbgCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 29;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }
        });
        neonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 6;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        dripCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 7;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        frameCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 17;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

        });

        squarebgCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 9;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        wingsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 11;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        artCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 12;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        motionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 14;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        ssqCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 15;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        bodyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 19;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        adjustCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 20;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        overlayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 22;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        paintCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 23;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        mosaicCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoState.pendingAction = 24;
                PhotoShareActivity.this.startActivity(new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        // Pending action 21 is set only by the filter flow, in FilterClickListener and
        // UnlockAdCallback; no card listener above writes it.
        filterCard.setOnClickListener(new FilterClickListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Handles three view ids; a null view or any other id does nothing. The lint suppression
     * covers the raw flag value passed to addFlags below.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            if (id == R.id.image_view_preview) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The path comes from the imagePath extra of the intent that started this
                // activity, and FileProvider turns it into a content URI under this app's
                // authority.
                intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.PeldaTro.Airplane.photoeditor", new File(getIntent().getStringExtra("imagePath"))), "image/*");
                // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus FLAG_GRANT_WRITE_URI_PERMISSION
                // (2), so the viewer app may open the content URI.
                intent.addFlags(3);
                startActivity(intent);
            } else if (id == R.id.imageViewlike) {
                // Closes only this screen, without the confirmation dialog that back uses.
                finish();
            } else if (id == R.id.linear_layout_share_more) {
                // If saveImage throws, the exception is logged, a message shows and no chooser
                // opens.
                Uri fullPhotoUri = null;
                Bitmap bitmap = PhotoState.previewBitmap;
                // The name uses a timestamp to the second, so two shares within one second target
                // the same path. This copy goes under DCIM and has no file extension.
                String photoPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Zentrix" + File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                try {
                    File file = new File(photoPath);
                    // mkdirs creates every missing parent folder; any failure of this copy is only
                    // printed and does not stop the share.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The shared URI comes only from saveImage, and its name uses a fresh
                    // timestamp that can be one second later than the DCIM name.
                    fullPhotoUri = saveImage(this, bitmap, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    Toast.makeText(this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                // Gives the receiving app read access to the URI put in EXTRA_STREAM.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The text part is a store link built from this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, fullPhotoUri);
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }
        }
    }

    /**
     * Pager adapter over two parallel raw lists filled by the caller. getCount returns the page count,
     * getItem returns the fragment at a position, and getPageTitle returns the title at a position, so every index
     * must be valid in both lists.
     */
    public static final class BackgroundPagerAdapter extends FragmentPagerAdapter {
        /**
         * Raw lists accept any element; a non-Fragment element fails with ClassCastException only
         * when getItem casts it.
         */
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        @Override
        public final int getCount() {
            // The page count follows fragments alone, so titles must be at least as long, or
            // getPageTitle throws IndexOutOfBoundsException.
            return this.fragments.size();
        }

        @NonNull
        @Override
        public final Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }

        public BackgroundPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }

    /**
     * Same structure and rules as BackgroundPagerAdapter, used for the frame pager: onCreate fills
     * fragments and titles in parallel, and each index must exist in both lists.
     */
    public static final class FramePagerAdapter extends FragmentPagerAdapter {

        public final ArrayList fragments = new ArrayList();

        public final ArrayList titles = new ArrayList();

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @NonNull
        @Override
        public final Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is attached
            // yet; after that it reuses the attached fragment.
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }

        public FramePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }
}
