/*
 * Lets the user create a phone contact from a name and a number, then writes it into the system
 * contacts provider. initData reads the optional "showBack" and "title" extras to set up the
 * header. The confirm button checks that both fields are filled in before it calls addContact.
 * addContact asks for permissions and writes only once all of them are granted: first an empty raw
 * contact, then a name row and a phone row linked to that raw contact's id. It then shows a toast
 * and finishes the screen.
 */
package com.elvevo.activity

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.utils.ToastHelper

import kotlinx.android.synthetic.main.activity_add_contacts.*

class AddContactsActivity : BaseActivity() {

    // Starts as "show". Any other non-empty "showBack" extra hides the back button in initData.
    private var showBack = "show"
    private var titleText = "新建联系人"


    // Holds the instance most recently passed through initView. Because it is lateinit, reading it
    // before any instance has run initView throws.
    companion object {
        lateinit var mActivity: AddContactsActivity
    }

    override fun initView() {
        mActivity = this

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_add_contacts
    }

    override fun setListener() {
        backLayout?.setOnClickListener {
            finish()
        }
        confirmBtn?.setOnClickListener {
            // When a field is empty, the toast shows that field's hint text, so the message
            // follows the layout's hint wording.
            if (inputUserName?.text.isNullOrEmpty()) {
                ToastHelper.shortToast(mBaseActivity(), inputUserName?.hint)
                return@setOnClickListener
            }
            if (inputUserAccount?.text.isNullOrEmpty()) {
                ToastHelper.shortToast(mBaseActivity(), inputUserAccount?.hint)
                return@setOnClickListener
            }
            // Both fields are non-empty at this point. The account text is stored as the contact's
            // phone number.
            addContact(inputUserName?.text.toString(), inputUserAccount?.text.toString())
        }
    }

    override fun initData() {
        // An extra replaces the default only when it is non-empty. A missing extra or an empty
        // string leaves "show" in place.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            showBack = intent.getStringExtra("showBack")
        }
        if ("show" == showBack) {
            backLayout?.visibility = View.VISIBLE
        } else {
            backLayout?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            titleText = intent.getStringExtra("title")
        }
        centerText?.text = titleText
    }

    private fun addContact(contactName: String, phoneNumber: String) {

        // Nothing is written until the permission callback runs, so the insert happens
        // asynchronously after the button press.
        XXPermissions.with(mBaseActivity()).permission(
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG
        ).request(object : OnPermission {

            override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                // On a partial grant (isAll false) nothing happens: there is no insert, no toast
                // and no finish.
                if (isAll) {
                    // A single ContentValues is reused for every insert. The first insert is
                    // empty, and parseId reads the new raw contact id from the returned Uri.
                    val values = ContentValues()
                    //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统自动创建的id
                    val rawContactId = ContentUris.parseId(
                        contentResolver.insert(
                            ContactsContract.RawContacts.CONTENT_URI,
                            values
                        )
                    )
                    // Every data row goes into the Data table. Its RAW_CONTACT_ID ties it to the
                    // new contact, and its MIMETYPE tells the provider how to read the other
                    // columns.
                    val uri = ContactsContract.Data.CONTENT_URI
                    values.put(
                        ContactsContract.Data.RAW_CONTACT_ID,
                        rawContactId
                    )
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                        contactName
                    )

                    values.put(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        contactName
                    )
                    // 向data表插入姓名数据
                    contentResolver.insert(uri, values)
                    // The values are cleared so that the name columns do not carry over into the
                    // phone row.
                    values.clear()
                    // 插入电话数据
                    values.put(
                        ContactsContract.Data.RAW_CONTACT_ID,
                        rawContactId
                    )
                    values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    )
                    // The number is tagged as a mobile phone type.
                    values.put(
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    )
                    values.put(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        phoneNumber
                    )
                    // 向data表插入电话数据
                    contentResolver.insert(uri, values)
                    values.clear()
                    Toast.makeText(mBaseActivity(), "联系人数据添加成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            // On any denial the user gets a toast and is sent to the app's permission settings
            // page.
            override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                ToastHelper.shortToast(mBaseActivity(), "请打开权限后再使用")
                XXPermissions.gotoPermissionSettings(mBaseActivity())
            }
        })
    }

}
