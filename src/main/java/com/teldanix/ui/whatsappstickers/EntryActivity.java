/*
 * Startup screen for the sticker feature: reads the pack list on a background task, then replaces
 * itself with the next screen. Two or more packs open StickerPackListActivity with the whole list.
 * Exactly one pack opens StickerPackDetailsActivity with the up-button extra set to false. No
 * packs leave this screen showing an error text. The task holds the activity only weakly and is
 * cancelled in onDestroy, so results for a destroyed screen are dropped.
 */
package com.teldanix.ui.whatsappstickers;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.qualania.util.Constants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads the sticker packs from contents.json and opens the list, or the details screen when
 * there is only one pack.
 */
public class EntryActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private LoadListAsyncTask loadListAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        progressBar = findViewById(R.id.entry_activity_progress);
        // Kept in a field so onDestroy can cancel it.
        loadListAsyncTask = new LoadListAsyncTask(this);
        loadListAsyncTask.execute();
    }

    private void showStickerPack(ArrayList<StickerPack> stickerPackList) {
        progressBar.setVisibility(View.GONE);
        // onPostExecute calls this only with a non-empty list, so get(0) in the one-pack branch
        // always finds a pack.
        if (stickerPackList.size() > 1) {
            final Intent intent = new Intent(this, StickerPackListActivity.class);
            intent.putParcelableArrayListExtra(StickerPackListActivity.EXTRA_STICKER_PACK_LIST_DATA, stickerPackList);
            startActivity(intent);
        } else {
            final Intent intent = new Intent(this, StickerPackDetailsActivity.class);
            intent.putExtra(StickerPackDetailsActivity.EXTRA_SHOW_UP_BUTTON, false);
            intent.putExtra(StickerPackDetailsActivity.EXTRA_STICKER_PACK_DATA, stickerPackList.get(0));
            startActivity(intent);
        }
        // finish removes this screen from the back stack, so Back from the next screen does not
        // return to the spinner. overridePendingTransition(0, 0) drops the switch animation.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Shown when contents.json is missing or has no packs, for example before the main data has
     * been downloaded.
     */
    private void showErrorMessage() {
        progressBar.setVisibility(View.GONE);
        final TextView errorMessage = findViewById(R.id.error_message);
        errorMessage.setText(AppUtil.getTerm(Constants.basicErrorTxt));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadListAsyncTask != null && !loadListAsyncTask.isCancelled()) {
            // cancel(true) also interrupts the background read. A cancelled AsyncTask skips
            // onPostExecute, so no screen is started after this activity is gone.
            loadListAsyncTask.cancel(true);
        }
    }

    /**
     * Reads contents.json off the main thread.
     */
    static class LoadListAsyncTask extends AsyncTask<Void, Void, ArrayList<StickerPack>> {

        /**
         * Weak so that a pending task does not keep a destroyed activity in memory.
         */
        private final WeakReference<EntryActivity> contextWeakReference;

        LoadListAsyncTask(EntryActivity activity) {
            this.contextWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<StickerPack> doInBackground(Void... voids) {
            final EntryActivity entryActivity = contextWeakReference.get();
            // The activity may already have been collected; an empty list comes back, and
            // onPostExecute then finds the reference empty as well and does nothing.
            if (entryActivity == null) {
                return new ArrayList<>();
            }
            return StickerContentProvider.readStickerPacks(entryActivity);
        }

        @Override
        protected void onPostExecute(ArrayList<StickerPack> stickerPackList) {
            final EntryActivity entryActivity = contextWeakReference.get();
            if (entryActivity != null) {
                // An empty list covers three cases alike: a missing file, a parse failure and a
                // file with no packs.
                if (stickerPackList.isEmpty()) {
                    entryActivity.showErrorMessage();
                } else {
                    entryActivity.showStickerPack(stickerPackList);
                }
            }
        }
    }
}
