/*
 * Adds a new phone contact or changes an existing one. The contact_phone_flag extra picks the
 * mode: 0 adds, 1 changes. The two checkboxes are folded into a type code and the number is
 * checked with isCellphone. A parameter map then goes to ApiMethods along with a ProgressObserver.
 * On status 0 it posts RefreshContacts on EventBus so subscribers reload, then closes. The
 * observers are kept in fields so that onDestroy can dismiss their progress dialogs.
 */
package com.fenmetia.jozen.thenewdemo.activity

import android.os.Bundle
import android.text.TextUtils
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Event.RefreshContacts
import com.fenmetia.jozen.thenewdemo.Net.ApiMethods
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.javaBean.AddContactsBean
import com.fenmetia.jozen.thenewdemo.javaBean.ChangeContactBean
import io.reactivex.Observer
import kotlinx.android.synthetic.main.activity_contact_way.*
import org.greenrobot.eventbus.EventBus

/*
    此类为 添加联系人/修改联系人 操作界面
 */
class ContactWayActivity : BaseActivity() {

    /**
     * Stays null until an add request is sent.
     */
    var addContactPb:ProgressObserver<AddContactsBean>? = null

    var changeContactPb:ProgressObserver<ChangeContactBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_way)
        val oldPhoneNumber = intent.getStringExtra("contact_notify_phone")
        // Defaults to 0 when the extra is absent, so the screen then works in add mode.
        val phoneFlag = intent.getIntExtra("contact_phone_flag", 0)
        val typeFlag = intent.getStringExtra("contact_notify_type_flag")
        et_contact.setText(oldPhoneNumber ?: "")
        if(phoneFlag == 1){
            // In change mode the stored type code restores the checkboxes. 1 checks both, 2 checks
            // only phone and 3 checks only message. Any other value leaves both unchecked.
            cb_phone.isChecked = TextUtils.equals(typeFlag,"1") || TextUtils.equals(typeFlag,"2")
            cb_message.isChecked = TextUtils.equals(typeFlag,"1") || TextUtils.equals(typeFlag,"3")
        }
        iv_left.setOnClickListener {
            finish()
        }
        tv_right.setOnClickListener {
            // Example: phone checked and message unchecked gives "2". The four branches cover
            // every combination, so else is never taken.
            val type: String = when {
                !cb_phone.isChecked && !cb_message.isChecked -> "0"
                cb_phone.isChecked && cb_message.isChecked -> "1"
                cb_phone.isChecked && !cb_message.isChecked -> "2"
                !cb_phone.isChecked && cb_message.isChecked -> "3"
                else -> ""
            }
            // Validation runs before any request is built, so an invalid number sends nothing.
            if(!isCellphone(et_contact.text.toString())){
                showToast("请输入正确手机号")
                return@setOnClickListener
            }
            // A phoneFlag other than 0 or 1 sends nothing.
            when(phoneFlag){
                0 ->{  // 添加联系人
                    val params = mapOf(
                        Pair("token",token),
                        Pair("userId",getPhoneNumber()),
                        Pair("phonenumber",et_contact.text.toString()),
                        Pair("type", type)
                    )
                    // Assigned to the field rather than a local so that onError and onDestroy can
                    // reach this observer.
                    addContactPb = ProgressObserver<AddContactsBean>(this,object : ObserverOnNextListener<AddContactsBean>{
                        override fun onNext(t: AddContactsBean) {
                            // Status 1 only shows the server message and keeps the screen open.
                            // Other statuses do nothing.
                            if(t.status == 0){
                                showToast(t.data?.msg)
                                EventBus.getDefault().post(RefreshContacts())
                                finish()
                            }else if(t.status == 1){
                                showToast(t.data?.msg)
                            }
                        }

                        override fun onError(e: Throwable) {
                            addContactPb?.dismissProgressDialog()
                        }
                    },true)
                    // The typed observer is cast to Observer<Any> to match the parameter type of
                    // ApiMethods.
                    ApiMethods.postAddContact(addContactPb as Observer<Any>,params)
                }
                1->{   // 更改联系人
                    // Same as the add request plus oldphonenumber, taken from the intent extra. It
                    // is null if that extra was missing.
                    val params = mapOf(
                        Pair("token",token),
                        Pair("userId",getPhoneNumber()),
                        Pair("phonenumber",et_contact.text.toString() ),
                        Pair("type",type),
                        Pair("oldphonenumber",oldPhoneNumber)
                    )
                    changeContactPb = ProgressObserver<ChangeContactBean>(this,object : ObserverOnNextListener<ChangeContactBean>{
                        override fun onNext(t: ChangeContactBean) {
                            if(t.status == 0){
                                showToast(t.data?.msg)
                                EventBus.getDefault().post(RefreshContacts())
                                finish()
                            }else if(t.status == 1){
                                showToast(t.data?.msg)
                            }
                        }

                        override fun onError(e: Throwable) {
                            changeContactPb?.dismissProgressDialog()
                        }
                    },true)
                    ApiMethods.postChangeContact(changeContactPb as Observer<Any>,params)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Either field may still be null if that request was never sent.
        addContactPb?.dismissProgressDialog()
        changeContactPb?.dismissProgressDialog()
    }
}
