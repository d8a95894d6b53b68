/*
 * Supplies a base activity that sets its content view, binds views with ButterKnife, then runs the
 * subclass hooks in a fixed order: initData, initListeners, createPresenter,
 * afterPresenterCreated. Page tracking is paired between onResume and onPause, and a flag makes a
 * pause that comes before any resume report nothing. On destroy the presenter is told to finish
 * and the views are unbound. Every loading and message dialog call goes through the shared
 * LoadingDialogManager2 instance.
 */
package app.core.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import com.dl.dd.zhu.lib.R
import com.umeng.analytics.MobclickAgent

abstract class BaseMvpActivity<T : BasePresenter2<*>> : FragmentActivity(), ActivityView {

    @JvmField
    var presenter: T? = null

    private var unbinder: Unbinder? = null
    private lateinit var simpleName: String

    abstract fun getLayoutId(): Int

    /**
     * Becomes true on the first onResume; until then onPause returns before reporting a page end.
     */
    private var resumed: Boolean = false

    /**
     * Returns the context held by AppContextHolder instead of the platform's application context.
     */
    override fun getApplicationContext(): Context {
        return AppContextHolder.context
    }

    protected val activity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        ActivityOrientationFixer.fixOrientationOnOreo(this)
        super.onCreate(savedInstanceState)
        // A layout id of 0 throws with the class name appended, -1 takes the view from
        // createContentView, and any other value is inflated as a layout resource.
        val layoutId = getLayoutId()
        if (layoutId == 0) {
            throw RuntimeException(StringDecoder.decode("") + javaClass.canonicalName)
        } else if (layoutId != -1) {
            setContentView(layoutId)
        } else {
            setContentView(createContentView())
        }
        // Binding runs after setContentView so the views it looks up already exist.
        unbinder = ButterKnife.bind(this)
        initData()

        initListeners()
        presenter = createPresenter()

        afterPresenterCreated()

        // The lateinit name is set here because onResume and onPause pass it to the page tracker.
        simpleName = javaClass.simpleName

        StatusBarHelper.setStatusBar(this, false, R.color.app_base_bg_style_color)
    }

    /**
     * A subclass that returns -1 from getLayoutId is expected to override this.
     */
    protected open fun createContentView(): View? {
        return null;
    }

    abstract fun createPresenter(): T

    protected open fun afterPresenterCreated() {

    }

    protected open fun initData() {

    }

    protected open fun initListeners() {

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
        hideLoading()
    }

    override fun onPause() {
        super.onPause()
        if (!resumed) {
            return;
        }
        AnalyticsTracker.pageEnd(simpleName)
        ResumeTracker.pause(this)
        if (AnalyticsConfig.enabled) {
            MobclickAgent.onPause(this)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.pageStart(simpleName)
        ResumeTracker.resume(this)
        if (AnalyticsConfig.enabled) {
            MobclickAgent.onResume(this)
        }
        resumed = true
    }

    fun getPresenter(): T? {
        return presenter
    }

    fun getActivity2(): Activity {
        return this
    }

    fun dismissLoading() {
        LoadingDialogManager2.getInstance().show(activity)
    }

    fun hideMessage() {
        hideLoading()
    }

    fun hideKeyboard() {
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        val view = currentFocus ?: window.decorView
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showLoading() {
        LoadingDialogManager2.getInstance().show(activity)
    }

    fun hideLoading() {
        // Returns without dismissing once the activity is finishing.
        if (isFinishing) {
            return
        }

        LoadingDialogManager2.getInstance().dismiss2()
    }

    /**
     * Passes the message and the immutable flag to showDelayed on the shared manager.
     */
    fun showMessage(message: String, immutable: Boolean) {
        LoadingDialogManager2.getInstance().showDelayed(activity, immutable, message)
    }
}
