/*
 * Offers the gender choice step of the face-avatar path. Tapping either gender row opens
 * MaleFemaleFragment in the shared fragment_avatar container with an int "key" argument of 1 for
 * male or 2 for female, and pushes it on the back stack. The back button pops the back stack of
 * the parent fragment's child manager. onResume records a usage stat with code "130" once
 * onCreateView has set the context.
 */
package com.teldanix.fragments.avatars;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.qualania.util.Util;

public class FaceAvatarFragment extends Fragment {
    private View view;
    private LinearLayout male;
    private LinearLayout female;

    private TextView headerTxt;
    private TextView subHeaderTxt;
    private TextView maleTxt;
    private TextView femaleTxt;
    private Button backBtn;
    private Context context;

    public FaceAvatarFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_face_avatar, container, false);
        context = view.getContext();
        // initLayouts must run before the listeners below are set, because it assigns the male,
        // female and backBtn fields they use.
        initLayouts();

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The next screen receives 1 here and 2 from the female row; this int is the only
                // difference between the two transactions.
                bundle.putInt("key", 1);
                Fragment fragment = new MaleFemaleFragment();
                fragment.setArguments(bundle);
                // commitAllowingStateLoss does not throw if the tap lands after the state has been
                // saved, but the transaction may then be lost when the state is restored.
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                        R.anim.exit_to_left_animation,
                        R.anim.enter_from_left,
                        R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_avatar, fragment).addToBackStack(null).commitAllowingStateLoss();

            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("key", 2);
                Fragment fragment = new MaleFemaleFragment();
                fragment.setArguments(bundle);
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                        R.anim.exit_to_left_animation,
                        R.anim.enter_from_left,
                        R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_avatar, fragment).addToBackStack(null).commitAllowingStateLoss();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                // Pops through the parent fragment's child manager, which undoes the transaction
                // that brought this screen in when it was added inside that parent.
                getParentFragment().getChildFragmentManager().popBackStack();

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is only set once onCreateView has run, so the stat is skipped if the view was
        // never created.
        if (context != null) {
            Util.collectUserStats(context, "130");
        }
    }

    private void initLayouts() {
        male = view.findViewById(R.id.male_linear);
        female = view.findViewById(R.id.female_linear);
        headerTxt = view.findViewById(R.id.headerTxt);
        subHeaderTxt = view.findViewById(R.id.subTxt);
        maleTxt = view.findViewById(R.id.male_txt);
        femaleTxt = view.findViewById(R.id.female_txt);
        backBtn = view.findViewById(R.id.back);

        // All labels come from AppUtil.getTerm lookups by term key rather than from string
        // resources.
        headerTxt.setText(AppUtil.getTerm("avatar_custom_header"));
        subHeaderTxt.setText(AppUtil.getTerm("avatar_custom_desc"));
        maleTxt.setText(AppUtil.getTerm("avatar_gender_male"));
        femaleTxt.setText(AppUtil.getTerm("avatar_gender_female"));
        backBtn.setText(AppUtil.getTerm("avatar_back_btn"));
    }
}
