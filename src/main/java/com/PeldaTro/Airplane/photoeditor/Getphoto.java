/*
 * Builds the app's home screen. onCreate checks and requests media and camera permissions, places
 * a banner sized from the window width, starts loading one rewarded and one interstitial ad,
 * starts an in-app update check, applies the stored language, clears the cache directory, and
 * wires five ViewPagers and many feature cards to their click listeners. scanMedia groups device
 * images by media-store bucket into bucketIds and bucketImages. It runs from onCreate when read
 * access is already granted, or from onRequestPermissionsResult once the first requested
 * permission is granted. The feature cards and the running activity live in static fields, so each
 * new onCreate overwrites them. Back presses open an exit confirmation dialog instead of closing
 * the screen.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import ui.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.photoeditor.listeners.GetphotoTabRunnable;
import app.photoeditor.listeners.GetphotoTabRunnable2;
import app.photoeditor.listeners.PhotoState;
import app.photoeditor.listeners.RateDialog;
import editor.FrameFragment;
import editor.FrameGalleryFragment;
import home.UpdateCheckListener;
import app.photoeditor.listeners.ViewFitTask;
import app.photoeditor.listeners.WallpaperFragment;
import app.photoeditor.listeners.WallpaperGalleryFragment;

public class Getphoto extends AdHostActivity {
    /**
     * Static card views are assigned by findViewById in onCreate and replaced each time a new
     * instance runs onCreate; they are null until then.
     */
    public static CardView ssqCard, artCard, splashBgCard, profileCard, splashPicCard, neonCard, dripCard, bgChangeCard,
            motionCard, blurCard, mirrorCard, beautyCard, frameCard, sketchBgCard, splashSquareCard, pixLabCard,
            squareBgCard, wingsCard, bodyCard, adjustCard, filterCard, overlayCard, paintCard, mosaicCard;
    /**
     * Set to the activity in onCreate, so it refers to whichever instance most recently ran
     * onCreate.
     */
    public static Getphoto instance;
    public AppUpdateManager appUpdateManager;
    public CustomTabLayout tabLayout, secondTabLayout, onTabLayout, secondOnTabLayout;
    public ViewPager pager, secondPager, creationsPager, onPager, secondOnPager;
    public CountDownTimer countDownTimer;
    /**
     * Holds the last interstitial that finished loading, or null after a failed load or before any
     * load completes.
     */
    public InterstitialAd interstitialAd;
    /**
     * Bucket ids in the order they were first met in the scan; keys into bucketImages. Both are
     * rebuilt by each scanMedia call.
     */
    public ArrayList<String> bucketIds;
    public HashMap<String, ArrayList<model.FolderImage>> bucketImages;
    public LinearLayout overMenu;
    public RelativeLayout adContainer;
    public AdView adView;
    public final long delayMillis = 700L;

    /**
     * Each list gets two whitespace-only entries in onCreate; its size sets the offscreen page
     * limit of the matching pager.
     */
    public final ArrayList<String> firstTitles = new ArrayList<>(),
            secondOnTitles = new ArrayList<>(),
            onTitles = new ArrayList<>(),
            secondTitles = new ArrayList<>();

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; the two must
     * stay equal for the scan to run after a grant.
     */
    public final int permissionRequestCode = 1003;

    /**
     * Starts an asynchronous rewarded ad load; the result arrives later through the callback, so
     * rewardedAd may still be unset right after this returns.
     */
    public final void loadRewardedAd() {
        String adUnitId = getString(R.string.rewardin);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        RewardedAd.load(this, adUnitId, adRequestBuilder.build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(RewardedAd ad) {
                        RewardedAd rewardedAd = (RewardedAd) ad;
                        // rewardedAd is not declared in this class, so it is the field inherited
                        // from AdHostActivity.
                        Getphoto.this.rewardedAd = rewardedAd;

                    }

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {

                        // A failed load clears any earlier ad, so callers must check for null
                        // before showing it.
                        Getphoto.this.rewardedAd = null;
                    }
                });

    }

    /**
     * Asynchronous like loadRewardedAd; interstitialAd is replaced on success and cleared on
     * failure.
     */
    public final void loadInterstitialAd() {
        String adUnitId = getString(R.string.inter_id);
        InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(InterstitialAd ad) {
                        InterstitialAd interstitialAd = (InterstitialAd) ad;
                        Getphoto.this.interstitialAd = interstitialAd;

                    }

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {

                        Getphoto.this.interstitialAd = null;
                    }
                });

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpic);
        boolean permisionsGranted;
        // From API 33 storage reads are split into per-media permissions, so the set checked
        // depends on the platform level; every permission in the set must be granted for the check
        // to pass.
        if (Build.VERSION.SDK_INT >= 33) {
            permisionsGranted = (
                    ContextCompat.checkSelfPermission(this,
                            "android.permission.READ_MEDIA_IMAGES")
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            "android.permission.READ_MEDIA_VIDEO")
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            "android.permission.READ_MEDIA_AUDIO")
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            "android.permission.CAMERA")
                            == PackageManager.PERMISSION_GRANTED
            );
        } else {
            permisionsGranted = (
                    ContextCompat.checkSelfPermission(this,
                            "android.permission.READ_EXTERNAL_STORAGE")
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            "android.permission.CAMERA")
                            == PackageManager.PERMISSION_GRANTED

            );
        }
        // If any one permission is missing, the whole set is requested again in a single call; the
        // request is asynchronous and onCreate carries on without waiting for the answer.
        if (!permisionsGranted) {
            int permissionRequestCode = this.permissionRequestCode;
            if (Build.VERSION.SDK_INT >= 33) {

                ActivityCompat.requestPermissions(
                        this,
                        new String[]
                                {
                                        "android.permission.READ_MEDIA_IMAGES",
                                        "android.permission.READ_MEDIA_VIDEO",
                                        "android.permission.READ_MEDIA_AUDIO",
                                        "android.permission.CAMERA"
                                },
                        permissionRequestCode
                );
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]
                                {
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.CAMERA",
                                },
                        permissionRequestCode
                );
            }
        }


        Activity mf = this;
        // The ads SDK is initialized before the banner and full-screen ads below are requested.
        MobileAds.initialize(mf);
        instance = (Getphoto) this;


        boolean navigate = false;


        // The banner is created in code and added to the bads container, so that view must exist
        // in activity_getpic.
        this.adContainer = findViewById(R.id.bads);
        this.adView = new AdView(this);
        final RelativeLayout adContainerView = this.adContainer;
        adContainerView.addView(this.adView);
        this.adView.setAdUnitId(getString(R.string.banner_id));

        Rect bounds;
        // getCurrentWindowMetrics exists from API 30; older devices take the display's size.
        if (Build.VERSION.SDK_INT >= 30) {
            android.view.WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
            bounds = windowMetrics.getBounds();
        } else {
            DisplayMetrics windowDisplayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(windowDisplayMetrics);
            bounds = new Rect(0, 0, windowDisplayMetrics.widthPixels, windowDisplayMetrics.heightPixels);
        }
        // Before the first layout pass the container normally reports width 0, so the window width
        // is used instead.
        float adWidthPixels = this.adContainer.getWidth();
        if (adWidthPixels == 0f) adWidthPixels = bounds.width();
        // Converts pixels to dp, since the size formulas below work in dp; for example 1080 px at
        // density 3.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / getResources().getDisplayMetrics().density);
        AdSize defaultAdSize = AdSize.BANNER;
        Context sizeContext = getApplicationContext() != null ? getApplicationContext() : this;
        Resources sizeResources = sizeContext.getResources();
        int screenHeight;
        DisplayMetrics sizeMetrics;
        // screenHeight is the display height in dp, rounded; -1 marks that resources, metrics or
        // configuration were unavailable.
        if (sizeResources != null && (sizeMetrics = sizeResources.getDisplayMetrics()) != null
                && sizeResources.getConfiguration() != null) {
            screenHeight = Math.round(sizeMetrics.heightPixels / sizeMetrics.density);
        } else {
            screenHeight = -1;
        }

        AdSize adSize;
        // Without a screen height there is no cap to apply, so the preset banner size is used as
        // is.
        if (screenHeight == -1) {
            adSize = AdSize.BANNER;
        } else {
            // banner height is capped at 90dp and 15% of the screen height, but never below 50dp
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            final int adaptiveSize;
            // The width ranges pick a height: above 655 dp it scales 728x90, 633 to 655 fixes 81,
            // 527 to 632 scales 468x60, 433 to 526 fixes 68, and 432 or less scales 320x50. For
            // 360 dp wide and 800 dp tall: 360/320*50 = 56.25 rounds to 56, maxHeight is min(90,
            // 120) = 90, so the size is 360x56.
            if (adWidth > 655) {
                adaptiveSize = Math.round(adWidth / 728.0F * 90.0F);
            } else if (adWidth > 632) {
                adaptiveSize = 81;
            } else if (adWidth > 526) {
                adaptiveSize = Math.round(adWidth / 468.0F * 60.0F);
            } else if (adWidth > 432) {
                adaptiveSize = 68;
            } else {
                adaptiveSize = Math.round(adWidth / 320.0F * 50.0F);
            }
            // Example at 700 dp wide on a 400 dp tall screen: 700/728*90 rounds to 87, maxHeight
            // is min(90, 60) = 60, so the height is max(min(87, 60), 50) = 60.
            adSize = new AdSize(adWidth, Math.max(Math.min(adaptiveSize, maxHeight), 50));
        }

        this.adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        this.adView.loadAd(adRequest);


        // The shared preferences holder is static, so it is filled once per process and reused by
        // later instances; mode 0 is MODE_PRIVATE.
        if (prefs.PrefsStore.preferences == null) {
            prefs.PrefsStore.preferences = this.getSharedPreferences("shared_file", 0);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // Calls StrictMode's non-public disableDeathOnFileUriExposure through reflection;
                // any failure, such as the method being absent, is printed and ignored.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(this);
        // When this check returns non-zero on API 23 and above, the media scan and the creation of
        // the output folder are skipped, so bucketIds and bucketImages stay null until the
        // permission is granted (onRequestPermissionsResult runs the scan then).
        if ((Build.VERSION.SDK_INT >= 23) && ContextCompat.checkSelfPermission(this, Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            navigate = true;
        }
        if (!navigate) {
            scanMedia();
        }

        // Both full-screen ads start loading on every onCreate, whether or not permissions were
        // granted.
        this.loadRewardedAd();
        this.loadInterstitialAd();

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        this.appUpdateManager = appUpdateManager;
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        UpdateCheckListener appUpdateInfoListener = new UpdateCheckListener(this);
        // Only success is observed; the listener runs on the main thread, and a failed update
        // query has no handler here.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, appUpdateInfoListener);


        SharedPreferences locpref = getApplicationContext().
                getSharedPreferences("AppLangPref", 0);
        SharedPreferences.Editor editor = locpref.edit();
        // The language code is stored under the key en; a missing value comes back as the empty
        // default and is replaced by en.
        String ss = locpref.getString("en", "");
        if (ss.equals(""))
            ss = "en";
        android.util.Log.d("Support", ss + "");

        Locale locale = new Locale(ss);

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = locale;
        // Later resource lookups through this Resources object use the chosen locale.
        resources.updateConfiguration(conf, dm);


        this.overMenu = findViewById(R.id.overmenu);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int veevCounter = Veev1.counter;

        // A policy built with no detect options turns off all VM-level StrictMode checks for the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        try {
            // Removes the cache directory along with its contents; any exception is swallowed so
            // startup continues.
            deleteRecursively(getCacheDir());
        } catch (Exception localException) {

        }
        // These calls only request finalization and collection; the runtime decides whether and
        // when they happen.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();


        // GalleryActivity goes to ScreenUtils.startScreen only when PhotoState.pendingAction is non-zero.
        if (PhotoState.pendingAction != 0) {
            // Another screen is launched while this one is still being built, so it appears on top
            // of the home screen.
            ScreenUtils.startScreen(this, GalleryActivity.class);
        }


        // Each id must exist in activity_getpic; a missing view leaves its card null and the
        // setOnClickListener call further down throws NullPointerException.
        profileCard = findViewById(R.id.profile);
        beautyCard = findViewById(R.id.beauty);
        neonCard = findViewById(R.id.neon);
        dripCard = findViewById(R.id.drip);

        pixLabCard = findViewById(R.id.pixlab);
        squareBgCard = findViewById(R.id.squarebg);
        bgChangeCard = findViewById(R.id.bgchange);

        wingsCard = findViewById(R.id.wings);
        artCard = findViewById(R.id.art);
        splashBgCard = findViewById(R.id.splashbg);

        motionCard = findViewById(R.id.motion);
        ssqCard = findViewById(R.id.ssq);

        frameCard = findViewById(R.id.fram);
        bodyCard = findViewById(R.id.body);
        adjustCard = findViewById(R.id.adjust);
        filterCard = findViewById(R.id.filter);
        overlayCard = findViewById(R.id.overlay);
        paintCard = findViewById(R.id.paint);
        mosaicCard = findViewById(R.id.mosaic);
        sketchBgCard = findViewById(R.id.sketchbg);
        splashSquareCard = findViewById(R.id.splashsq);
        splashPicCard = findViewById(R.id.splashpic);
        mirrorCard = findViewById(R.id.mirr);
        blurCard = findViewById(R.id.blur1);

        // Each listed code hides the lock view of one card; codes not matched here change nothing,
        // and duplicates just hide the same view again.
        for (Integer im : PhotoState.unlockedFilters) {
            if (im == 1) findViewById(R.id.proflock).setVisibility(View.GONE);
            if (im == 6) findViewById(R.id.beautylock).setVisibility(View.GONE);
            if (im == 12) findViewById(R.id.filterlock).setVisibility(View.GONE);
            if (im == 18) findViewById(R.id.pixlock).setVisibility(View.GONE);
            if (im == 24) findViewById(R.id.bgclock).setVisibility(View.GONE);
            if (im == 31) findViewById(R.id.sbglock).setVisibility(View.GONE);
        }
        this.tabLayout = findViewById(R.id.tabLayout);
        this.pager = findViewById(R.id.pager);

        this.secondTabLayout = findViewById(R.id.tabLayout1);
        this.secondPager = findViewById(R.id.pager1);

        this.creationsPager = findViewById(R.id.pager3);

        this.onTabLayout = findViewById(R.id.ontabLayout);
        this.onPager = findViewById(R.id.onpager);

        this.secondOnTabLayout = findViewById(R.id.ontabLayout1);
        this.secondOnPager = findViewById(R.id.onpager1);




        // Only the sizes of these lists matter below, since each title is whitespace.
        firstTitles.add("                          ");
        firstTitles.add("                          ");

        secondTitles.add("                      ");
        secondTitles.add("                     ");



        onTitles.add("              ");
        onTitles.add("             ");



        secondOnTitles.add("       ");
        secondOnTitles.add("       ");

        // The loop adds a fragment only at index 0, so this adapter ends with exactly one page.
        FirstPagerAdapter galery = new FirstPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < firstTitles.size(); i++) {
            String Name = firstTitles.get(i);
            if (i == 0) {
                WallpaperFragment wq = new WallpaperFragment();

                galery.fragments.add(wq);
                galery.titles.add(Name);
            }
        }
        // The limit is set to 2 and then to the title count, which is also 2, before any page is
        // shown.
        this.pager.setOffscreenPageLimit(2);
        this.pager.setAdapter(galery);
        if (this.firstTitles != null) this.pager.setOffscreenPageLimit(this.firstTitles.size());
        // Posting defers the runnable until the tab layout's message queue is processed, after
        // this onCreate returns and the views are attached.
        this.tabLayout.post(new GetphotoTabRunnable((Getphoto) this));

        // Same single-page pattern as the first pager, with a FrameFragment page.
        SecondPagerAdapter secondary = new SecondPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < secondTitles.size(); i++) {
            String Name = secondTitles.get(i);
            if (i == 0) {
                FrameFragment wq = new FrameFragment();

                secondary.fragments.add(wq);
                secondary.titles.add(Name);
            }
        }
        this.secondPager.setOffscreenPageLimit(2);
        this.secondPager.setAdapter(secondary);
        if (this.secondTitles != null) this.secondPager.setOffscreenPageLimit(this.secondTitles.size());
        this.secondTabLayout.post(new GetphotoTabRunnable2((Getphoto) this));

        // This pager has no tab strip and always shows one Creations page.
        com.PeldaTro.Airplane.photoeditor.Getphoto.ImagesPagerAdapter creation = new com.PeldaTro.Airplane.photoeditor.Getphoto.ImagesPagerAdapter(
                this.getSupportFragmentManager());
        this.creationsPager.setAdapter(creation);

        // Same single-page pattern, with a WallpaperGalleryFragment page.
        OnPagerAdapter onevent =
                new OnPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < onTitles.size(); i++) {
            String Name = this.onTitles.get(i);
            if (i == 0) {
                WallpaperGalleryFragment wq = new WallpaperGalleryFragment();

                onevent.fragments.add(wq);
                onevent.titles.add(Name);
            }
        }
        this.onPager.setOffscreenPageLimit(2);
        this.onPager.setAdapter(onevent);
        if (this.onTitles != null) this.onPager.setOffscreenPageLimit(this.onTitles.size());
        // The posted task receives this activity and the value 1.
        this.onTabLayout.post(new ViewFitTask((Getphoto) this, 1));


        // Same single-page pattern, with a FrameGalleryFragment page.
        SecondOnPagerAdapter secondon = new SecondOnPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < secondOnTitles.size(); i++) {
            String Name = secondOnTitles.get(i);
            if (i == 0) {
                FrameGalleryFragment wq = new FrameGalleryFragment();

                secondon.fragments.add(wq);
                secondon.titles.add(Name);
            }
        }
        this.secondOnPager.setOffscreenPageLimit(2);
        this.secondOnPager.setAdapter(secondon);
        if (this.secondOnTitles != null) this.secondOnPager.setOffscreenPageLimit(this.secondOnTitles.size());
        // Binds this tab strip to its pager once the view has been laid out.
        this.secondOnTabLayout.post(() -> secondOnTabLayout.setViewPager(secondOnPager));

        // Each tap builds a new popup anchored to the overflow view.
        this.overMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Getphoto temp = (Getphoto) Getphoto.this;
                PopupMenu popup = new PopupMenu(temp, temp.overMenu);
                popup.getMenuInflater().inflate(R.menu.activity_main_drawer, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the rate item opens something; returning true marks every other
                        // item as handled, so they do nothing.
                        if (item.getItemId() == R.id.rate) {
                            new RateDialog(temp).show();
                        }
                        return true;
                    }
                });
                // show the popup at its anchor view
                popup.show();
            }
        });

        // The edit button and each card below get a listener object bound to this activity; what a
        // tap does is decided inside those listener classes.
        this.findViewById(R.id.editphoto).setOnClickListener(new EditPhotoClickListener((Getphoto) this));


        this.mirrorCard.setOnClickListener(new MirrorClickListener((Getphoto) this));
        this.bodyCard.setOnClickListener(new BodyClickListener((Getphoto) this));
        this.adjustCard.setOnClickListener(new AdjustClickListener((Getphoto) this));
        this.filterCard.setOnClickListener(new FilterClickListener((Getphoto) this));
        this.overlayCard.setOnClickListener(new OverlayClickListener((Getphoto) this));
        this.paintCard.setOnClickListener(new PaintClickListener((Getphoto) this));
        this.mosaicCard.setOnClickListener(new MosaicClickListener((Getphoto) this));


        this.sketchBgCard.setOnClickListener(new SketchBgClickListener((Getphoto) this));

        this.splashSquareCard.setOnClickListener(new SplashSquareClickListener((Getphoto) this));
        this.blurCard.setOnClickListener(new BlurClickListener((Getphoto) this));
        this.splashPicCard.setOnClickListener(new SplashPicClickListener((Getphoto) this));

        this.profileCard.setOnClickListener(new ProfileClickListener((Getphoto) this));
        this.neonCard.setOnClickListener(new NeonClickListener((Getphoto) this));
        this.dripCard.setOnClickListener(new DripClickListener((Getphoto) this));
        this.pixLabCard.setOnClickListener(new PixLabClickListener((Getphoto) this));


        this.squareBgCard.setOnClickListener(new SquareBgClickListener((Getphoto) this));

        this.bgChangeCard.setOnClickListener(new BgChangeClickListener((Getphoto) this));


        this.wingsCard.setOnClickListener(new WingsClickListener((Getphoto) this));
        this.artCard.setOnClickListener(new ArtClickListener((Getphoto) this));
        this.splashBgCard.setOnClickListener(new SplashBgClickListener((Getphoto) this));
        this.motionCard.setOnClickListener(new MotionClickListener((Getphoto) this));
        this.ssqCard.setOnClickListener(new SsqClickListener((Getphoto) this));


        this.beautyCard.setOnClickListener(new BeautyClickListener((Getphoto) this));

        this.frameCard.setOnClickListener(new FrameClickListener((Getphoto) this));
    }

    /** The media-store scan the photo picker lists (bucketIds / bucketImages). */
    public final void scanMedia() {
        // Both containers are recreated on each call, so a scan after the permission grant
        // replaces any earlier result instead of adding to it.
        bucketIds = new ArrayList();
        bucketImages = new HashMap();

        // Rows come sorted by file path in descending string order, not by date; the DATA column
        // appears twice in the projection.
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATA + " DESC");

        // An empty result skips the loop, leaving both containers empty while the output folder is
        // still created.
        if (cursor.moveToFirst()) {
            int folderNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            String bucketId = cursor.getString(bucketIdColumn);
            do {
                model.FolderImage localfolderModel = new model.FolderImage();
                localfolderModel.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // The check is case-sensitive, so only paths ending in lowercase .gif are skipped.
                // A bucket whose images are all .gif is never added to bucketIds.
                if (!localfolderModel.path.endsWith(".gif")) {
                    String folderName = cursor.getString(folderNameColumn);
                    bucketId = cursor.getString(bucketIdColumn);
                    // contains scans the whole list, which keeps bucketIds free of duplicates at a
                    // linear cost per row.
                    if (!bucketIds.contains(bucketId)) {

                        bucketIds.add(bucketId);
                    }
                    // Example: rows /a/x.jpg and /a/z.png in bucket B give bucketIds [B] and
                    // bucketImages {B: [x.jpg, z.png]}, each entry carrying the bucket display
                    // name.
                    ArrayList images = (ArrayList) bucketImages.get(bucketId);
                    if (images == null) images = new ArrayList();
                    localfolderModel.folderName = folderName;
                    images.add(localfolderModel);
                    bucketImages.put(bucketId, images);
                }
            } while (cursor.moveToNext());
        }

        // Makes sure the app's output directory exists; mkdirs also creates any missing parent
        // folders.
        File imgFile = storage.AppFolders.outputDir;
        if (!imgFile.exists()) {
            imgFile.mkdirs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first permission asked for is the one onCreate checks before the scan.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanMedia();
        }
    }

    /**
     * Depth-first delete that returns true only when every child and then the directory itself
     * were deleted. It stops at the first child that fails and leaves later children in place.
     * Null or non-existent paths return false. Example: dir holding a.txt and sub/b.txt deletes
     * a.txt, b.txt, sub, then dir, and returns true.
     */
    public final boolean deleteRecursively(File file) {
        boolean deleted;
        if (file != null && file.isDirectory()) {
            String[] children = file.list();

            for (int index = 0; index < children.length; ++index) {
                if (!this.deleteRecursively(new File(file, children[index]))) {
                    deleted = false;
                    return deleted;
                }
            }

            deleted = file.delete();
        } else if (file != null && file.isFile()) {
            deleted = file.delete();
        } else {
            deleted = false;
        }

        return deleted;
    }

    /**
     * The platform creates the activity through this no-argument constructor; all real setup
     * happens in onCreate.
     */
    public Getphoto() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 17326 with RESULT_OK is acted on; every other result goes only to the
        // superclass.
        if (requestCode == 17326 &&
                resultCode == RESULT_OK) {
            Toast.makeText(this, "Update Success", Toast.LENGTH_LONG).show();
        }

    }



    /**
     * super is not called, so back never closes the screen directly; it always opens the
     * confirmation dialog.
     */
    @Override
    public final void onBackPressed() {
        Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, and ColorDrawable(0) is fully transparent, so only
        // the appclose layout shows.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.appclose);
        TextView text = dialog.findViewById(R.id.textView);
        text.setText("Do you want to exit this app?");
        // Gravity 17 is CENTER, the union of CENTER_HORIZONTAL (1) and CENTER_VERTICAL (16).
        text.setGravity(17);
        // Being cancelable, the dialog can also be dismissed with back or an outside tap without
        // leaving the app.
        dialog.setCancelable(true);
        TextView button = dialog.findViewById(R.id.button);
        TextView button1 = dialog.findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming finishes the activity and removes its task, then kills this process,
                // so nothing queued for later on the main thread gets to run.
                finishAndRemoveTask();
                finish();
                dialog.cancel();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                dialog.cancel();
            }
        });
        // The second button gets a listener that is handed this dialog.
        button1.setOnClickListener(new DialogCancelListener(dialog));
        dialog.show();

    }

    /**
     * fragments and titles are parallel lists read by position; onCreate adds to both together so
     * their sizes match. getCount follows fragments, so a position with no title would throw in
     * getPageTitle.
     */
    public static final class FirstPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public FirstPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position, so the stored instance is used once per position.
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }
    }

    /**
     * Same parallel-list layout as FirstPagerAdapter; the two are kept as separate types for
     * separate pagers.
     */
    public static final class SecondPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public SecondPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }
    }

    /**
     * Non-static, so each instance is tied to the enclosing activity. It always reports one page
     * titled Images.
     */
    public final class ImagesPagerAdapter extends FragmentPagerAdapter {
        public final int pageCount;

        @SuppressLint({"WrongConstant"})
        public ImagesPagerAdapter(FragmentManager fm) {
            super(fm);

            this.pageCount = 1;
        }

        @Override
        public final Fragment getItem(int position) {
            // A new Creations fragment is built whenever the adapter asks for one; the fragment
            // manager keeps it afterwards, so this normally runs once per pager.
            return new Creations();
        }

        @Override
        public final int getCount() {
            return this.pageCount;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) "Images";
        }
    }

    /**
     * Same parallel-list layout as FirstPagerAdapter, used by the onPager view.
     */
    public static final class OnPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public OnPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }
    }

    /**
     * Same parallel-list layout as FirstPagerAdapter, used by the secondOnPager view.
     */
    public static final class SecondOnPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public SecondOnPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }
    }
}
