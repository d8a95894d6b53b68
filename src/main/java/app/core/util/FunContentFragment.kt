/*
 * Shows a pull-to-refresh screen with a view pager that holds one list fragment per content
 * category and a tab strip above it. initData records an analytics event when the launch argument
 * is non-empty, then asks the presenter to load categories. When showCategory receives the
 * category bean, it rebuilds the titles and fragments lists, attaches a new pager adapter over
 * them, and builds the custom tab views. Because titles is lateinit, showCategory must run before
 * setupTabs or createTabView. Pulling to refresh reruns initData after 200 ms, and refresh is only
 * allowed while the app bar is fully expanded.
 */
package app.core.util

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentCategoryBean
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.voice_fragment_layout_fun_content.*

class FunContentFragment : BaseFragment<FunContentCategoryPresenter>(),
    FunContentCategoryView {

    // Tab labels, index-aligned with fragments; showCategory replaces it with a new list on each
    // call, and reading it before the first call throws.
    private lateinit var titles: ArrayList<String>
    // One FunContentListFragment per category, cleared and refilled in the same loop as titles so
    // that index i in both refers to the same category.
    private val fragments = ArrayList<Fragment>()
    private var pagerAdapter: FragmentStatePagerAdapter? = null

    // Hides the spinner at once, then schedules the reload through postDelayed on the layout so
    // initData runs 200 ms later on the main thread.
    private fun finishRefreshing() {
        voice_fragment_fun_content_srl.isRefreshing = false
        voice_fragment_fun_content_srl.postDelayed({ initData() }, 200L)
    }

    // The page count comes from contentList.size, while pages and titles come from the fields;
    // showCategory fills all three from the same list, so their lengths match.
    private fun setupViewPager(contentList: ArrayList<FunContentCategoryBean.FunContentListBean>) {
        pagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }

            override fun getCount(): Int {
                return contentList.size
            }

            // Forces the pages to be recreated whenever the data set changes
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }
        }
        voice_fragment_fun_content_list_vp.adapter = pagerAdapter
    }

    // A null list throws at the !! below, and the loop variable shadows the parameter. For
    // example, three categories give three fragments, three titles and a page count of 3.
    override fun showCategory(bean: FunContentCategoryBean) {
        titles = ArrayList<String>()
        fragments.clear()
        for (bean in bean.list!!) {
            fragments.add(
                FunContentListFragment.newInstance(
                    bean.contentOneId,
                    bean.contentOneUrl
                )
            )
            titles.add(bean.contentOneName)
        }
        // The adapter must be set before setupTabs, because setupWithViewPager builds its tabs
        // from the adapter's count and page titles.
        setupViewPager(bean.list)
        setupTabs()
    }

    // Also runs on every pull-to-refresh. The getString default of "" means a missing argument
    // counts as empty, so no event is recorded in that case.
    override fun initData() {
        super.initData()
        arguments?.let {
            val intent = it.getString(StringDecoder.decode(""), "")
            if (!TextUtils.isEmpty(intent)){
                AnalyticsTracker.recordEventKeyValue(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), intent)
            }
        }
        // Any loading indicator is dismissed before the category request is issued.
        dismissLoading()
        presenter.loadCategories()
    }

    @SuppressLint("InflateParams")
    fun createTabView(position: Int): View {
        val view = LayoutInflater.from(voice_fragment_fun_content_tl.context)
            .inflate(R.layout.voice_view_layout_fun_content_list_title, null)
        val tvTitle = view.findViewById<TextView>(R.id.voice_view_layout_fun_content_list_tv_title)
        tvTitle.text = titles[position]
        if (position == 0) {
            tvTitle.textSize = 18f
            tvTitle.typeface = Typeface.DEFAULT_BOLD
            tvTitle.setTextColor(Color.parseColor(StringDecoder.decode("")))
            val viewCursor = view.findViewById<View>(R.id.voice_view_layout_fun_content_list_view_scroll)
            viewCursor.visibility = View.VISIBLE
        }
        return view
    }

    // setupWithViewPager creates one tab per adapter page. The loop then replaces each tab's
    // default view, and getTabAt(i)!! relies on the tab count equalling the size of titles.
    private fun setupTabs() {
        voice_fragment_fun_content_list_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        if (voice_fragment_fun_content_tl != null) {
            voice_fragment_fun_content_tl.setupWithViewPager(voice_fragment_fun_content_list_vp)
            for (i in titles.indices) {
                val tab = voice_fragment_fun_content_tl.getTabAt(i)
                tab!!.customView = createTabView(i)
            }
            // A selected tab gets an 18sp bold title with a visible cursor, and an unselected tab
            // goes back to 14sp regular with the cursor hidden, so only one tab looks active.
            voice_fragment_fun_content_tl.addOnTabSelectedListener(object :
                TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null) {
                        return
                    }
                    val tabView = tab.customView
                    if (tabView != null) {
                        val tvTitle =
                            tabView.findViewById<TextView>(R.id.voice_view_layout_fun_content_list_tv_title)
                        tvTitle.textSize = 18f
                        tvTitle.typeface = Typeface.DEFAULT_BOLD
                        tvTitle.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        val viewCursor =
                            tabView.findViewById<View>(R.id.voice_view_layout_fun_content_list_view_scroll)
                        viewCursor.visibility = View.VISIBLE
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val tabViewPrev = tab!!.customView
                    if (tabViewPrev != null) {
                        val tvTitle =
                            tabViewPrev.findViewById<TextView>(R.id.voice_view_layout_fun_content_list_tv_title)
                        tvTitle.textSize = 14f
                        tvTitle.typeface = Typeface.DEFAULT
                        tvTitle.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        val viewCursor =
                            tabViewPrev.findViewById<View>(R.id.voice_view_layout_fun_content_list_view_scroll)
                        viewCursor.visibility = View.INVISIBLE
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            // Keeps up to three pages on each side of the current page alive instead of destroying
            // and recreating them.
            voice_fragment_fun_content_list_vp.offscreenPageLimit = 3
            voice_fragment_fun_content_list_vp.currentItem = 0
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun initView() {
        super.initView()
        voice_fragment_fun_content_srl.setColorSchemeResources(
            R.color.app_base_swipe_refresh_color
        )
        voice_fragment_fun_content_srl.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                finishRefreshing()
            }
        })
        // verticalOffset is 0 only when the app bar is fully expanded and negative once it scrolls
        // up. A downward swipe therefore first re-expands the app bar, and only then can it start
        // a refresh.
        voice_frag_fun_content_appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            voice_fragment_fun_content_srl.isEnabled = verticalOffset >= 0
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.voice_fragment_layout_fun_content
    }

    override fun createPresenter(): FunContentCategoryPresenter {
        // The presenter is given this fragment as its FunContentCategoryView.
        return FunContentCategoryPresenter(this)
    }

    companion object {
        /**
         * Stores from under the same key that initData reads back for the analytics event.
         */
        fun newInstance(from: String) = FunContentFragment().apply {
            arguments = Bundle().apply {
                putString(StringDecoder.decode(""), from)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
