/*
 * A five-star rating dialog that is also the click listener for its five stars and submit button,
 * telling them apart by view id. Tapping a star stores the rating, swaps the image, title and
 * text, and redraws the stars. Submit then acts on the stored rating: 4 or 5 opens the app's store
 * listing and records in shared preferences that the user has rated, 1 to 3 opens an email chooser
 * addressed to the app's mail string, and 0 shakes the stars and keeps the dialog open.
 */
package app.photoeditor.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.PeldaTro.Airplane.photoeditor.Getphoto;
import com.PeldaTro.Airplane.photoeditor.R;

public final class RateDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    /**
     * The only constructor sets this to false; when true, the email path finishes the activity
     * instead of dismissing the dialog.
     */
    public final boolean finishOnSubmit;

    public TextView submitButton;
    public ViewGroup starLayout;

    public ImageView emojiView;
    public TextView titleView;
    public TextView textView;

    /**
     * Stars in left-to-right order; updateStars treats index i as the star for rating i + 1.
     */
    public final ImageView[] starViews = new ImageView[5];

    /**
     * Ranges from 0, meaning no star chosen, to 5; onClick sets it, and updateStars and the submit
     * branch read it.
     */
    public int rating;

    public RateDialog(final Getphoto activity) {
        super(activity);

        this.activity = activity;
        finishOnSubmit = false;

        setContentView(R.layout.dialog_rate);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));


        submitButton = findViewById(R.id.text_view_submit);
        starLayout = findViewById(R.id.linear_layout_RatingBar);

        submitButton.setOnClickListener(this);
        emojiView = findViewById(R.id.lottie);
        titleView = findViewById(R.id.textViewRateTitle);
        textView = findViewById(R.id.textViewRate);
        titleView.setVisibility(View.GONE);
        final ImageView starView1 = findViewById(R.id.image_view_star_1);
        final ImageView starView2 = findViewById(R.id.image_view_star_2);
        final ImageView starView3 = findViewById(R.id.image_view_star_3);
        final ImageView starView4 = findViewById(R.id.image_view_star_4);
        final ImageView starView5 = findViewById(R.id.image_view_star_5);
        starView1.setOnClickListener(this);
        starView2.setOnClickListener(this);
        starView3.setOnClickListener(this);
        starView4.setOnClickListener(this);
        starView5.setOnClickListener(this);
        starViews[0] = starView1;
        starViews[1] = starView2;
        starViews[2] = starView3;
        starViews[3] = starView4;
        starViews[4] = starView5;

        // The star row shakes once on opening, the same animation submit replays when no star has
        // been chosen.
        starLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));

        rating = 0;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_view_star_1:
                rating = 1;
                emojiView.setImageResource(R.drawable.rate_1);
                titleView.setText(getContext().getResources().getString(R.string.rating_title_1));
                titleView.setVisibility(View.VISIBLE);
                // Ratings 1 to 3 share rating_text_1 and ratings 4 and 5 share rating_text_4; only
                // the title and image differ per star.
                textView.setText(getContext().getResources().getString(R.string.rating_text_1));
                updateStars();

                break;

            case R.id.image_view_star_2:
                rating = 2;
                emojiView.setImageResource(R.drawable.rate_2);
                titleView.setText(getContext().getResources().getString(R.string.rating_title_2));
                titleView.setVisibility(View.VISIBLE);
                textView.setText(getContext().getResources().getString(R.string.rating_text_1));
                updateStars();

                break;
            case R.id.image_view_star_3:
                rating = 3;
                emojiView.setImageResource(R.drawable.rate_3);
                titleView.setText(getContext().getResources().getString(R.string.rating_title_3));
                titleView.setVisibility(View.VISIBLE);
                textView.setText(getContext().getResources().getString(R.string.rating_text_1));
                updateStars();

                break;
            case R.id.image_view_star_4:
                rating = 4;
                emojiView.setImageResource(R.drawable.rate_4);
                titleView.setText(getContext().getResources().getString(R.string.rating_title_4));
                titleView.setVisibility(View.VISIBLE);
                textView.setText(getContext().getResources().getString(R.string.rating_text_4));
                updateStars();

                break;
            case R.id.image_view_star_5:
                rating = 5;
                emojiView.setImageResource(R.drawable.rate_5);
                titleView.setText(getContext().getResources().getString(R.string.rating_title_5));
                titleView.setVisibility(View.VISIBLE);
                textView.setText(getContext().getResources().getString(R.string.rating_text_4));
                updateStars();

                break;
            case R.id.text_view_submit:
                // Because of the check order, 4 and 5 take the store path, 0 or below is caught
                // next, and 1 to 3 fall through to email.
                if (rating >= 4) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    // The rated flag is saved with apply(), which writes in the background, and is
                    // set only on this path, not after email feedback.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("Veevshot", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("is_rated_2", true);
                    editor.apply();
                } else if (rating <= 0) {
                    starLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                    return;
                } else {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type narrows the chooser to email apps, and EXTRA_EMAIL
                    // must be a String array even for one recipient.
                    i.setType("message/rfc822");
                    i.putExtra(
                            Intent.EXTRA_EMAIL,
                            new String[]{activity.getResources().getString(R.string.mail)});


                    i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));

                    activity.startActivity(Intent.createChooser(i, "Send Email"));
                    if (finishOnSubmit) {
                        activity.finish();
                        return;
                    }
                }
                // The store and email paths both reach dismiss() unless finishOnSubmit is true;
                // the zero-rating path has already returned and keeps the dialog showing.
                dismiss();
                break;
            default:
                return;

        }

    }

    /**
     * Lights the first rating stars and dims the rest, then labels submit as feedback below 4 and
     * as submit from 4 up. Example: rating 3 turns stars 0 to 2 on and 3 and 4 off, and shows the
     * feedback label.
     */
    public final void updateStars() {
        for (int i = 0; i < starViews.length; i++) {
            if (i < rating) {
                starViews[i].setImageResource(R.drawable.ic_round_star_on);
            } else {
                starViews[i].setImageResource(R.drawable.ic_round_star);
            }
        }
        if (rating < 4) {
            submitButton.setText(R.string.rating_dialog_feedback_title);
        } else {
            submitButton.setText(R.string.rating_dialog_submit);

        }
    }
}
