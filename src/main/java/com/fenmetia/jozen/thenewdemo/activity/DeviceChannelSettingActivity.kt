/*
 * Settings screen for one line (channel) of a device. It covers renaming, fixed or variable type,
 * power, backup lines, disabling the line, leak monitoring and clearing a fault warning. onCreate
 * builds the presenter, and initData then asks it for the line's current data.
 * getDeviceDataSucceed fills the views and the shared backup state (idNodeValueString,
 * backDeviceName, lineCheckedMap) from that data. Each user action calls a presenter method, and
 * its *Succeed callback updates the views or shows a toast. Backup lines are picked in
 * ChooseControlDetailActivity, whose result comes back as a MsgOfActivity event and is sent on
 * with setDeviceBak.
 */
package com.fenmetia.jozen.thenewdemo.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Event.MsgOfActivity
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil
import com.fenmetia.jozen.thenewdemo.contract.DeviceChannelSettingContract
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceDataBean
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean.DataBean.ListBean
import com.fenmetia.jozen.thenewdemo.javaBean.NoteValueDisableBean
import com.fenmetia.jozen.thenewdemo.presenter.DeviceChannelSettingPresenter
import com.google.gson.Gson

import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_device_channel_setting.*
import kotlinx.android.synthetic.main.channel_rename.view.*

import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the contract's View, so every presenter result comes back through the override methods
 * below.
 */
class DeviceChannelSettingActivity : BaseActivity(), DeviceChannelSettingContract.View<DeviceChannelSettingPresenter> {

