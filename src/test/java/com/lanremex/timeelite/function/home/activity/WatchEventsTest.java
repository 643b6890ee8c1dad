package com.lanremex.timeelite.function.home.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.ble.infoutils.BleDataUtils;
import com.lanremex.timeelite.ble.utils.SoundPlayUtil;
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

import java.nio.file.Files;
import java.nio.file.Paths;

import watch.Watch;

/** Watch-side events reaching MainActivity: find the phone, the camera remote, contacts as a file. */
@RunWith(RobolectricTestRunner.class)
public class WatchEventsTest {
    private static int accounts;
    private MainActivity main;
    private Watch watch;

    @Before
    public void setUp() {
        BleDataUtils.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        main = TestApp.login("events" + (++accounts) + "@example.com", "secret12");
        watch = TestApp.connect();
        TestApp.later(1000);
    }

    private NotificationManager notifications() {
        return (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void findPhoneRingsUntilCancelledOnEitherSide() {
        watch.device().findPhone();
        TestApp.later(500);
        assertTrue(SoundPlayUtil.getLostPlayUtil().isPlaying());
        assertEquals(1, shadowOf(notifications()).size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getWindow().getDecorView(), main.getString(R.string.cancenl));
        TestApp.later(500);
        assertFalse(SoundPlayUtil.getLostPlayUtil().isPlaying());
        assertEquals(0, shadowOf(notifications()).size());
        assertFalse(watch.device().isFinding());

        watch.device().findPhone();
        TestApp.later(500);
        assertTrue(SoundPlayUtil.getLostPlayUtil().isPlaying());
        watch.device().stopFindPhone();
        TestApp.later(500);
        assertFalse(SoundPlayUtil.getLostPlayUtil().isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        watch.device().findPhone();
        TestApp.later(500);
        new NotificationDeleteReceiver().onReceive(main, new Intent("notification_cancelled"));
        TestApp.later(500);
        assertFalse(SoundPlayUtil.getLostPlayUtil().isPlaying());
        assertFalse(watch.device().isFinding());
    }

    @Test
    public void cameraOpensWithPermissionTakesPhotosAndTellsTheWatchOnClose() {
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
        ActivityController<BaseCameraTakePhotoActivity> camera = Robolectric.buildActivity(BaseCameraTakePhotoActivity.class, opened).setup();
        assertTrue(watch.device().isCameraOn());
        watch.device().cameraShutter();
        TestApp.later(500);
        assertNotNull(camera.get().getLastPhoto());

        camera.get().findViewById(R.id.camera_close_iv).performClick();
        camera.pause().stop().destroy();
        TestApp.later(500);
        assertFalse(watch.device().isCameraOn());
    }

    @Test
    public void chosenContactsReachTheWatchAsAFile() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = contacts.findViewById(R.id.contact_lv);
        assertEquals(2, list.getCount());
        list.setItemChecked(1, true);
        contacts.findViewById(R.id.title_bar_right_tv).performClick();
        assertTrue(contacts.isFinishing());

        TestApp.later(6000);
        TestApp.await(() -> watch.files().getFileCount() == 1);
        TestApp.later(500);
        byte[] file = watch.files().getFile();
        assertArrayEquals(Files.readAllBytes(Paths.get(Constans.CONTACT_FILE_PATH)), file);
        assertEquals(4, watch.files().getType());
        assertEquals(1, file[0]);
        assertEquals("Bea", new String(file, 2, 3, "UTF-8"));
        assertEquals(main.getString(R.string.toast_sync_contacts_success), ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view under root that shows text. */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The phone's contacts: two phone numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Al", "+1 555-0100"});
            cursor.addRow(new Object[]{"Bea", "555 0101"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
