/*
 * Robolectric tests of events the watch starts and of files sent to it: find-phone ringing and its
 * three ways to stop, the camera remote with its permission check, and contacts plus a larger
 * binary sent as files. setUp resets BleDataUtils and registers the camera receiver again. It then
 * gives ShadowMediaPlayer media info for any source, logs in a fresh account and connects a watch.
 * The tests move Robolectric's clock with TestApp.later and poll with await. They check both the
 * app's side (sound, notifications, dialogs, toasts) and the state the watch records.
 */
package com.lanremex.timeelite.function.home.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.ota.OTAUtils;
import com.lanremex.timeelite.ble.utils.SoundPlayUtil;
import com.lanremex.timeelite.cameraModule.CameraSateReceiver;
import com.lanremex.timeelite.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.timeelite.function.contact.ContactActivity;
import com.lanremex.timeelite.receiver.NotificationDeleteReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import watch.Watch;

/** Find the phone, the camera remote, contacts as a file. */
@RunWith(RobolectricTestRunner.class)
public class WatchEventsTest {
    /**
     * The counter is static so every test logs in with a new email.
     */
    private static int accounts;
    private MainActivity main;
    private Watch watch;

    @Before
    public void setUp() {
        // reset also drops the camera receiver MyApp registered: it is registered again.
        BleDataUtils.reset();
        new CameraSateReceiver().initSelf();
        // ShadowMediaPlayer cannot prepare a source it has no media info for; an empty MediaInfo
        // for every source lets the lost-phone sound play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        main = TestApp.login("events" + (++accounts) + "@example.com", "secret12");
        watch = TestApp.connect();
        // One second of clock lets the connection settle before each test acts.
        TestApp.later(1000);
    }

    @Test
    public void findPhoneRingsUntilCancelledOnEitherSide() {
        watch.device().findPhone();
        TestApp.later(500);
        // A find request must start the sound, post one notification and show a dialog.
        assertTrue(SoundPlayUtil.getLostPlayUtil().isPlaying());
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> cancel = new ArrayList<>();
        // The cancel button is found through its label text in the dialog's view tree.
        dialog.getWindow().getDecorView().findViewsWithText(cancel, main.getString(R.string.cancenl), View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        TestApp.later(500);
        assertFalse(SoundPlayUtil.getLostPlayUtil().isPlaying());
        assertEquals(0, shadowOf(notifications).size());
        // Cancelling in the app must stop the sound, remove the notification and end the finding
        // on the watch.
        assertFalse(watch.device().isFinding());

        watch.device().findPhone();
        TestApp.later(500);
        assertTrue(SoundPlayUtil.getLostPlayUtil().isPlaying());
        // The second way: the watch stops it, and the dialog must close.
        watch.device().stopFindPhone();
        TestApp.later(500);
        assertFalse(SoundPlayUtil.getLostPlayUtil().isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        watch.device().findPhone();
        TestApp.later(500);
        // The third way: dismissing the notification reaches NotificationDeleteReceiver with this
        // action.
        new NotificationDeleteReceiver().onReceive(main, new Intent("notification_cancelled"));
        TestApp.later(500);
        assertFalse(SoundPlayUtil.getLostPlayUtil().isPlaying());
        assertFalse(watch.device().isFinding());
    }

    @Test
    public void cameraOpensWithPermissionTakesPhotosAndTellsTheWatchOnClose() {
        // With the camera denied, an open request only asks for the camera permission.
        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.CAMERA);
        watch.device().cameraOpen();
        TestApp.later(500);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(TestApp.app()).clearNextStartedActivities();
        watch.device().cameraOpen();
        TestApp.later(500);
        Intent opened = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(BaseCameraTakePhotoActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is built into a real activity, after which the watch must see the
        // camera as on.
        ActivityController<BaseCameraTakePhotoActivity> camera = Robolectric.buildActivity(BaseCameraTakePhotoActivity.class, opened).setup();
        assertTrue(watch.device().isCameraOn());
        watch.device().cameraShutter();
        TestApp.later(500);
        assertEquals(main.getString(R.string.text_photo_saved), ShadowToast.getTextOfLatestToast());

        // Closing the camera and destroying it must tell the watch the camera is off.
        camera.get().findViewById(R.id.camera_close_iv).performClick();
        camera.pause().stop().destroy();
        TestApp.later(500);
        assertFalse(watch.device().isCameraOn());
    }

    @Test
    public void chosenContactsReachTheWatchAsAFile() throws Exception {
        // Contacts below answers for ContactsContract's authority, so the contact screen lists its
        // two rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = contacts.findViewById(R.id.contact_lv);
        assertEquals(2, list.getCount());
        // Only the second row, index 1, is checked.
        list.setItemChecked(1, true);
        contacts.findViewById(R.id.title_bar_right_tv).performClick();
        assertTrue(contacts.isFinishing());

        // Six seconds of clock let the transfer start, and the wait then covers its packets.
        TestApp.later(6000);
        TestApp.await(() -> watch.files().getFileCount() == 1);
        TestApp.later(500);
        byte[] file = watch.files().getFile();
        assertArrayEquals(Files.readAllBytes(Paths.get(Constans.CONTACT_FILE_PATH)), file);
        // The file must be of type 4, match the file written at CONTACT_FILE_PATH, start with byte
        // 1 and hold the checked name as UTF-8 from offset 2.
        assertEquals(4, watch.files().getType());
        assertEquals(1, file[0]);
        assertEquals("Bea", new String(file, 2, 3, "UTF-8"));
        assertEquals(main.getString(R.string.toast_sync_contacts_success), ShadowToast.getTextOfLatestToast());

        // Three 4 KB blocks, answered one by one: 42 packets (START, 18 + 18 + 4 data, END).
        byte[] big = new byte[9000];
        new Random(7).nextBytes(big);
        File path = new File(main.getCacheDir(), "big.bin");
        Files.write(path.toPath(), big);
        List<Integer> progress = new ArrayList<>();
        // The file goes as type 5. The callback records progress values, with -1 for finish and -2
        // for error, so one list shows the order of events.
        new OTAUtils(main, (byte) 5, (byte) 2, path.getPath(), "", false).setCallback(new OTAUtils.Callback() {
            @Override
            public void OTAFinish() {
                progress.add(-1);
            }

            @Override
            public void OTAError() {
                progress.add(-2);
            }

            @Override
            public void progress(int value) {
                progress.add(value);
            }
        });
        // The wait stops on either outcome, so an error fails at the asserts below rather than
        // timing out.
        TestApp.await(() -> progress.contains(-1) || progress.contains(-2));
        assertArrayEquals(big, watch.files().getFile());
        assertEquals(5, watch.files().getType());
        // Progress is 100 × packets sent ÷ 42, truncated. START gives 1 → 2, 19 gives 45, 37 gives
        // 88, 41 gives 97, END gives 42 → 100, and then finish.
        assertEquals(Arrays.asList(2, 45, 88, 97, 100, -1), progress);
    }

    /** The phone's contacts. A provider that needs only onCreate and query overridden. */
    public static class Contacts extends SearchRecentSuggestionsProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection and fills each row with a name and then a
            // number, so the contact screen must ask for exactly two columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Al", "+1 555-0100"});
            cursor.addRow(new Object[]{"Bea", "555 0101"});
            return cursor;
        }
    }
}
