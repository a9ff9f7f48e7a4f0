package psdk.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher whose three methods do nothing, so a page overrides only the one it needs.
 */
public class PTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Editing s here notifies the watchers again, so an override that edits must guard against
     * recursion.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
