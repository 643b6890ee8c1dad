package com.lanremex.timeelite.function.contact;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The My tab's phone book: lists the phone's contacts (READ_CONTACTS is granted before it opens),
 * writes the chosen ones to Constans.CONTACT_FILE_PATH and sends syncContact, on which MainActivity
 * sends the file to the watch.
 */
public class ContactActivity extends BaseActivity {

    /**
     * A contact record of the file: the name in UTF-8 zero-padded to NAME_BYTES, then the number in
     * ASCII zero-padded to NUMBER_BYTES. The file starts with the record count (2 bytes, LE).
     */
    public static final int NAME_BYTES = 40;
    public static final int NUMBER_BYTES = 24;

    private final List<String[]> contacts = new ArrayList<>();
    private ListView listView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected void init() {
        TitleBar titleBar = initSkinTitle(getString(R.string.my_phone_book));
        titleBar.setRightBtnText(R.string.text_sync_contacts, ContextCompat.getColor(this,
                SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_text_title : R.color.color_text_title_dark));
        titleBar.setRightCallback(v -> sync());

        loadContacts();
        List<String> rows = new ArrayList<>();
        for (String[] contact : contacts) {
            rows.add(contact[0] + "\n" + contact[1]);
        }
        listView = findViewById(R.id.contact_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        findViewById(R.id.contact_empty_tv).setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        // The numbers synced last time start checked.
        List<String> saved = Arrays.asList(((String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_SELECT_CONTACT, "")).split("\n"));
        for (int i = 0; i < contacts.size(); i++) {
            listView.setItemChecked(i, saved.contains(contacts.get(i)[1]));
        }
    }

    /**
     * Every phone number with its contact's name, by name. Numbers without digits are skipped.
     */
    private void loadContacts() {
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9+*#]", "");
                if (!TextUtils.isEmpty(number)) {
                    String name = cursor.getString(0);
                    contacts.add(new String[]{TextUtils.isEmpty(name) ? number : name, number});
                }
            }
        } catch (RuntimeException e) {
            LogUtils.e("contacts not readable: " + e.getMessage());
        }
    }

    private void sync() {
        List<String[]> chosen = new ArrayList<>();
        StringBuilder numbers = new StringBuilder();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < contacts.size(); i++) {
            if (checked.get(i)) {
                chosen.add(contacts.get(i));
                numbers.append(contacts.get(i)[1]).append('\n');
            }
        }
        if (chosen.isEmpty()) {
            ToastTool.showNormalShort(this, getString(R.string.text_select_contact));
            return;
        }
        if (!isConnect()) {
            return;
        }
        try {
            writeContactFile(chosen, Constans.CONTACT_FILE_PATH);
        } catch (IOException e) {
            LogUtils.e("contact file not written: " + e.getMessage());
            ToastTool.showNormalShort(this, getString(R.string.toast_sync_contacts_fail));
            return;
        }
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_SELECT_CONTACT, numbers.toString());
        Intent intent = new Intent(Constans.ACTION_SYNC_CONTACT);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    /**
     * Writes contacts ({name, number}) in the watch's file format.
     */
    public static void writeContactFile(List<String[]> contacts, String path) throws IOException {
        byte[] file = new byte[2 + contacts.size() * (NAME_BYTES + NUMBER_BYTES)];
        file[0] = (byte) contacts.size();
        file[1] = (byte) (contacts.size() >> 8);
        int offset = 2;
        for (String[] contact : contacts) {
            byte[] name = truncateUtf8(contact[0], NAME_BYTES);
            System.arraycopy(name, 0, file, offset, name.length);
            byte[] number = contact[1].getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(number, 0, file, offset + NAME_BYTES, Math.min(number.length, NUMBER_BYTES));
            offset += NAME_BYTES + NUMBER_BYTES;
        }
        File target = new File(path);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(file);
        }
    }

    /**
     * The UTF-8 bytes of text, cut to at most max bytes without splitting a character.
     */
    private static byte[] truncateUtf8(String text, int max) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= max) {
            return bytes;
        }
        int end = max;
        // Step back over continuation bytes (10xxxxxx) to the start of the cut character.
        while (end > 0 && (bytes[end] & 0xC0) == 0x80) {
            end--;
        }
        return Arrays.copyOf(bytes, end);
    }
}