    /**
     * Device type sent with setDeviceNodeTypeAndPower. 0 shows "定频设备" and any other value "变频设备".
     * It is also the preselected row of the type chooser.
     */
    var aeratorType = 0
    /**
     * Copied from the "device_curIntValue" extra. Any nonzero value shows the warning section and
     * enables the clear button.
     */
    private var fault = 0
    /**
     * Filled only through setPresenter. Every call uses ?., so a request made while this is null
     * is silently skipped.
     */
    var mPresenter: DeviceChannelSettingContract.Presenter? = null
    /**
     * The device's other lines, with the current one removed in initData. Their order fixes the
     * 1-based row numbers used as keys of lineCheckedMap.
     */
    private var deviceControlList = ArrayList<ListBean>()
    /**
     * Kept after the dialog closes so renameChannelSucceed can show the accepted name.
     */
    var nameText = ""
    /**
     * Power in watts as text. It is empty when unknown and is only set from input that passed the
     * 0..4000 check.
     */
    var power = ""
    /**
     * Descriptions of the chosen backup lines joined with "、", shown in the backup row.
     */
    private var backDeviceName = ""
    /**
     * Comma-joined ids of the backup lines, sent as the last argument of setDeviceBak.
     */
    private var idNodeValueString = ""
    /**
     * Keys are 1-based rows of deviceControlList after the current line is removed, as the
     * chooser numbers them. TreeMap keeps the keys ascending, so ids and names are rebuilt in
     * list order.
     */
    private var lineCheckedMap: MutableMap<Int, Boolean> = TreeMap<Int, Boolean>()
    /**
     * The layout must be set before the synthetic view references are used. The presenter is built
     * before initData because initData already calls mPresenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_channel_setting)
        DeviceChannelSettingPresenter(this, ApiStrategy.getApiService())
        initData()
        initView()
    }

    override fun onDestroy() {
        // Lets the presenter drop pending requests before the activity is torn down.
        mPresenter?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Wires every row and switch. Each request carries the stored phone number, the token and this
     * line's "idRtNodeValue" extra.
     */
    private fun initView() {
        tl_title.setTitle(intent.getStringExtra("device_channel_description"))
        tl_title.setLeftButtonListener { finish() }
        ll_device_channel_name_tv_right.text = intent.getStringExtra("device_channel_description")
        ll_device_channel_name.setOnClickListener{
            val theAlertDialog = LayoutInflater.from(this).inflate(R.layout.channel_rename,null)
            AlertDialog.Builder(this)
                .setTitle("请输入线路名称")
                .setView(theAlertDialog)
                //取消或确定按钮监听事件处理
                .setPositiveButton("确定") { _: DialogInterface, _: Int ->
                    nameText = theAlertDialog.findViewById<EditText>(R.id.editText).text.toString()
                    // An empty name only shows a toast and sends nothing.
                    if (nameText.isEmpty()) {
                        Toast.makeText(this,"输入有错",Toast.LENGTH_SHORT).show()
                    } else {
                        // The title and row text change only in renameChannelSucceed, not here.
                        mPresenter?.renameChannel(
                            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                            SharedPreferenceUtil.getInstance().getString("token", this),
                            intent.getStringExtra("idRtNodeValue"),
                            nameText
                        )
                    }
                }
                .setNegativeButton("取消") { _







                    : DialogInterface, _: Int ->
                    Log.e("取消","取消")
                }
                .show()
        }
        // Tapping a row writes aeratorType right away. The request is sent only on confirm.
        ll_device_channel_type.setOnClickListener{
            AlertDialog.Builder(this).setTitle("请选择设备类型")
                .setSingleChoiceItems(arrayOf("定频设备","变频设备"),
                    aeratorType, DialogInterface.OnClickListener { dialog, which ->
                        aeratorType = which
                    })
                .setPositiveButton("确定"
                , {dialog, which ->
                    if (power.isEmpty()){
                        // With no power known yet, the type is sent with an empty power string.
                        mPresenter?.setDeviceNodeTypeAndPower(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),
                            SharedPreferenceUtil.getInstance().getString("token",this),
                            intent.getStringExtra("idRtNodeValue"),
                            aeratorType,"")
                    }else{
                        mPresenter?.setDeviceNodeTypeAndPower(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),
                            SharedPreferenceUtil.getInstance().getString("token",this),
                            intent.getStringExtra("idRtNodeValue"),
                            aeratorType,power)
                    }
                }
                        )
                .setNegativeButton("取消", { dialog, which -> })
                .show()
        }
        ll_device_channel_power.setOnClickListener{
            val theAlertDialog = LayoutInflater.from(this).inflate(R.layout.channel_rename,null)
            // Reuses the rename layout, switched to a digits-only input for power.
            theAlertDialog.editText.hint = "请输入功率"
            theAlertDialog.editText.inputType = InputType.TYPE_CLASS_NUMBER
            AlertDialog.Builder(this)
                .setTitle("请输入功率")
                .setView(theAlertDialog)
                //取消或确定按钮监听事件处理
                .setPositiveButton("确定"
                ) { _: DialogInterface, _: Int ->
                    if ((theAlertDialog.editText.text.toString().isEmpty())||((theAlertDialog.editText.text.toString().toIntOrNull()?:-1)<0)||((theAlertDialog.editText.text.toString().toIntOrNull()?:-1)>4000)){
                        // Input is rejected if it is empty, not an integer, below 0 or above 4000.
                        // A non-integer becomes -1 through ?: and fails. For example "4500" shows
                        // a toast, while "0" and "1500" are accepted.
                        Toast.makeText(this,"输入有错",Toast.LENGTH_SHORT).show()
                    } else {
                        // Stored before the request so setDeviceNodeTypeAndPowerSucceed can show
                        // the new value, e.g. "1500W".
                        power = theAlertDialog.editText.text.toString()
                        mPresenter?.setDeviceNodeTypeAndPower(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),
                            SharedPreferenceUtil.getInstance().getString("token",this),
                            intent.getStringExtra("idRtNodeValue"),
                            aeratorType,power)
                    }
                }
                .setNegativeButton("取消") { _







                    : DialogInterface, _: Int ->
                    Log.e("取消","取消")
                }
                .show()
        }
        // isPressed limits requests to a user's touch. Setting isChecked from getDeviceDataSucceed
        // also fires this listener but sends nothing.
        cl_device_channel_compensate_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed!!) {
                if (isChecked) {
                    line.visibility = View.VISIBLE
                    ll_device_channel_backup.visibility = View.VISIBLE
                    // When backup is first turned on with nothing chosen, the first other line
                    // becomes the backup.
                    if (idNodeValueString=="" && deviceControlList.isNotEmpty()){
                        idNodeValueString = deviceControlList[0].idRtNodeValue
                        ll_device_channel_backup_tv_right.text = deviceControlList[0].description
                    }
                    // Sends 1 (backup on) with the current id list.
                    mPresenter?.setDeviceBak(
                        SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                        SharedPreferenceUtil.getInstance().getString("token", this),
                        intent.getStringExtra("idRtNodeValue"),
                        1,
                        idNodeValueString
                    )
                } else {
                    line.visibility = View.GONE
                    ll_device_channel_backup.visibility = View.GONE
                    // Sends 0 (backup off) but still passes the current ids.
                    mPresenter?.setDeviceBak(
                        SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                        SharedPreferenceUtil.getInstance().getString("token", this),
                        intent.getStringExtra("idRtNodeValue"),
                        0,
                        idNodeValueString
                    )
                }
            }
        }
        // Opens the backup chooser, which reports its selection back through getMsgOfActivity.
        ll_device_channel_backup.setOnClickListener {
            val intent = Intent(this@DeviceChannelSettingActivity, ChooseControlDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("type", "route")
            bundle.putSerializable("deviceControlList", deviceControlList)
            bundle.putBoolean("is_limit",true)
            // Fills every row 1..size missing from the map with false, so the chooser gets a full
            // map. For example, with 3 lines and {2=true} it sends {1=false, 2=true, 3=false}.
            for (i in 1..deviceControlList.size) if (!lineCheckedMap.containsKey(i)) lineCheckedMap[i] = false
            // Sent as a JSON string, not as the map object itself.
            bundle.putSerializable("checkedMap", Gson().toJson(lineCheckedMap))
            intent.putExtras(bundle)
            startActivity(intent)
        }
        // setViewEnable runs on every change, including programmatic ones, so the greyed state
        // always follows the switch. Requests still need a real press.
        cl_device_channel_disable_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            setViewEnable(isChecked)
            if (buttonView.isPressed!!) {
                // Checked sends "1" (line disabled) and unchecked sends "0".
                if (isChecked){
                    mPresenter?.disableDevice(
                        SharedPreferenceUtil.getInstance().getString("token", this),
                        SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                        intent.getStringExtra("idRtNodeValue"), "1")
                }else{
                    mPresenter?.disableDevice(
                        SharedPreferenceUtil.getInstance().getString("token", this),
                        SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                        intent.getStringExtra("idRtNodeValue"), "0")
                }
            }
        }
        cl_device_channel_leak_check_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed!!) {
                if (isChecked){
                    // Leak monitoring is sent as 1 when checked and 0 when unchecked.
                    mPresenter?.setLeakageMonitor(
                        SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                        SharedPreferenceUtil.getInstance().getString("token", this),
                        intent.getStringExtra("idRtNodeValue"),
                        1)
                }else{
                    mPresenter?.setLeakageMonitor(
                        SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                        SharedPreferenceUtil.getInstance().getString("token", this),
                        intent.getStringExtra("idRtNodeValue"),
                        0)
                }
            }
        }
        // Uses the separate "idRtNodeValue_fault" extra rather than the line id.
        cl_device_channel_clear_warning_button.setOnClickListener{
            mPresenter?.clearWarning(
                SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                SharedPreferenceUtil.getInstance().getString("token", this),
                intent.getStringExtra("idRtNodeValue_fault"))
        }
    }

    /**
     * true means the line is disabled. It greys the other rows and turns off their clicks and
     * switches. The disable switch and clear-warning button are left untouched.
     */
    private fun setViewEnable(boolean: Boolean) {
        if (boolean){
            ll_device_channel_name_tv_left.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_name_tv_right.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_type_tv_left.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_type_tv_right.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_power_tv_left.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_power_tv_right.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            cl_device_channel_compensate_tv_title.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            cl_device_channel_compensate_tv_desc.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            cl_device_channel_leak_check_tv_title.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            cl_device_channel_leak_check_tv_desc.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_backup_tv_left.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_backup_tv_right.setTextColor(ContextCompat.getColor(this, R.color.gray6))

            cl_device_channel_compensate_switch.isEnabled =false
            cl_device_channel_leak_check_switch.isEnabled =false

            ll_device_channel_name.isEnabled = false
            ll_device_channel_type.isEnabled = false
            ll_device_channel_power.isEnabled = false
            ll_device_channel_backup.isEnabled = false
        }else{
            // Restores the normal colours. The backup row keeps gray3 rather than black1.
            ll_device_channel_name_tv_left.setTextColor(ContextCompat.getColor(this, R.color.black1))
            ll_device_channel_name_tv_right.setTextColor(ContextCompat.getColor(this, R.color.black1))
            ll_device_channel_type_tv_left.setTextColor(ContextCompat.getColor(this, R.color.black1))
            ll_device_channel_type_tv_right.setTextColor(ContextCompat.getColor(this, R.color.black1))
            ll_device_channel_power_tv_left.setTextColor(ContextCompat.getColor(this, R.color.black1))
            ll_device_channel_power_tv_right.setTextColor(ContextCompat.getColor(this, R.color.black1))
            cl_device_channel_compensate_tv_title.setTextColor(ContextCompat.getColor(this, R.color.black))
            cl_device_channel_compensate_tv_desc.setTextColor(ContextCompat.getColor(this, R.color.gray3))
            cl_device_channel_leak_check_tv_title.setTextColor(ContextCompat.getColor(this, R.color.black))
            cl_device_channel_leak_check_tv_desc.setTextColor(ContextCompat.getColor(this, R.color.gray3))
            ll_device_channel_backup_tv_left.setTextColor(ContextCompat.getColor(this, R.color.gray3))
            ll_device_channel_backup_tv_right.setTextColor(ContextCompat.getColor(this, R.color.gray3))

            cl_device_channel_compensate_switch.isEnabled =true
            cl_device_channel_leak_check_switch.isEnabled =true
            ll_device_channel_name.isEnabled = true
            ll_device_channel_type.isEnabled = true
            ll_device_channel_power.isEnabled = true
            ll_device_channel_backup.isEnabled = true
        }
    }

    /**
     * Must run before any device data arrives: it fixes the warning section and the filtered
     * deviceControlList that the data callback relies on.
     */
    private fun initData() {
        //故障显示判断
        fault = intent.getIntExtra("device_curIntValue",0)
        // With no fault, the warning section is hidden and its button is disabled.
        if (fault== 0){
            tv_warning.visibility = View.GONE
            cl_device_channel_clear_warning.visibility = View.GONE
            line_warning.visibility = View.GONE
            cl_device_channel_clear_warning_button.setBackgroundResource(R.color.update_btn_color)
            cl_device_channel_clear_warning_button.isEnabled = false
        }else{
            tv_warning.visibility = View.VISIBLE
            cl_device_channel_clear_warning.visibility = View.VISIBLE
            line_warning.visibility = View.VISIBLE
            cl_device_channel_clear_warning_button.setBackgroundResource(R.color.clear_warning_btn_color)
            cl_device_channel_clear_warning_button.isEnabled = true
        }
        //排除当前线路
        (intent.extras?.getSerializable("deviceControlList") as List<ListBean>).forEach {
            // Leaves out the line being edited, so it can never be chosen as its own backup.
            if (it.idRtNodeValue!=intent.getStringExtra("idRtNodeValue")){
                deviceControlList.add(it)
            }
        }
        // The reply arrives in getDeviceDataSucceed or failed.
        mPresenter?.getDeviceData(
            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
            SharedPreferenceUtil.getInstance().getString("token", this),
            intent.getStringExtra("idRtNodeValue")
        )
    }

    /**
     * Assumes data and aeratorType are non-null. The !! throws otherwise.
     */
    override fun getDeviceDataSucceed(deviceDataBean: DeviceDataBean) {
        aeratorType = deviceDataBean.data!!.aeratorType!!
        power = deviceDataBean.data!!.aeratorPower?:""
        ll_device_channel_type_tv_right.text = if (aeratorType==0){"定频设备"}else{"变频设备"}
        ll_device_channel_power_tv_right.text = if (power.isEmpty()){""} else {power+"W"}
        // Setting isChecked here fires the switch listeners. Their isPressed checks keep this from
        // sending requests back.
        cl_device_channel_disable_switch.isChecked = deviceDataBean.data!!.disabled!=0
        cl_device_channel_compensate_switch.isChecked = deviceDataBean.data!!.openBackup!=0
        // The backup row is shown only when openBackup is nonzero.
        line.visibility = if (deviceDataBean.data!!.openBackup==0){View.GONE}else{View.VISIBLE}
        ll_device_channel_backup.visibility = if (deviceDataBean.data!!.openBackup==0){View.GONE}else{View.VISIBLE}
        cl_device_channel_leak_check_switch.isChecked = deviceDataBean.data!!.motorleak == 1
        // Called explicitly as well, so the rows match the disabled flag even if the switch state
        // did not change.
        setViewEnable(deviceDataBean.data!!.disabled!=0)
        // Rebuilds the backup state from the server's id list. With lines [A,B,C] and ids
        // ["B","C"], the map gets {2=true, 3=true}, the names become "B、C" and the ids "B,C".
        deviceDataBean.data!!.backupIdRtNodeValue?.let {
            for (i in it.indices){
                deviceControlList.forEach {control->
                    if (control.idRtNodeValue==it[i]){
                        backDeviceName = 
                        if (backDeviceName.isEmpty()){control.description}else{backDeviceName+"、"+control.description}
                        // indexOf+1 gives the same 1-based row key the chooser uses.
                        lineCheckedMap[deviceControlList.indexOf(control) + 1] = true
                    }
                }
                // Each id is appended even if no line matches it. i==0 starts the string over,
                // replacing any earlier value.
                idNodeValueString = if (i==0){it[i]}else{"$idNodeValueString,${it[i]}"}
            }
        }
        ll_device_channel_backup_tv_right.text = backDeviceName
    }

    /**
     * Shows the values held locally, since this callback receives no data.
     */
    override fun setDeviceNodeTypeAndPowerSucceed() {
        ll_device_channel_type_tv_right.text = if (aeratorType==0){"定频设备"}else{"变频设备"}
        ll_device_channel_power_tv_right.text = if (power.isEmpty()){""} else {power+"W"}
        Toast.makeText(this,"设置成功",Toast.LENGTH_SHORT).show()
    }

    override fun setDeviceBakSucceed() {
    }

    override fun setLeakageMonitorSucceed() {
        Toast.makeText(this,"设置漏电开关成功",Toast.LENGTH_SHORT).show()
    }

    override fun disableDeviceSucceed(noteValueDisableBean: NoteValueDisableBean) {
        Toast.makeText(this,"禁用线路成功",Toast.LENGTH_SHORT).show()
    }

    /**
     * Applies nameText to both the title and the name row only after the server accepts it.
     */
    override fun renameChannelSucceed() {
        Toast.makeText(this,"修改线路名称成功",Toast.LENGTH_SHORT).show()
        tl_title.setTitle(nameText)
        ll_device_channel_name_tv_right.text = nameText
    }

    /**
     * Only greys and disables the button. The warning section stays visible.
     */
    override fun clearWarningSucceed() {
        cl_device_channel_clear_warning_button.setBackgroundResource(R.color.update_btn_color)
        cl_device_channel_clear_warning_button.isEnabled = false
    }

    /**
     * Every failed request shows the same network toast, whatever the cause.
     */
    override fun failed(obj: Any) {
        Toast.makeText(this,"请检查网络",Toast.LENGTH_SHORT).show()
    }

    /**
     * The only place mPresenter is assigned.
     */
    override fun setPresenter(t: DeviceChannelSettingContract.Presenter?) {
        mPresenter = t
    }
    /**
     * Receives the chooser's map as JSON. Empty content keeps the current selection but still
     * re-sends it with backup on.
     */
    @Subscribe
    fun getMsgOfActivity(msg: MsgOfActivity) {
        if (msg.content.isNotEmpty()){
            idNodeValueString = ""
            backDeviceName = ""
            // The TypeToken turns the JSON's string keys into Int keys in a TreeMap.
            val newMap = Gson().fromJson<TreeMap<Int, Boolean>>(msg.content, object : com.google.gson.reflect.TypeToken<TreeMap<Int, Boolean>>() {}.type)
            // TreeMap iterates keys in ascending order. For example {"1":true,"3":false,"4":true}
            // yields rows 1 and 4, giving "id1,id4".
            for ((k,v) in newMap){
                if (v){
                    // k is a 1-based row of the filtered deviceControlList, as when the map was built.
                    idNodeValueString += "," + deviceControlList[k - 1].idRtNodeValue
                    backDeviceName += "、" + deviceControlList[k - 1].description
                }
            }
            //去掉开头的分隔符
            idNodeValueString = idNodeValueString.removePrefix(",")
            // Each entry added a leading separator, so only the first one needs stripping.
            backDeviceName = backDeviceName.removePrefix("、")
            lineCheckedMap.clear()
            // Replaces the old selection, so the chooser opens with it next time.
            lineCheckedMap.putAll(newMap as Map<out Int, Boolean>)
        }
        // Always sends 1: picking backup lines implies backup is on.
        mPresenter?.setDeviceBak(
            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
            SharedPreferenceUtil.getInstance().getString("token", this),
            intent.getStringExtra("idRtNodeValue"),
            1,
            idNodeValueString
        )
        // Shows the names built above, or the unchanged names when content was empty.
        ll_device_channel_backup_tv_right.text = backDeviceName
    }
}
