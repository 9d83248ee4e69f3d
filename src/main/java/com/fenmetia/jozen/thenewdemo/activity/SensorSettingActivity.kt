/*
 * Shows the settings screen for one sensor, built with data binding from a SensorSettingModel that
 * is filled from the intent's sensor and device serials and names. The model is the binding's
 * variable and also supplies the title. changeBind opens the device-video binding screen for this
 * sensor, and a FinishSettingActivity event from EventBus closes this screen.
 */
package com.fenmetia.jozen.thenewdemo.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Config.Flags
import com.fenmetia.jozen.thenewdemo.Event.FinishSettingActivity
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.databinding.ActivitySensorSettingBinding
import com.fenmetia.jozen.thenewdemo.model.SensorSettingModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SensorSettingActivity : BaseActivity(){
    private lateinit var model: SensorSettingModel
    private lateinit var binding: ActivitySensorSettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sensor_setting)
        val sensorSN = intent.getStringExtra("sensor_sn")
        val deviceSN = intent.getStringExtra("device_sn")
        val deviceName = intent.getStringExtra("device_name")
        val sensorName = intent.getStringExtra("sensor_name")
        model = SensorSettingModel(sensorSN,deviceSN,deviceName,sensorName)
        binding.model=model
        binding.tlTitle.setLeftButtonListener { finish() }
        binding.tlTitle.setTitle(model.sensorName)
    }

    /**
     * The View parameter matches the signature of layout onClick handlers; the extras carry both
     * serials, isFromRegister false and the SETTING_WITH_SENSOR origin flag.
     */
    fun changeBind(view:View){
        startActivity(
            Intent(this@SensorSettingActivity,DeviceBindVideoActivity::class.java)
                .putExtra("isFromRegister",false)
                .putExtra("where_page_from", Flags.SETTING_WITH_SENSOR)
                .putExtra("device_sn",model.deviceSn)
                .putExtra("sensor_sn",model.sensorSn)
        )
    }

    /**
     * Delivered on the main thread, so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(finishSettingActivity: FinishSettingActivity){
        finish()
    }
}
