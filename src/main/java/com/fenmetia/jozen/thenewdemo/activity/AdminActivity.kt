/*
 * Binds the admin layout to a presenter's model and sends radio-group changes and the confirm and
 * reset buttons to the presenter. After either button it ends the whole process. mPresenter is
 * lateinit and is filled only by setPresenter, so that call must come before any listener or
 * onDestroy reads it. A read before then throws.
 */
package com.fenmetia.jozen.thenewdemo.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.contract.AdminActivityContract
import com.fenmetia.jozen.thenewdemo.databinding.ActivityAdminBinding
import com.fenmetia.jozen.thenewdemo.presenter.AdminActivityPresenter

/*
    此界面为管理员界面
 */

class AdminActivity<T> : BaseActivity(), AdminActivityContract.View<T>, RadioGroup.OnCheckedChangeListener {

	override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
		mPresenter.doFlagChange(checkedId)
	}

	private lateinit var mPresenter: AdminActivityContract.Presenter<T>

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		/*
			使用Databinding解耦view层
		 */
		val binding: ActivityAdminBinding =
			DataBindingUtil.setContentView(this, R.layout.activity_admin)
		binding.adminModel = AdminActivityPresenter(this, this).mModel
		binding.handler = this
		// With this activity as listener, every checked change goes to doFlagChange with the
		// selected id.
		binding.radioGroup.setOnCheckedChangeListener(this)
	}

	override fun setPresenter(presenter: AdminActivityContract.Presenter<T>) {
		mPresenter = presenter
	}

	// 确定按钮的相关逻辑
	fun doConfirmClick(flag:Int){
		// Confirm passes the flag to the presenter, then finishes and exits the process so the
		// user starts again from a fresh launch.
		mPresenter.doConfirm(flag)
		finish()
		// 退出app，由用户重新进入
		System.exit(0)
	}

	// 重置按钮的相关逻辑
	fun doResetClick(view: View){
		// Reset works the same way as confirm but carries no flag.
		mPresenter.doReset()
		finish()
		System.exit(0)
	}

	override fun error(e: Throwable) {

	}

	override fun succeed(t: T) {

	}

	override fun failed(t: T) {

	}

	override fun onDestroy() {
		super.onDestroy()
		// Releases the presenter's subscriptions together with the screen.
		mPresenter.unSubscribe()
	}

}
