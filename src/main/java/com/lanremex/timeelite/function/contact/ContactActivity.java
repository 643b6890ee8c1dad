/*
 * Reads every phone number from the system contacts and shows it in a multi-choice list. The
 * checked rows are turned into a fixed-size binary file. init fills the parallel lists contacts
 * and rows in display-name order, so list position i always means contacts.get(i). sync walks
 * those positions, writes the file through writeContactFile, saves the chosen numbers as
 * newline-separated text and broadcasts. On the next open that text is split again to pre-check
 * rows.
 */
package com.lanremex.timeelite.function.contact;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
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
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone book (READ_CONTACTS is granted before it opens): the chosen contacts are written to
 * Constans.CONTACT_FILE_PATH and syncContact is sent, on which MainActivity sends the file to the watch.
 */
public class ContactActivity extends BaseActivity {

    // The file: record count (2 bytes LE), then per contact the name in UTF-8 zero-padded to
    // NAME_BYTES and the number in ASCII zero-padded to NUMBER_BYTES.
    private static final int NAME_BYTES = 40;
    /**
     * Each record is NAME_BYTES + NUMBER_BYTES = 64 bytes.
     */
    private static final int NUMBER_BYTES = 24;

    /**
     * One {name, number} pair per list row, in the adapter's row order.
     */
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

        List<String> rows = new ArrayList<>();
        // Phone.CONTENT_URI yields one row per phone number, so a contact with two numbers appears
        // as two list rows.
        try (Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
                null, null, Phone.DISPLAY_NAME + " ASC")) {
            // A null cursor leaves the list empty, and the empty view is shown.
            while (cursor != null && cursor.moveToNext()) {
                // Keeps only digits, +, * and #. For example, "(01) 23-45" becomes "012345", and a
                // null number becomes "null" and then "".
                String number = String.valueOf(cursor.getString(1)).replaceAll("[^0-9+*#]", "");
                String name = TextUtils.isEmpty(cursor.getString(0)) ? number : cursor.getString(0);
                // Rows with no usable number are dropped, so no record is written with an empty
                // number.
                if (!number.isEmpty()) {
                    contacts.add(new String[]{name, number});
                    rows.add(name + "\n" + number);
                }
            }
        }
        listView = findViewById(R.id.contact_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        listView.setEmptyView(findViewById(R.id.contact_empty_tv));
        // The numbers synced last time start checked.
        List<String> saved = Arrays.asList(((String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_SELECT_CONTACT, "")).split("\n"));
        for (int i = 0; i < contacts.size(); i++) {
            // An empty pref splits into one empty string, which matches no row because empty
            // numbers were dropped. A number shared by two rows checks both.
            listView.setItemChecked(i, saved.contains(contacts.get(i)[1]));
        }
    }

    private void sync() {
        List<String[]> chosen = new ArrayList<>();
        StringBuilder numbers = new StringBuilder();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < contacts.size(); i++) {
            if (checked.get(i)) {
                chosen.add(contacts.get(i));
                // Each number is followed by '\n', matching the split on the next open.
                numbers.append(contacts.get(i)[1]).append('\n');
            }
        }
        if (chosen.isEmpty()) {
            ToastTool.showNormalShort(this, getString(R.string.text_select_contact));
            return;
        }
        // With no watch link the method stops here, and the previous selection stays saved.
        if (!isConnect()) {
            return;
        }
        try {
            // The file is written before the pref is saved, so a failed write keeps the old
            // selection.
            writeContactFile(chosen);
        } catch (IOException e) {
            ToastTool.showNormalShort(this, getString(R.string.toast_sync_contacts_fail));
            return;
        }
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_SELECT_CONTACT, numbers.toString());
        Intent intent = new Intent(Constans.ACTION_SYNC_CONTACT);
        intent.setPackage(getPackageName());
        // The broadcast goes out only once the file is complete on disk.
        sendBroadcast(intent);
        finish();
    }

    private static void writeContactFile(List<String[]> chosen) throws IOException {
        // For 3 contacts the file is 2 + 3 * 64 = 194 bytes. The array starts zeroed, which
        // provides the padding.
        byte[] file = new byte[2 + chosen.size() * (NAME_BYTES + NUMBER_BYTES)];
        // The count is stored low byte first. For example, 300 (0x012C) gives 0x2C then 0x01;
        // counts above 65535 wrap.
        file[0] = (byte) chosen.size();
        file[1] = (byte) (chosen.size() >> 8);
        int offset = 2;
        for (String[] contact : chosen) {
            byte[] name = contact[0].getBytes(StandardCharsets.UTF_8);
            int length = Math.min(name.length, NAME_BYTES);
            // A cut name must not end inside a character: step back over continuation bytes (10xxxxxx).
            while (length < name.length && length > 0 && (name[length] & 0xC0) == 0x80) {
                length--;
            }
            System.arraycopy(name, 0, file, offset, length);
            byte[] number = contact[1].getBytes(StandardCharsets.US_ASCII);
            // Numbers hold only ASCII characters after the filter in init. Anything longer than 24
            // bytes is cut.
            System.arraycopy(number, 0, file, offset + NAME_BYTES, Math.min(number.length, NUMBER_BYTES));
            offset += NAME_BYTES + NUMBER_BYTES;
        }
        File target = new File(Constans.CONTACT_FILE_PATH);
        // Creates any missing parent folders; an existing file is overwritten.
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(file);
        }
    }
}
