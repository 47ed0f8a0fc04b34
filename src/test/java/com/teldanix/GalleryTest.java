package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mivivan.settings.Settings;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.dialogs.ProfileDialogFragment;
import com.teldanix.settings.AppUtil;
import com.teldanix.fragments.profile.PhotoAndVideoUserFragment;
import com.teldanix.ui.comments.CommentsDialogFragment;
import com.teldanix.ui.gallery.GalleryAlbumsDialogFragment;
import com.teldanix.ui.gallery.GalleryImagesDialogFragment;
import com.teldanix.ui.gallery.ImagePreviewDialogFragment;
import com.teldanix.ui.gallery.QuickCaptureDialogFragment;
import com.teldanix.ui.gallery.TakeImageFragment;
import com.teldanix.ui.gallery.UploadImageDialogFragment;
import com.teldanix.ui.videogallery.AddVideoFragment;
import com.teldanix.ui.videogallery.VideoFragment;
import com.teldanix.ui.videogallery.VideoPreviewFragment;
import com.teldanix.ui.videogallery.VideoRecordFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;

/**
 * The photo galleries and the fans' videos against the backend stand-in's
 * GalleryService. The stand-in lives as long as the test sandbox, so a test counts on no other
 * test touching the items it checks counts of.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Each test's app has new folders: the file provider, which keeps the paths it resolved for
     * the process, resolves them anew.
     */
    @Before
    public void newAppFolders() {
        // The field is private, so it is read by reflection. Its entries map an authority to the
        // paths it resolves, and they outlive a test because the class stays loaded in the
        // sandbox.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void fanBrowsesTheEventAlbumsAndLikesCommentsAndSharesAPhoto() throws Exception {
        MainActivity main = signedIn("Photofan");
        main.findViewById(R.id.tab_view4).performClick();
        // In tab 4's list of gallery types, the second type (position 1) opens the event albums.
        click(waitForView(main, R.id.rvGalleryTypes), 1, 0);
        GalleryAlbumsDialogFragment albums = dialog(main.getSupportFragmentManager(), GalleryAlbumsDialogFragment.class);
        RecyclerView albumList = albums.getView().findViewById(R.id.rvUserGalleryItems);
        AppRun.waitFor(() -> albumList.getAdapter() != null && albumList.getAdapter().getItemCount() == 1);
        assertEquals("Derby day", text(row(albumList, 0), R.id.tvGalleryName));
        click(albumList, 0, 0);
        GalleryImagesDialogFragment images = dialog(main.getSupportFragmentManager(), GalleryImagesDialogFragment.class);
        RecyclerView list = images.getView().findViewById(R.id.rvUserPictures);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("The winning goal #derby", text(row(list, 0), R.id.tvDescription));
        // The tap goes to the picture view inside the row, which opens the preview dialog.
        click(list, 0, R.id.ivUserGalleryPicture);

        ImagePreviewDialogFragment preview = dialog(main.getSupportFragmentManager(), ImagePreviewDialogFragment.class);
        View view = preview.getView();
        RecyclerView comments = view.findViewById(R.id.rvUserImageComments);
        AppRun.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 3);
        assertEquals("What a finish", text(row(comments, 0), R.id.tvCommentValue));

        // One like takes the count to 21, so the sample photo starts at 20; the Store records the
        // like under media id 2.
        view.findViewById(R.id.llLikes).performClick();
        AppRun.waitFor(() -> text(view, R.id.tvCountLikes).equals("21"));
        assertTrue(user("Photofan").likedMediaIds.contains("2"));

        ((EditText) view.findViewById(R.id.etUserPictureComment)).setText("Nice one");
        view.findViewById(R.id.btnPostComment).performClick();
        // The new comment takes the count from 3 to 4 and is listed first, at position 0.
        AppRun.waitFor(() -> text(view, R.id.tvCountComments).equals("4"));
        assertEquals("Nice one", text(row(comments, 0), R.id.tvCommentValue));

        view.findViewById(R.id.llShare).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND. The photo goes out as a content URI
        // from the app's file provider, which is why the provider cache is cleared before each
        // test.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.teldanix.fileprovider", stream.getScheme() + "://" + stream.getAuthority());
    }

    @Test
    public void fanTakesAPhotoAndPostsItToTheFansGallery() throws Exception {
        MainActivity main = signedIn("Uploader");
        // camera() must run before the capture starts, so the app can resolve the capture intent
        // and holds the needed permissions.
        camera();
        GalleryImagesDialogFragment images = fansGallery(main);
        RecyclerView list = images.getView().findViewById(R.id.rvUserPictures);
        AppRun.waitFor(() -> list.getAdapter() != null);
        // The upload button opens TakeImageFragment as a dialog in the activity's manager.
        images.getView().findViewById(R.id.fabUpload).performClick();

        TakeImageFragment camera = dialog(main.getSupportFragmentManager(), TakeImageFragment.class);
        camera.getView().findViewById(R.id.ivTakePhoto).performClick();
        // capture answers the ACTION_IMAGE_CAPTURE intent with a real JPEG written to the output
        // file the app named.
        capture(main, MediaStore.ACTION_IMAGE_CAPTURE, jpeg());
        View upload = dialog(main.getSupportFragmentManager(), UploadImageDialogFragment.class).getView();
        ((EditText) upload.findViewById(R.id.etUserImageDescription)).setText("Selfie  in the stands #derby");
        upload.findViewById(R.id.btPost).performClick();

        // The fans' gallery holds two sample photos, so a count of three means the upload is
        // listed; it appears first, under the uploader's nickname, with the waiting-for-approval
        // label.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Uploader", text(row(list, 0), R.id.tvNickname));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvWaitingForPictureApprove).getVisibility());
        assertTrue(shows(images.getView().findViewById(R.id.rlNotification), "Your photo is waiting for approval."));
        // The user's own listing must show the upload in gallery 4, with #derby as its tag and not
        // yet approved.
        String mine = post("services/gallery.php", "action=8&user_id=" + user("Uploader").id);
        assertTrue(mine.contains("gallery_id=\"4\"") && mine.contains("tag=\"#derby\"") && mine.contains("approved=\"0\""));
    }

    @Test
    public void quickCaptureTakesAPhotoFromTheHeaderAndPostsIt() throws Exception {
        MainActivity main = signedIn("Quickshot");
        camera();
        // The header's camera logo opens QuickCaptureDialogFragment, which runs its steps in its
        // own child manager under flCapture. That is why the upload dialog is looked for in
        // quick's child manager.
        main.findViewById(R.id.cameraHeaderLogo).performClick();
        QuickCaptureDialogFragment quick = dialog(main.getSupportFragmentManager(), QuickCaptureDialogFragment.class);
        quick.getView().findViewById(R.id.btCaptureImage).performClick();
        AppRun.waitFor(() -> quick.getChildFragmentManager().findFragmentById(R.id.flCapture) instanceof TakeImageFragment);
        quick.getView().findViewById(R.id.ivTakePhoto).performClick();
        capture(main, MediaStore.ACTION_IMAGE_CAPTURE, jpeg());
        View upload = dialog(quick.getChildFragmentManager(), UploadImageDialogFragment.class).getView();
        upload.findViewById(R.id.btPost).performClick();

        // Posting closes the quick capture dialog, which is found by the tag "quick_capture".
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("quick_capture") == null);
        assertTrue(post("services/gallery.php", "action=8&user_id=" + user("Quickshot").id).contains("gallery_id=\"4\""));
    }

    @Test
    public void fanWatchesTheVideosAndLikesCommentsAndSharesOne() throws Exception {
        MainActivity main = signedIn("Viewer");
        // Tab 2 shows the fan videos, one per page of a ViewPager2.
        main.findViewById(R.id.tab_view2).performClick();
        VideoFragment page = videoPage(main);
        View view = page.getView();
        assertEquals("The stands after the goal #derby", text(view, R.id.tvDescription));
        Player player = ((PlayerView) view.findViewById(R.id.playerView)).getPlayer();
        assertEquals(AppRun.backend().baseUrl() + "media/fan_video_1.mp4",
                player.getCurrentMediaItem().playbackProperties.uri.toString());

        view.findViewById(R.id.llLike).performClick();
        // One like takes the sample video's count from 5 to 6.
        AppRun.waitFor(() -> text(view, R.id.tvCountLikes).equals("6"));

        view.findViewById(R.id.llComment).performClick();
        // The comments dialog sits in the page's parent manager, the gallery's child manager that
        // holds the pager's fragments.
        CommentsDialogFragment comments = dialog(page.getParentFragmentManager(), CommentsDialogFragment.class);
        RecyclerView list = comments.getView().findViewById(R.id.rvUserImageComments);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Goosebumps", text(row(list, 0), R.id.tvCommentValue));
        ((EditText) comments.getView().findViewById(R.id.etUserPictureComment)).setText("Loud!");
        comments.getView().findViewById(R.id.btnPostComment).performClick();
        // The posted comment updates the count on the video page as well as the dialog's list.
        AppRun.waitFor(() -> text(view, R.id.tvCountComments).equals("2"));
        assertEquals("Loud!", text(row(list, 0), R.id.tvCommentValue));

        view.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The video is shared as its URL in EXTRA_TEXT, not as a content URI like the photo.
        assertEquals(AppRun.backend().baseUrl() + "media/fan_video_1.mp4", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fanRecordsAVideoAndPostsIt() throws Exception {
        MainActivity main = signedIn("Recorder");
        camera();
        main.findViewById(R.id.tab_view2).performClick();
        VideoFragment page = videoPage(main);
        page.getView().findViewById(R.id.ivUpload).performClick();
        VideoRecordFragment recorder = dialog(page.getParentFragmentManager(), VideoRecordFragment.class);
        recorder.getView().findViewById(R.id.ivRecord).performClick();
        // The recording is 4096 zero bytes; capture adds the metadata and frame that Robolectric's
        // retriever hands to the preview.
        capture(main, MediaStore.ACTION_VIDEO_CAPTURE, new byte[4096]);
        VideoPreviewFragment preview = dialog(page.getParentFragmentManager(), VideoPreviewFragment.class);
        preview.getView().findViewById(R.id.btDone).performClick();
        View add = dialog(page.getParentFragmentManager(), AddVideoFragment.class).getView();
        ((EditText) add.findViewById(R.id.etDescription)).setText("Our chant #derby");
        add.findViewById(R.id.btPost).performClick();

        // After posting, the pager's current page shows the new video. The condition reads
        // shownVideo again on each check because the pages can be rebuilt.
        AppRun.waitFor(() -> shownVideo(main) != null && text(shownVideo(main).getView(), R.id.tvDescription).equals("Our chant #derby"));
        assertEquals(View.VISIBLE, videoPage(main).getView().findViewById(R.id.tvWaitingForPictureApprove).getVisibility());
        // Moves the main looper's clock three seconds ahead, so work the app posted with a delay
        // runs before the notification is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shows(main.getRlNotification(), "Your video was uploaded and is waiting for approval."));
        assertTrue(post("services/gallery_video.php", "action=8&user_id=" + user("Recorder").id).contains("tag=\"#derby\""));
    }

    @Test
    public void fanDeletesTheirOwnPhotoAndVideo() throws Exception {
        MainActivity main = signedIn("Keeper");
        String id = String.valueOf(user("Keeper").id);
        // The photo and video are added straight through the upload endpoint, as from another
        // device, before the profile is opened.
        upload("image", "action=1&source_type=4&user_id=" + id);
        upload("video", "action=1&description=Warm-up&user_id=" + id);
        // The avatar opens the profile dialog; its photo gallery row then shows a ViewPager with
        // the photos and the videos.
        main.findViewById(R.id.ivUserAvatar).performClick();
        Fragment profile = dialog(main.getSupportFragmentManager(), ProfileDialogFragment.class);
        AppRun.waitFor(() -> profile.getView().findViewById(R.id.photo_gallery_relative) != null);
        profile.getView().findViewById(R.id.photo_gallery_relative).performClick();
        AppRun.waitFor(() -> profile.getView().findViewById(R.id.viewPager) != null);
        ViewPager pager = profile.getView().findViewById(R.id.viewPager);

        // Tab 0 holds the photos and tab 1 the videos. In each, the only item is selected, deleted
        // and confirmed, and the empty placeholder then shows.
        for (int tab = 0; tab < 2; tab++) {
            pager.setCurrentItem(tab);
            // Waits until the pager has created both pages.
            AppRun.waitFor(() -> pager.getChildCount() == 2);
            View page = pagerPage(profile, tab);
            RecyclerView grid = page.findViewById(R.id.recycler);
            click(grid, 0, 0);
            page.findViewById(R.id.delete_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteConfirm).performClick();
            AppRun.waitFor(() -> page.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE);
        }
        assertFalse(post("services/gallery.php", "action=8&user_id=" + id).contains("<picture "));
        assertFalse(post("services/gallery_video.php", "action=8&user_id=" + id).contains("<video "));
    }

    @Test
    public void guestIsAskedToSignInBeforeUploadingOrLiking() throws Exception {
        // A guest has no user id, which the upload and like checks below rely on.
        MainActivity main = guest();
        GalleryImagesDialogFragment images = fansGallery(main);
        RecyclerView list = images.getView().findViewById(R.id.rvUserPictures);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        images.getView().findViewById(R.id.fabUpload).performClick();
        // A guest's upload tap shows a dialog with a login button instead of opening the camera.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin) != null);
        ShadowDialog.getLatestDialog().dismiss();

        String likes = text(row(list, 0), R.id.tvCountLikes);
        click(list, 0, R.id.llLikes);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Lets queued work run, so a like sent anyway would have time to change the count before
        // it is compared.
        AppRun.waitFor(() -> true);
        assertEquals(likes, text(row(list, 0), R.id.tvCountLikes));
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TakeImageFragment));
        assertTrue(post("services/gallery.php", "action=0&gallery_id=4").contains("count_likes=\"" + likes + "\""));
    }

    @Test
    public void pendingPhotosShowOnlyToTheirOwnerAndEmptyCommentsAreNotSent() throws Exception {
        // Stranger registers and uploads a pending photo. It must not show to Owner, so Owner's
        // list holds the two sample photos plus Owner's own.
        post("services/user_login.php", "action=2&reg_email=Stranger@fans.test&reg_password=secret1&reg_nick=Stranger");
        upload("image", "action=1&source_type=4&user_id=" + user("Stranger").id);
        MainActivity main = signedIn("Owner");
        upload("image", "action=1&source_type=4&description=Mine&user_id=" + user("Owner").id);
        GalleryImagesDialogFragment images = fansGallery(main);
        RecyclerView list = images.getView().findViewById(R.id.rvUserPictures);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Mine", text(row(list, 0), R.id.tvDescription));
        // Liking one's own pending photo is refused with the approval notice, and the Store keeps
        // no like.
        click(list, 0, R.id.llLikes);
        assertTrue(shows(images.getView().findViewById(R.id.rlNotification), "Your photo is waiting for approval."));
        assertTrue(user("Owner").likedMediaIds.isEmpty());

        click(list, 1, R.id.ivUserGalleryPicture);
        View preview = dialog(main.getSupportFragmentManager(), ImagePreviewDialogFragment.class).getView();
        String comments = text(preview, R.id.tvCountComments);
        preview.findViewById(R.id.btnPostComment).performClick();
        assertTrue(shows(preview.findViewById(R.id.rlNotification), AppUtil.getTerm("news_enter_comment")));
        AppRun.waitFor(() -> true);
        assertEquals(comments, text(preview, R.id.tvCountComments));
        assertTrue(post("services/gallery.php", "action=0&gallery_id=4").contains("count_comments=\"" + comments + "\""));
    }

    private static MainActivity guest() throws Exception {
        // Launches the app, continues as a guest from the first screen, and waits until
        // MainActivity has its first fragment.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.tvContinueAsGuest).performClick();
        MainActivity main = AppRun.next(first, MainActivity.class);
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) != null);
        return main;
    }

    /** A fan who registered and confirmed the e-mail before, starting the app signed in. */
    private static MainActivity signedIn(String nick) throws Exception {
        post("services/user_login.php", "action=2&reg_email=" + nick + "@fans.test&reg_password=secret1&reg_nick=" + nick);
        new URL(AppRun.backend().baseUrl() + "services/confirm_email.php?code=" + user(nick).confirmCode).openStream().close();
        Settings.setUserR(RuntimeEnvironment.getApplication(), String.valueOf(user(nick).id));
        MainActivity main = AppRun.next(AppRun.launch(new Intent()), MainActivity.class);
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) != null);
        return main;
    }

    private static Store.User user(String nick) throws Exception {
        // Finds users only by the e-mail form that signedIn and the Stranger registration use.
        return AppRun.backend().store().userByEmail(nick + "@fans.test");
    }

    /** A form post to the stand-in, as another device or the test's own check; returns the reply. */
    private static String post(String path, String body) throws Exception {
        return send(path, "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8));
    }

    /** What the user posted from another device: a file part and the fields, to media_upload_url. */
    private static void upload(String part, String fields) throws Exception {
        // Builds a multipart body with boundary "b": one part per field, then a file part named
        // part with the content "bytes". Fields are split on & and then =, so a value may hold
        // neither; a field without = fails with an index error.
        StringBuilder body = new StringBuilder();
        for (String field : fields.split("&")) {
            String[] pair = field.split("=");
            body.append("--b\r\nContent-Disposition: form-data; name=\"").append(pair[0]).append("\"\r\n\r\n").append(pair[1]).append("\r\n");
        }
        body.append("--b\r\nContent-Disposition: form-data; name=\"").append(part).append("\"; filename=\"f\"\r\n\r\nbytes\r\n--b--\r\n");
        assertTrue(send("services/media_upload.php", "multipart/form-data; boundary=b", body.toString().getBytes(StandardCharsets.UTF_8))
                .contains("status=\"OK\""));
    }

    private static String send(String path, String type, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.backend().baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        // The body is written before getInputStream sends the request; a reply with an error
        // status makes getInputStream throw, which fails the test.
        connection.getOutputStream().write(body);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A device with a camera app, the camera and storage permissions granted and the storage
     * mounted.
     */
    private static void camera() {
        // Storage is mounted and the permissions granted, so the app's own checks pass without any
        // prompt.
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One resolver entry per capture action lets the app find a camera app. Robolectric only
        // records the started intent and runs no activity of that name.
        for (String action : new String[] {MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example.camera";
            info.activityInfo.name = "com.example.camera.Capture";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
        }
    }

    /** The camera app answering the capture intent the app started: it writes the content to the file named. */
    private static void capture(MainActivity main, String action, byte[] content) throws Exception {
        Intent[] started = new Intent[1];
        // The intent is peeked so the wait doesn't consume it, then getNextStartedActivity removes
        // it so later checks see the next one.
        AppRun.waitFor(() -> (started[0] = shadowOf(main).peekNextStartedActivity()) != null);
        shadowOf(main).getNextStartedActivity();
        assertEquals(action, started[0].getAction());
        Uri output = started[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is put in the app's external pictures folder under the output URI's last
        // segment, which is the folder that URI is taken to point at.
        File file = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(file.toPath(), content);
        if (action.equals(MediaStore.ACTION_VIDEO_CAPTURE)) {
            // Robolectric's retriever reads nothing from the file, so size, a 2000 ms duration and
            // a frame at 1 s are registered for its path.
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "96");
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1000000, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        }
        // Delivers RESULT_OK with no data, as a camera app does when it wrote to EXTRA_OUTPUT.
        shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, null);
    }

    private static byte[] jpeg() throws Exception {
        // Random pixels from the fixed seed 1 give the same, poorly compressible 320x240 image on
        // every run.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The fan-video page on screen, once its view is there. */
    private static VideoFragment videoPage(MainActivity main) throws InterruptedException {
        // The page is read again after the wait, because it only becomes non-null once its view
        // exists.
        AppRun.waitFor(() -> shownVideo(main) != null);
        return shownVideo(main);
    }

    private static VideoFragment shownVideo(MainActivity main) {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which with default ids is
        // the position. The result is null until the gallery, its pager, the current page and that
        // page's view all exist.
        Fragment gallery = main.getSupportFragmentManager().findFragmentByTag("gallery_video_fragment");
        ViewPager2 pager = gallery == null || gallery.getView() == null ? null : gallery.getView().findViewById(R.id.viewPager);
        Fragment page = pager == null ? null : gallery.getChildFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        return page != null && page.getView() != null ? (VideoFragment) page : null;
    }

    /** The page of the profile's photos (0) or videos (1). */
    private static View pagerPage(Fragment profile, int tab) {
        // The pages are PhotoAndVideoUserFragment instances inside the profile's fragment_profile
        // holder, told apart by their "object" argument.
        Fragment holder = profile.getChildFragmentManager().findFragmentById(R.id.fragment_profile);
        for (Fragment fragment : holder.getChildFragmentManager().getFragments()) {
            if (fragment instanceof PhotoAndVideoUserFragment
                    && fragment.getArguments().getString("object").equals(tab == 0 ? "photos" : "videos")) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + tab);
    }

    private static boolean shows(View view, String text) {
        // A depth-first search for a TextView whose whole text equals text.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the view with the id in the list's row (the row itself for id 0), once it is laid out. */
    private static void click(RecyclerView list, int position, int id) throws InterruptedException {
        View row = row(list, position);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling lays the row out; a row that is off screen has no view holder.
        list.scrollToPosition(position);
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Tab 4, then the fans' gallery (the first type), with its pictures asked for. */
    private static GalleryImagesDialogFragment fansGallery(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.tab_view4).performClick();
        click(waitForView(main, R.id.rvGalleryTypes), 0, 0);
        return dialog(main.getSupportFragmentManager(), GalleryImagesDialogFragment.class);
    }

    private static <T extends View> T waitForView(MainActivity main, int id) throws InterruptedException {
        AppRun.waitFor(() -> main.findViewById(id) != null);
        return main.findViewById(id);
    }

    /**
     * Waits until a fragment of the type with a created view is in the manager; if several match,
     * the last one in getFragments order is returned.
     */
    private static <T extends DialogFragment> T dialog(FragmentManager manager, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        AppRun.waitFor(() -> {
            for (Fragment fragment : manager.getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
