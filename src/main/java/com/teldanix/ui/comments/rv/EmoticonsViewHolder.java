/*
 * Shows one emoticon and, on tap, inserts it into the comment field at the cursor position.
 */
package com.teldanix.ui.comments.rv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;

public class EmoticonsViewHolder extends RecyclerView.ViewHolder {
    private TextView tvEmoticon;
    public EmoticonsViewHolder(@NonNull View itemView) {
        super(itemView);
        tvEmoticon=itemView.findViewById(R.id.tvEmoticon);
    }

    public void onBind(String emoticon, final EditText editText) {
            tvEmoticon.setText(emoticon);

        // The listener is set again on each bind and replaces the previous one, so a reused holder
        // inserts the emoticon it now shows.
        itemView.setOnClickListener(view -> {
                editText.getText().insert(editText.getSelectionStart(), emoticon);
        });
    }
}
