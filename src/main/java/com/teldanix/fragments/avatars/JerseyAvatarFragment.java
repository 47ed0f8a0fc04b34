/*
 * Lets the user pick a jersey in a swipeable pager, type a name and number that show live on the
 * visible jersey, and upload a padded snapshot of it as the avatar. onCreateView reads the jersey
 * list from the application-wide store and wires the text watchers. When the list is non-empty it
 * also sets up the pager adapter and one indicator dot per jersey. The page listener keeps pos and
 * the currentDresName/currentDressNumber bindings pointed at the visible page, so typing only
 * changes that page. The done button draws the pager's drawing cache onto a square bitmap and
 * uploads it through Retrofit, and handleResponse copies the returned avatar URL and balances into
 * Settings and the shared store.
 */
package com.teldanix.fragments.avatars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.avatars.jerseyadapter.JerseyPagerAdapter;
import com.teldanix.fragments.profile.ProfileHolderFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.CameraUtils;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.avatars.AvatarMeritum;
import com.qualania.network.maindata.avatars.JerseyAvatarItems;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JerseyAvatarFragment extends Fragment {

    private View view;
    private JerseyAvatarItems jerseyAvatarItems;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private EditText editName, editNumber;
    private TextView headerTxt, subHeaderTxt, typeNumberTxt, typeNameTxt;
    /**
     * Text views inside the jersey page currently on screen. They stay null until
     * updateCurrentFields finds a tagged page, which is why both text watchers check for null
     * before writing.
     */
    private TextView currentDresName, currentDressNumber;
    private Button backBtn, doneBtn;
    private JerseyPagerAdapter jerseyPagerAdapter;
    private RelativeLayout rlNotification;
    private Context context;
    /**
     * Index of the visible pager page. It holds -1 until the first page-change callback and is
     * kept in step on scroll and state changes.
     */
    private int pos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jersey_avatar, container, false);
        context = view.getContext();

        // The jersey list is read from the application-wide key-value store under
        // "jerseyAvatarItems", and the cast relies on that entry holding this type.
        jerseyAvatarItems = (JerseyAvatarItems) MyApplication.getInstance().get("jerseyAvatarItems");

        initLayouts();

        editNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors each keystroke onto the number view of whichever page
                // updateCurrentFields last bound.
                if (currentDressNumber != null)
                    currentDressNumber.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (currentDresName != null)
                    currentDresName.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The adapter, focus listeners and dots are set up only when at least one jersey exists.
        // With an empty list the pager gets no adapter and jerseyPagerAdapter stays null.
        if (jerseyAvatarItems.getJerseys().size() > 0) {
            editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus in either input asks the adapter to refresh its pages.
                    if (hasFocus)
                        jerseyPagerAdapter.refreshAdapter();
                }
            });

            editNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        jerseyPagerAdapter.refreshAdapter();
                }
            });

            jerseyPagerAdapter = new JerseyPagerAdapter(context, jerseyAvatarItems.getJerseys());
            viewPager.setAdapter(jerseyPagerAdapter);

            radioGroup.removeAllViews();

            // Each dot's id equals its index, so radioGroup.check(0) and getChildAt(pos) line up
            // with pager positions. The dots are disabled, so they only show position and can't be
            // tapped. Dot 0 starts red to match the first page.
            for (int i = 0; i < jerseyAvatarItems.getJerseys().size(); i++) {
                RadioButton rb = new RadioButton(context);
                rb.setButtonDrawable(R.drawable.grey_circle_swipe);
                int px = dpToPx(context);
                rb.setPadding(px, 0, px, 0);
                rb.setId(i);
                rb.setEnabled(false);
                radioGroup.addView(rb, i);
                if (i == 0)
                    rb.setButtonDrawable(R.drawable.red_circle_swipe);
            }

            radioGroup.check(0);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // onPageScrolled fires many times during a swipe. Each call re-reads the
                    // current item, rebinds the text views to that page, greys every dot and then
                    // turns only the current one red.
                    pos = viewPager.getCurrentItem();
                    updateCurrentFields(pos);
                    for (int j = 0; j < radioGroup.getChildCount(); j++)
                        ((RadioButton) radioGroup.getChildAt(j)).setButtonDrawable(R.drawable.grey_circle_swipe);

                    ((RadioButton) radioGroup.getChildAt(pos)).setButtonDrawable(R.drawable.red_circle_swipe);
                }

                @Override
                public void onPageSelected(int i) {
                    int pos1 = viewPager.getCurrentItem();

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Re-reads the current item when scrolling starts or settles, so pos matches
                    // the page that finally stays in view.
                    pos = viewPager.getCurrentItem();
                }
            });
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, "120");
        }
    }

    private void updateCurrentFields(int pos) {
        // Finds a page by the tag "my_view" plus its index. If that page is not attached yet, the
        // lookup returns null and the earlier bindings stay in place.
        View currentView = viewPager.findViewWithTag("my_view" + pos);
        if (currentView != null) {
            currentDresName = currentView.findViewById(R.id.txt_name);
            currentDressNumber = currentView.findViewById(R.id.txt_number);
            // Copies the current input onto the newly bound page, so a jersey swiped into view
            // shows the same name and number as the one before it.
            currentDressNumber.setText(editNumber.getText().toString());
            currentDresName.setText(editName.getText().toString());
        }
    }

    /**
     * The _1dp dimension is read in pixels, and the result is truncated to an int. It is used as
     * the horizontal padding of each indicator dot.
     */
    public int dpToPx(Context context) {
        // getDimension returns a float pixel size, and the cast drops the fraction, so for example
        // 2.625 becomes 2.
        return (int) context.getResources().getDimension(R.dimen._1dp);
    }

    private void initLayouts() {
        rlNotification = view.findViewById(R.id.rlNotification);

        viewPager = view.findViewById(R.id.viewPager);
        // The drawing cache is enabled here because prepareImageAndSendToServer reads
        // viewPager.getDrawingCache() to take the snapshot.
        viewPager.setDrawingCacheEnabled(true);
        radioGroup = view.findViewById(R.id.radio_group);
        editName = view.findViewById(R.id.edit_name);
        editNumber = view.findViewById(R.id.edit_number);
        headerTxt = view.findViewById(R.id.headerTxt);
        subHeaderTxt = view.findViewById(R.id.subTxt);
        typeNameTxt = view.findViewById(R.id.type_name);
        typeNumberTxt = view.findViewById(R.id.type_number);
        backBtn = view.findViewById(R.id.cancel);
        doneBtn = view.findViewById(R.id.save);

        headerTxt.setText(AppUtil.getTerm("avatar_jersey_header"));
        subHeaderTxt.setText(AppUtil.getTerm("avatar_jersey_desc"));
        typeNameTxt.setText(AppUtil.getTerm("avatar_jersey_nameText"));
        typeNumberTxt.setText(AppUtil.getTerm("avatar_jersey_numText"));
        backBtn.setText(AppUtil.getTerm("avatar_back_btn"));
        doneBtn.setText(AppUtil.getTerm("avatar_done_btn"));

        editName.setHint(AppUtil.getTerm("avatar_jersey_namePlacehol"));
        editNumber.setHint(AppUtil.getTerm("avatar_jersey_numPlacehol"));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the parent fragment's child back stack, which leaves this screen
                // without uploading anything.
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareImageAndSendToServer();
            }
        });
    }

    private void prepareImageAndSendToServer() {
        // Pad the pager snapshot out to a square with a 70px border on each side
        int difference = 0;
        Bitmap mergedImages;
        // The shorter side is padded by the difference so the result is square. For example, a
        // 600x900 pager gives difference 300 and a 1040x1040 bitmap: 600+300+140 by 900+140.
        if (viewPager.getWidth() < viewPager.getHeight()) {
            difference = viewPager.getHeight() - viewPager.getWidth();
            mergedImages = Bitmap.createBitmap(viewPager.getWidth() + difference + 140, viewPager.getHeight() + 140, Bitmap.Config.ARGB_8888);
        } else if (viewPager.getWidth() > viewPager.getHeight()) {
            difference = viewPager.getWidth() - viewPager.getHeight();
            mergedImages = Bitmap.createBitmap(viewPager.getWidth() + 140, viewPager.getHeight() + difference + 140, Bitmap.Config.ARGB_8888);
        } else {
            mergedImages = Bitmap.createBitmap(viewPager.getWidth() + 140, viewPager.getHeight() + 140, Bitmap.Config.ARGB_8888);
        }
        Canvas comboImage = new Canvas(mergedImages);
        // Light grey fills the border and the padding around the snapshot.
        comboImage.drawColor(Color.LTGRAY);
        if (viewPager.getWidth() < viewPager.getHeight()) {
            // The snapshot is centred on the padded axis. For the 600x900 example, x = 150 + 70 =
            // 220, which leaves 220px on the left and 220px on the right.
            comboImage.drawBitmap(viewPager.getDrawingCache(), (difference / 2) + 70, 70f, null);
        } else if (viewPager.getWidth() > viewPager.getHeight()) {
            comboImage.drawBitmap(viewPager.getDrawingCache(), 70f, (difference / 2) + 70, null);
        } else {
            comboImage.drawBitmap(viewPager.getDrawingCache(), 70f, 70f, null);
        }

        // The timestamp names the saved file. CameraUtils then resizes the bitmap with a limit of
        // 800 and returns the path of the result.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String path = CameraUtils.getResizedImagePath(mergedImages, timestamp, 800, context);

        File file = new File(path);

        // The image goes up as the multipart part named "image", with its file name taken from the
        // saved file.
        RequestBody reqFile = RequestBody.create(file, MediaType.parse("image/*"));
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("image", file.getName(), reqFile);

        // The text parts are passed by position, so their order must match the parameter order of
        // sendImage. One of them is the user identifier read from Settings.
        Call<AvatarMeritum> sendImageResponse = RetrofitUtil.uploadAvatarImage().sendImage(
                RequestBody.create("YOUR_API_KEY", MediaType.parse("text/plain")),
                RequestBody.create("4", MediaType.parse("text/plain")),
                RequestBody.create(Settings.getUserR(context), MediaType.parse("text/plain")),
                RequestBody.create("2", MediaType.parse("text/plain")),
                RequestBody.create("", MediaType.parse("text/plain")),
                imageFile);

        sendImageResponse.enqueue(new Callback<AvatarMeritum>() {
            @Override
            public void onResponse(Call<AvatarMeritum> call, Response<AvatarMeritum> response) {
                // Non-success HTTP responses and transport failures both show the same generic
                // error notification, using the arguments 2000 and 500.
                if (response.isSuccessful()) {
                    handleResponse(response.body());
                } else {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                            AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<AvatarMeritum> call, Throwable t) {
                t.printStackTrace();
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                        AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
            }
        });
    }

    private void handleResponse(AvatarMeritum body) {
        // A successful HTTP call can still carry a non-OK status. In that case the else branch
        // shows the server-supplied term instead of updating anything.
        if (body.getStatus().equals("OK")) {

            // The avatar timestamp is appended to the image URL, so the stored URL changes after
            // every upload even when the image path stays the same.
            Settings.setUserAvatarImageUrl(context, body.getAvatar().getImageUrl() +
                    "?=" + body.getAvatar().getTimeStamp());

            // Balances and reward or share amounts from the response overwrite the shared-store
            // entries that other screens read.
            MyApplication.getInstance().set("walletCoins", body.getUserInfo().getWalletCoins().getWalletCoins());
            MyApplication.getInstance().set("virtualPoints",
                    body.getUserInfo().getVirtualPoints().getVirtualPoints());
            MyApplication.getInstance().set(AppConstants.rewardCoins, body.getUserInfo().getRewardCoins().getReward());
            MyApplication.getInstance().set(AppConstants.rewardPoints, body.getUserInfo().getRewardPoints().getReward());
            MyApplication.getInstance().set(AppConstants.shareCoins, body.getShareInfo().getShareCoins().getShareCoins());
            MyApplication.getInstance().set(AppConstants.sharePoints, body.getShareInfo().getSharePoints().getSharePoints());

            MainActivity mainActivity = (MainActivity) getActivity();
            // After the store is updated, the header is refreshed. The profile holder is refreshed
            // only if one is registered in the shared store.
            MainActivity.updateHeaderCoinsAndIcon("jersey_fragment");
            if (MyApplication.getInstance().get(AppConstants.profileHolder) != null) {
                ((ProfileHolderFragment) MyApplication.getInstance().get(AppConstants.profileHolder)).
                        refreshIcons("jersey_avatar_fragment");
            }
        } else {
            // Failure text comes from looking up the term id that the server returned in the
            // response body.
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(body.getTermId()),
                    rlNotification, 2000, 500);
        }
    }
}
