/*
 * Manages the contacts that receive alarm notifications: it fetches them through a model, lists
 * them in a RecyclerView and starts the add-contact flow. onCreate builds NotifySettingModel with
 * this activity as its view, and results come back through succeed and failed, dispatched on the
 * bean type. After a sort or delete succeeds, and on every RefreshContacts event, the list is
 * fetched again so the screen matches the server. canCLickAdd stays false until a contact list has
 * arrived, and the add button checks it.
 */
package com.fenmetia.jozen.thenewdemo.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Event.RefreshContacts
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Interface.IAddContacts
import com.fenmetia.jozen.thenewdemo.Utils.AddContactsUtil
import com.fenmetia.jozen.thenewdemo.adapter.ContactRecyclerAdapter
import com.fenmetia.jozen.thenewdemo.contract.INotifySettingContract
import com.fenmetia.jozen.thenewdemo.databinding.ActivityNotifySettingBinding
import com.fenmetia.jozen.thenewdemo.javaBean.DeleteContactBean
import com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean
import com.fenmetia.jozen.thenewdemo.javaBean.SortContactBean
import com.fenmetia.jozen.thenewdemo.model.NotifySettingModel
import kotlinx.android.synthetic.main.activity_notify_setting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("UNCHECKED_CAST")
class NotifySettingActivity<T> : BaseActivity() , INotifySettingContract.View<T> {
    /**
     * thisModel is assigned only here; until then every thisModel?.getContact call does nothing.
     */
    override fun setModel(model: INotifySettingContract.Model) {
        thisModel = model
    }
    override fun succeed(obj: Any) {
        // A loaded list refreshes the adapter, is stored for the add flow, and enables the add
        // button.
        if (obj is GetContactsBean){
            (binding?.rvRecyclerList?.adapter as ContactRecyclerAdapter).setListBeans(obj.data.list)
            getContactsBean = obj
            canCLickAdd = true

        }else if (obj is SortContactBean){
            // Sort and delete results show their message and then reload, so the list shows the
            // new order or the removal.
            showToast(obj.data?.msg)
            thisModel?.getContact(getToken(),getPhoneNumber())
        }else if (obj is DeleteContactBean){
            showToast(obj.data?.msg)
            thisModel?.getContact(getToken(),getPhoneNumber())
        }
    }

    override fun failed(obj: Any) {
        // Only a failed contact load disables adding; a failed delete shows nothing here.
        if (obj is GetContactsBean){
            showToast(obj.msg)
            canCLickAdd = false
        }else if (obj is SortContactBean){
            showToast(obj.data?.msg)
        }

    }
    //数据绑定实例
    var binding : ActivityNotifySettingBinding? = null
    //数据模型实例
    var thisModel : INotifySettingContract.Model? = null
    var getContactsBean : GetContactsBean? = null
    var canCLickAdd = false
    var fromPosition = 0
    var toPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_notify_setting)
        // The model receives this activity as both context and view; binding.model also exposes it
        // to the layout.
        binding?.model = NotifySettingModel(this,this)
        tl_title.setLeftButtonListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        tl_title.setTitle("告警通知")
        // This first load depends on setModel having run during the model's construction above.
        thisModel?.getContact(getToken(),getPhoneNumber())
        fab_add.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Adding needs the current list, which is passed to AddContactsUtil; without it
                // the user is told to wait and a fetch is retried.
                if (canCLickAdd){
                    val addContactsUtil = AddContactsUtil()
                    addContactsUtil.doAdd(this@NotifySettingActivity, getContactsBean?.data?.list,object :IAddContacts{
                        override fun doAddOperator(popupWindow: PopupWindow, phoneNumber: String) {
                            // A phone flag of 0 (an Int) and a type flag of "0" (a String) go to
                            // ContactWayActivity along with the chosen number.
                            startActivity(Intent(this@NotifySettingActivity,ContactWayActivity::class.java)
                                .putExtra("contact_phone_flag",0)
                                .putExtra("contact_notify_phone",phoneNumber)
                                .putExtra("contact_notify_type_flag","0"))

                            // The popup is dismissed after the next screen is started.
                            popupWindow.dismiss()
                        }
                    })
                }else if (!canCLickAdd){
                    showToast("正在获取数据中，请稍后...")
                    thisModel?.getContact(getToken(),getPhoneNumber())
                }
            }

        })

    }



    override fun onDestroy() {
        super.onDestroy()
        // Lets the model drop its subscriptions once the screen is destroyed; nothing happens if
        // no model was set.
        thisModel?.unSubscribe()
    }

    /**
     * Handled on the main thread; any RefreshContacts event reloads the contact list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshContacts: RefreshContacts){
        thisModel?.getContact(getToken(),getPhoneNumber())
    }
}
