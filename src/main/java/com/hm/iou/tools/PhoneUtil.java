/*
 * openAddressBook launches the system phone picker; the chosen row's Uri comes back in
 * onActivityResult under the given request code, and getRecipientMobilePhone reads the number from
 * it.
 */
package com.hm.iou.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 通讯录：打开系统联系人选择页，读取选中联系人的手机号
 */
public class PhoneUtil {

    public static void openAddressBook(Context context, int requestCode) {
        // Picking from Phone.CONTENT_URI yields a Uri for one phone row rather than a whole
        // contact; the cast below requires an Activity context.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 选中的联系人没有号码时返回null
     */
    public static String getRecipientMobilePhone(Context context, Uri contactUri) {
        if (contactUri == null) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // The projection holds only NUMBER, so index 0 is that column; the finally block
            // closes the cursor even if reading throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
