/*
 * Non-cancelable dialog that shows a message passed in through its arguments; create it with
 * Companion.newInstance.
 */
package com.lordafen.scandata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public final class LoadingDialog extends DialogFragment {
   private View root;
   /**
    * Single shared factory; its private constructor keeps this the only Companion.
    */
   public static final Companion Companion = new Companion();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Uses the fragment's own getLayoutInflater rather than the inflater parameter.
      this.root = this.getLayoutInflater().inflate(R.layout.sf_dialog_loading, container, false);

      TextView loadingTextView = this.root.findViewById(R.id.loadingTextView);
      this.setCancelable(false);
      // requireArguments throws IllegalStateException when the dialog was not built with
      // newInstance.
      String message = this.requireArguments().getString("message");
      loadingTextView.setText(message);
      return this.root;
   }

   public static final class Companion {
      public final LoadingDialog newInstance(String message) {
         Bundle bundle = new Bundle();
         bundle.putString("message", message);
         LoadingDialog dialog = new LoadingDialog();
         dialog.setArguments(bundle);
         return dialog;
      }

      private Companion() {
      }
   }
}
