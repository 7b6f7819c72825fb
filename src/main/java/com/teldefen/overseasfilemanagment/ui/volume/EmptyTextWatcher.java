/*
 * Text watcher whose three callbacks all do nothing, so attaching it leaves the rename field's
 * text and behaviour unchanged.
 */
package com.teldefen.overseasfilemanagment.ui.volume;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher implements TextWatcher {
  final FileMenuDialog owner;

  EmptyTextWatcher(FileMenuDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // nop
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // nop
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // nop
  }
}
