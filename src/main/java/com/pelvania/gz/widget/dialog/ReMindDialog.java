/*
 * A dialog fragment that shows one caller-supplied text in an alert with a single acknowledge
 * button. setShowText must be called before the dialog is created. onSaveInstanceState stores the
 * text under "showtext" so onCreateDialog can restore it when the fragment is recreated.
 */
package com.pelvania.gz.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvania.gz.R;
import com.pelvania.gz.utils.WindowUtils;

/**
 * 提醒弹窗
 *
 */
public class ReMindDialog extends DialogFragment {
  String showText  = null;
  TextView textView;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Re-created by the system: the text set through setShowText comes back from the saved state
    if (savedInstanceState != null) {
      showText = savedInstanceState.getString("showtext");
    }
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    textView = (TextView)getActivity().getLayoutInflater().inflate(R.layout.fragment_remind_dialog_layout, null);
    // A null text, when setShowText was never called, shows an empty view.
    textView.setText(showText);
    builder.setView(textView)
            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
              }
            });
    // Create the AlertDialog object and return it
    Dialog dialog = builder.create();
    // Half the activity window width, using integer division (1080 gives 540, 1081 gives 540). The
    // same width goes to the text view and to the dialog window, which is set after create() and
    // before the dialog is shown.
    int width = WindowUtils.getWindowWidth(getActivity().getWindowManager());
    width /=2;
    textView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }

  /**
   * Only takes effect when called before onCreateDialog; the text of an already built dialog is
   * not updated.
   */
  public void setShowText(String showText){
    this.showText = showText;

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("showtext", showText);
  }
}
