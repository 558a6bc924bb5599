/*
 * Handles taps on the filter card of the share screen, and the filterlock view's visibility
 * decides the path. While the lock is shown, the tap opens a dialog offering a rewarded video.
 * That dialog's confirm button goes to FilterDialogClickListener and its close button only
 * cancels. Once the lock is gone, the tap stores pending action 21 and restarts Getphoto in a
 * fresh task, the same way the other tool cards do.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.photoeditor.listeners.DialogHelper;
import app.photoeditor.listeners.PhotoState;
import ui.WindowUtils;

public final class FilterClickListener implements View.OnClickListener {
      public final AdHostActivity shareActivity;

      @Override
      public void onClick(View v) {
          // UnlockAdCallback sets this view to GONE after a reward is earned, which sends every
          // later tap on the same activity to the else branch.
          if(shareActivity.findViewById(R.id.filterlock).getVisibility()==View.VISIBLE)
          {

              final Dialog dialog1=new Dialog(shareActivity);
              dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
              dialog1.setContentView(R.layout.rewardads);
              TextView textView2=(TextView) WindowUtils.setWindowColorAndFindView(0, dialog1.getWindow(), dialog1, R.id.textView);
              RelativeLayout yes = (RelativeLayout) DialogHelper.setTextAndFindView(textView2,"Watch Video Ad to unlock feature.",17,dialog1,R.id.yes);
              ImageView close= dialog1.findViewById(R.id.close);
              // The confirm listener keeps this listener so it can reach the activity and its
              // rewardedAd field.
              yes.setOnClickListener(new FilterDialogClickListener(this,dialog1));
              close.setOnClickListener(new AdsUnavailableCancelListener(dialog1));
              dialog1.show();
          }else {
              // Set only on the paths that end in Getphoto: here, and in UnlockAdCallback after
              // the reward.
              PhotoState.pendingAction = 21;
              shareActivity.startActivity(new Intent(shareActivity.getApplicationContext(), Getphoto.class)
                      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
          }
    }

    public FilterClickListener(AdHostActivity activity
    ) {
        this.shareActivity = activity;
    }

}
