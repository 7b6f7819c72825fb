/*
 * Moves the rename dialog and the soft keyboard together as the name field gains or loses focus.
 * On focus the dialog window is pinned to the top of the screen and the keyboard is toggled on. On
 * losing focus the keyboard is hidden and the dialog is centred again.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EditTextFocusListener implements View.OnFocusChangeListener {
  final FileMenuDialog owner;

  final AlertDialog dialog;

  EditTextFocusListener(FileMenuDialog owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      Log.d("dev", "editeText get focus!!!");
      Log.d("dev", "show key soft board!");
      // The dialog is raised to the top so the keyboard does not cover the input field.
      dialog.getWindow().setGravity(Gravity.TOP);
      InputMethodManager manager = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      // toggleSoftInput flips the keyboard state rather than forcing it open, so this assumes the
      // keyboard is hidden when focus arrives.
      manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    } else {
      InputMethodManager manager = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      // The token comes from the view losing focus, so the keyboard attached to that window is the
      // one hidden.
      manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
      dialog.getWindow().setGravity(Gravity.CENTER);
    }
  }
}
