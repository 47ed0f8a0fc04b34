/*
 * Shows a screen for typing a WhatsApp message. onCreateView inflates the layout, binds the
 * widgets, fills the title, subtitle and hint from AppUtil terms, loads the user's avatar, and
 * wires the send button. The binding step must run first, because the text and listener steps use
 * the view fields and would hit null otherwise. A tap passes the typed text, a number term, the
 * notification layout and a second term to Util.sendMessageToWhatsApp, which decides what to do
 * with them.
 */
package com.teldanix.adapters.zonarayos.whatsappchat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

public class WhatsAppChatFragment extends Fragment {

    private TextView tvWhatsappTitle;
    private EditText etWhatsAppMessage;
    private Button btnSend;
    private TextView tvWhatsappDesc;
    private ImageView ivAvatar;
    private RelativeLayout rlNotification;
    private Context context;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whatsapp_chat, container, false);
        // The context is stored before setTermsAndData runs, because the Glide call there needs
        // it.
        context = getContext();
        initViews(view);
        setTermsAndData();
        clickListeners();
        return view;
    }

    private void clickListeners() {
        // Both terms are read once, when the view is built, and the lambda captures them, so a
        // term that changes later is not seen until the view is created again.
        String chatNumber = AppUtil.getTerm("whats_app_chat_necaxa_number");
        String message = AppUtil.getTerm("whats_app_chat_empty_message");
        // The text is read at tap time, so whatever is in the field when the button is pressed is
        // sent, including an empty string.
        btnSend.setOnClickListener(v -> {
            Util.sendMessageToWhatsApp(context, etWhatsAppMessage.getText().toString(), chatNumber, rlNotification, message);
        });
    }

    private void setTermsAndData() {
        tvWhatsappTitle.setText(AppUtil.getTerm("whats_app_chat_title"));
        etWhatsAppMessage.setHint(AppUtil.getTerm("whats_app_chat_desc"));
        tvWhatsappDesc.setText(AppUtil.getTerm("whats_app_chat_subtitle"));

        // Loads the avatar URL into a circle decoded at 150 by 150 pixels, fading in over the
        // placeholder. With DiskCacheStrategy.NONE nothing is written to Glide's disk cache, so
        // each new view fetches the image again. The same placeholder is shown when loading fails.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivAvatar);
    }

    private void initViews(View contentView) {
        tvWhatsappTitle = contentView.findViewById(R.id.tvWhatsappTitle);
        etWhatsAppMessage = contentView.findViewById(R.id.etWhatsAppMessage);
        btnSend = contentView.findViewById(R.id.btnSend);
        tvWhatsappDesc = contentView.findViewById(R.id.tvWhatsappDesc);
        ivAvatar = contentView.findViewById(R.id.ivAvatar);
        rlNotification = contentView.findViewById(R.id.rlNotification);
    }

    /**
     * The arguments bundle is empty, so the fragment needs no arguments and takes all its data
     * from AppUtil terms and Settings.
     */
    public static WhatsAppChatFragment newInstance() {
        Bundle bundle = new Bundle();
        WhatsAppChatFragment whatsAppChatFragment = new WhatsAppChatFragment();
        whatsAppChatFragment.setArguments(bundle);
        return whatsAppChatFragment;
    }

}
