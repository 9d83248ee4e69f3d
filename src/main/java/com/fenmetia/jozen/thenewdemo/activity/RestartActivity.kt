/*
 * Lists the user's devices and posts a restart request for the ones selected. onCreate binds the
 * adapter to snList and requests the device list with the stored phone number and token; the
 * response replaces snList in place and refreshes the adapter. The right title button sends the
 * adapter's selected serials as one joined value and closes the screen when the server reports
 * success. Both request observers are kept in fields so onDestroy can dismiss their progress
 * dialogs.
 */
package com.fenmetia.jozen.thenewdemo.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Net.ApiMethods
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Utils.CLog
import com.fenmetia.jozen.thenewdemo.adapter.RestartRecyclerAdapter
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean
import com.fenmetia.jozen.thenewdemo.javaBean.PostRestartDeviceBean

import kotlinx.android.synthetic.main.activity_restart.*

class RestartActivity : BaseActivity() {
    var restartAdapter:RestartRecyclerAdapter?= null
    var getDeviceListPo:ProgressObserver<DevicesGetBean>? = null
    var restartProgressObserver:ProgressObserver<PostRestartDeviceBean>? = null
    // Shared with the adapter by reference, so it is cleared and refilled in place rather than
    // replaced with a new list.
    val snList:MutableList<DevicesGetBean.DataBean.DevOneBean> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restart)
        iv_left.setOnClickListener {
            finish()
        }
        tv_right.setOnClickListener(rightListener)
        rv_rs_list.layoutManager = LinearLayoutManager(applicationContext)
        restartAdapter = RestartRecyclerAdapter(snList,applicationContext)
        rv_rs_list.adapter = restartAdapter
        getDeviceListPo = ProgressObserver(this, object : ObserverOnNextListener<DevicesGetBean>{
            override fun onNext(t: DevicesGetBean?) {
                snList.clear()
                snList.addAll((t as DevicesGetBean).data.snlist)
                restartAdapter?.notifyDataSetChanged()
            }

            override fun onError(e: Throwable?) {
                CLog.e(localClassName,e?.message?:"")
            }

        },true)
        val map:Map<String,String> = mapOf("userId" to phoneNumber, "token" to token)
        ApiMethods.getDeviceList(getDeviceListPo,map)
    }
   val rightListener = object :View.OnClickListener{
       override fun onClick(v: View?) {
           // Only an existing adapter with an empty selection list stops here, with a toast asking
           // the user to pick a host to restart.
           if (restartAdapter!=null&&restartAdapter?.deviceSnLists!=null&&restartAdapter?.deviceSnLists!!.size == 0){
               showToast("请选择要重启的主机")
               return
           }
           restartProgressObserver = ProgressObserver(this@RestartActivity,object:ObserverOnNextListener<PostRestartDeviceBean>{
               override fun onNext(t: PostRestartDeviceBean?) {
                   // A status of 0 counts as success: show the server message and close the
                   // screen; any other status, or a null body, just shows the message.
                   if (t!=null&&t.status == 0){
                       showToast(t.data?.msg)
                       finish()
                   } else {
                       showToast(t?.data?.msg)
                   }
               }

               override fun onError(e: Throwable?) {
                   CLog.e(localClassName,e?.message)
               }
           },true)
           // The selection list's toString gives "[A, B]"; removing both brackets sends "A, B" as
           // the object value.
           val map:Map<String,String> = mapOf("userId" to phoneNumber, "token" to token,"object" to restartAdapter?.deviceSnLists.toString().replace("[","").replace("]",""))
           ApiMethods.postRestartDevice(restartProgressObserver,map)
       }

   }
    override fun onDestroy() {
        super.onDestroy()
        getDeviceListPo?.dismissProgressDialog()
        restartProgressObserver?.dismissProgressDialog()
    }
}
