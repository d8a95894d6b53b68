/*
 * Base activity that pairs a layout with a presenter of type T. onCreate hides the soft keyboard
 * and runs ActivityOrientationHelper before super.onCreate, then sets the content and calls the
 * open hooks in a fixed order. The presenter is created after the view and listener hooks but
 * before initData and afterPresenterCreated. Loading is shown and closed through the
 * LoadingDialogManager singleton, and onDestroy passes the destroy on to the presenter.
 */
package app.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

abstract class BaseActivity<T : BasePresenter<*>?> : Activity(), MvpView {

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initViews() {}

    open fun findViews() {}

    open fun setListeners() {}

    open fun initListener() {}
    @JvmField
    var presenter: T? = null

    open fun initData() {}

    open fun afterPresenterCreated() {}

    open fun createContentView(): View? {
        return null
    }

    abstract fun createPresenter(): T?
    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        ActivityOrientationHelper.fixOrientationOreo(this)
        super.onCreate(savedInstanceState)
        val layoutId: Int = getLayoutId()
        // A layout id of 0 throws a RuntimeException naming the class; -1 means createContentView
        // supplies the view, and any other value is a layout resource.
        if (layoutId != 0) {
            if (layoutId == -1) {
                setContentView(createContentView())
            } else {
                setContentView(layoutId)
            }
            findViews()
            initViews()
            initView()
            setListeners()
            initListener()
            // presenter is still null in findViews through initListener, so those hooks must not
            // touch it.
            presenter = createPresenter()
            initData()
            afterPresenterCreated()
            this.javaClass.simpleName
        } else {
            throw RuntimeException(
                StringCrypto.decodeString("") + this.javaClass.canonicalName
            )
        }
    }

    fun currentPresenter(): T? {
        return presenter
    }

    fun getPresenter(): T? {
        return presenter
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun setLoading(loading: Boolean) {
        // A true value shows a loading dialog that cannot be cancelled; false closes it.
        if (loading) showLoading(false) else dismissLoadingDialog()
    }

    /** The presenters call it (BasePresenter.showDialog) once their answer has come: it closes the loading. */
    override fun showLoading() {
        dismissLoadingDialog()
    }

    override fun getApplicationContext(): Context {
        return AppContextHolder.context
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun activity(): Activity {
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after super.onDestroy, and only if createPresenter returned
        // one.
        if (presenter != null) {
            presenter!!.onDestroy()
        }
        dismissLoadingDialog()
    }

    fun dismissLoadingDialog() {
        LoadingDialogManager.getInstance().dismissDelayed()
    }

    fun showLoading(cancelable: Boolean) {
        LoadingDialogManager.getInstance().showCancelable(activity(), cancelable)
    }
}
