/*
 * Shows an information screen: a title looked up through AppUtil.getTerm, body texts from string
 * resources, and a phone label and an email label that act as links. onCreateView inflates the
 * layout, binds the views in initViews and then fills them in setData. setData must run after
 * initViews because it dereferences every label that initViews binds.
 */
package com.teldanix.fragments.escuela;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.util.Util;

public class EscuelaFragment extends Fragment {
    private Context context;
    // views
    private TextView tvEscuelaTitle,tvEsecuelaIntro,tvEscuelaTxt,tvEscuelaPhone,tvEscuelaEmail,tvEscuelaContactTxt,tvEscuelaPhoneExt;
    public EscuelaFragment(){}

    /**
     * Attaches an empty arguments bundle; the public no-argument constructor is what the framework
     * uses to recreate the fragment.
     */
    public static EscuelaFragment newInstance(){
        Bundle args = new Bundle();
        EscuelaFragment fragment =new EscuelaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_escuela,container,false);
        context = getContext();
        initViews(view);
        setData();
        return view;
    }

    private void setData() {
        tvEscuelaTitle.setText(AppUtil.getTerm(AppConstants.escuela_title));
        tvEsecuelaIntro.setText(R.string.escuela_intro_txt);
        tvEscuelaTxt.setText(R.string.escuela_txt);
        tvEscuelaPhone.setText(R.string.escuela_phone_txt);
        tvEscuelaEmail.setText(R.string.escuela_email);
        tvEscuelaContactTxt.setText(R.string.escuela_contact_txt);

        // Dials the number from the escuela_phone term, not the text shown in the label.
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission, and Uri.fromParts builds the tel URI with the number encoded.
        tvEscuelaPhone.setOnClickListener((row) -> {
            String phoneNo = AppUtil.getTerm("escuela_phone");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",phoneNo,null));
            startActivity(intent);
        });
        // Sets the openedWebView flag on the application object before handing off to
        // Util.sendEmail with two empty strings and the term for AppConstants.escuela_email.
        tvEscuelaEmail.setOnClickListener((row) -> {
            MyApplication.getInstance().set("openedWebView", true);
            Util.sendEmail("", "", AppUtil.getTerm(AppConstants.escuela_email), context);
        });

    }

    private void initViews(View view) {
        tvEscuelaTitle = view.findViewById(R.id.tvEscuelaTitle);
        tvEsecuelaIntro = view.findViewById(R.id.tvEsecuelaIntro);
        tvEscuelaTxt = view.findViewById(R.id.tvEscuelaTxt);
        tvEscuelaPhone = view.findViewById(R.id.tvEscuelaPhone);
        tvEscuelaEmail = view.findViewById(R.id.tvEscuelaEmail);
        tvEscuelaContactTxt = view.findViewById(R.id.tvEscuelaContactTxt);
    }
}
