/*
 * Shows the banks that support adding a card without typing a card number, lets the user search
 * that list or jump to a first letter, and starts binding when a bank is tapped. initData reads
 * the source from the intent, registers observers on SupportBankListViewModel and requests the
 * bank list, while initView wires the search view, the main list, the scroll divider and the
 * letter index. Typed text goes to the view model, and its results come back through
 * searchResultLiveData to fill a search list inflated on first use, or to show the blank page. A
 * tapped bank opens BindWithoutCardNoDialogFragment, whose onBindRequested callback stores bind
 * data in the view model; a later SignRedirectEvent then asks for the sign status, and the sign
 * result is reported before the activity finishes. View fields are nullable and filled by
 * initView, and the callbacks read them with !!, so they rely on initView having run first.
 */
package com.vivo.wallet.bankcard.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torviria.widget.blank.VBlankView
import com.torviria.widget.components.indexbar.VThumbSelector
import com.torviria.widget.components.indexbar.VToastThumb
import com.torviria.widget.search.SearchViewCallbacks
import com.vivo.sybenix.nestedScroll.NestedScrollLayout
import com.vivo.wallet.bankcard.adapter.SupportBankCardAdapter
import com.vivo.wallet.bankcard.bean.BankCard
import com.vivo.wallet.bankcard.bean.BindCardReportData
import com.vivo.wallet.bankcard.bean.BindWithoutCardNoResult
import com.vivo.wallet.bankcard.bean.SupportBankCard
import com.vivo.wallet.bankcard.databinding.BankCardActivityQuickSupportBankBinding
import com.vivo.wallet.bankcard.fragment.BindWithoutCardNoDialogFragment
import com.vivo.wallet.bankcard.model.SupportBankListViewModel
import com.vivo.wallet.bankcard.utils.BankCardLifecycleHelper
import com.vivo.wallet.bankcard.utils.BankConstants
import com.vivo.wallet.bankcard.utils.BankcardReportUtils
import com.vivo.wallet.bankcard.utils.BindCardHelper
import com.vivo.wallet.base.component.view.vivo.WalletBlankView
import com.vivo.wallet.base.component.view.vivo.WalletDivider
import com.vivo.wallet.base.network.model.NetworkResult
import com.vivo.wallet.base.utils.InputMethodUtils
import com.vivo.wallet.base.utils.LogUtils
import com.vivo.wallet.base.utils.StatusBarUtils
import com.vivo.wallet.resources.bean.AccountInfo
import com.vivo.wallet.resources.route.UserInfoService
import com.vivo.wallet.resources.utils.DarkModeUtils
import com.vivo.wallet.resources.utils.ViewStyleUtils
import app.api.BusinessTypeMapper
import resources.ColorResourceIds
import resources.DrawableResourceIds
import app.bankcard.resources.StringResourceIds
import app.bankcard.resources.ViewResourceIds
import app.pay.redirect.SignRedirectEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 类说明：快捷绑卡添加银行卡（支持的银行列表；不带卡号）
 *
 */
@Route(path = "/bankcard/quick_support_bank_list_activity")
class QuickSupportBankListActivity : Hilt_QuickSupportBankListActivity<ViewBinding>(), BindWithoutCardNoDialogFragment.BindConfirmListener {
    /***搜索输入框*/
    private var editText: EditText? = null

    /**支持银行列表内容*/
    private var scrollLayout: NestedScrollLayout? = null

    /**支持的银行列表*/
    private var recyclerView: RecyclerView? = null

    /**列表右侧侧边索引：首字母未索引列表*/
    private var toastThumb: VToastThumb? = null

    /**无数据时展示的空白页*/
    private var blankView: WalletBlankView? = null

    /**搜索结果展示View*/
    private var searchResultView: View? = null

    /***列表滚动后显示的分割线*/
    private var divider: WalletDivider? = null

    /***searchView 输入过程中的内容，即用户输入的字符*/
    private var searchKeyword: String? = null

    /**适配器：搜索结果*/
    private var searchResultAdapter: SupportBankCardAdapter? = null

    /**首字母索引对应的列表位置*/
    private var bankIndexMap: HashMap<String, Int>? = null

    /**展示支持列表卡片数据适配器*/
    private var bindCardAdapter: SupportBankCardAdapter? = null

    /**绑卡/添加银行卡来源*/
    private var bindCardSource = 0

    /**声明ViewModel用于管理快捷绑卡列表的请求*/
    private val mViewModel: SupportBankListViewModel by viewModels()

    /**定义绑卡弹窗DialogFragment*/
    private var bindConfirmFragment: BindWithoutCardNoDialogFragment? = null

    /**UserInfo类型数据*/
    private var userInfo: AccountInfo? = null

    //用户信息服务接口UserInfo
    private var userInfoService: UserInfoService? = null

    /**
     * Replaced in initData by BusinessTypeMapper.resolveBusinessType(bindCardSource); it is read
     * only when building the submit report in handleBindResult.
     */
    private var bindCardType = 999
    private var bindCardSourceIdentity: String? = "1234567890qwer"

    /**
     * Running sum of the vertical deltas from the main list's scroll listener. A positive value
     * means the list has moved down from its top, so the divider is shown; for example, dy 40 then
     * dy -40 brings it back to 0 and hides the divider.
     */
    private var scrollOffset = 0

    /**
     * Reads the source and source identity from the intent and derives the business type. It
     * fetches account info through ARouter, registers all observers, and only then calls
     * getBankList, so the first list emission already has an observer. An exception while reading
     * extras is only logged, and bindCardSource then stays 0.
     */
    @SuppressLint("SecDev_Intent_02_2")
    override fun initData() {
        super.initData()
        val intent = intent
        try {
            if (intent != null) {
                bindCardSource = intent.getIntExtra("BindCardSourceKey", 0)
                bindCardSourceIdentity = intent.getStringExtra("bindCardSourceIdentityKey")
            }
        } catch (e: Exception) {
            LogUtils.e(REQUEST_TAG, "get Intent data error, " + e.message)
        }
        // Runs after the try block, so a failed intent read still yields a business type, the one
        // for source 0.
        bindCardType = BusinessTypeMapper.resolveBusinessType(bindCardSource)

        // 获取 UserInfoService
        userInfoService = ARouter.getInstance()
                .build("/resources/userinformation_service")
                .navigation() as UserInfoService
        // 获取用户信息
        userInfo = userInfoService?.getUserInfo()
        val searchResultLiveData = mViewModel.searchResultLiveData
        // Empty results show the blank page through updateEmptyState(true). Other results are
        // rendered with the last typed keyword; the !! relies on onSearchTextChanged having set
        // searchKeyword before it sent the search request.
        searchResultLiveData.observe(this) { searchResults ->
            if (searchResults.isEmpty()) {
                updateEmptyState(true)
            } else {
                showSearchResults(searchResults, searchKeyword!!)
            }
        }
        val bankListLiveData = mViewModel.bankListLiveData
        // A null or empty bank list shows the list-empty blank page. Otherwise the adapter is
        // filled only while it has no items, so a repeated emission does not append the same banks
        // twice. bankIndexMap, which maps a letter to a list position, is taken from the same
        // response, so the index stays in step with the rows.
        bankListLiveData.observe(this) { supportBankCardList ->
            val supportBankCards = supportBankCardList.supportBankCards
            if (supportBankCards == null || supportBankCards.size < 1) {
                //空异常处理
                updateEmptyState(false)
            } else {
                if (bindCardAdapter!!.itemCount == 0) {
                    //无数据时填充
                    bindCardAdapter!!.appendCards(supportBankCardList.supportBankCards)

                    //集合信息
                    bankIndexMap = supportBankCardList.cardLimits
                }
            }
        }
        val signInfoLiveData = mViewModel.signInfoLiveData
        // With code "0" and data present, the card is converted and the default success path runs
        // with the password and request serial that onBindRequested stored. Every result, success
        // or not, is then reported, and the activity finishes.
        signInfoLiveData.observe(this, Observer { signInfoResult ->
            if ("0" == signInfoResult.code && signInfoResult.data != null) {
                LogUtils.d(REQUEST_TAG, "BindCard success")
                val card = BankCard.changeBankCard(signInfoResult.data)
                BindCardHelper.onBindCardSuccessDefault(card, signInfoResult.data!!.cardId,
                        "", bindCardSource, mViewModel.mPassWord, "", mViewModel.mBindCardReqSerial, bindCardSourceIdentity)
            }
            handleBindResult(signInfoResult)
            finish()
        })
        val signStatusLiveData = mViewModel.signStatusLiveData
        // 0 hides and 1 shows the loading dialog; any other value leaves the dialog as it is.
        signStatusLiveData.observe(this) { aInt ->
            if (aInt == 0) {
                hideLoadingDialog()
            } else if (aInt == 1) {
                showLoadingDialog(getString(StringResourceIds.loadingMessage))
            }
        }
        mViewModel.getBankList()
    }

    /**
     * Builds the submit report. result is "1" only when the code is "0" and "0" otherwise, and the
     * raw code and message are copied alongside. The account-open field is empty when no account
     * info was fetched, otherwise "1" or "0". isNoInput is always true on this page.
     */
    private fun handleBindResult(networkResult: NetworkResult) {
        val reportData = BindCardReportData()
        val code = networkResult.code
        val resultFlag =
            if ("0" == code) "1" else "0"
        reportData.result = resultFlag
        reportData.errorCode = networkResult.code
        reportData.errorMsg = networkResult.message
        reportData.busiType = bindCardSource
        reportData.businessType = bindCardType

        //开户情况上传
        reportData.isAccountOpen = if (userInfo == null)
            ""
        else
            if (userInfo!!.isOpenAccount) "1" else "0"
        reportData.pageType = getString(StringResourceIds.bindCardResultToast)
        reportData.isNoInput = true
        BankcardReportUtils.reportCardSubmit(this@QuickSupportBankListActivity, reportData, false)
    }

    override fun getRequestTag(): String {
        return REQUEST_TAG
    }

    /**
     * Sets the status bar color once the base onCreate has run.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = ContextCompat.getColor(this, ColorResourceIds.statusBarColor)
        StatusBarUtils.setStatusBarColor2(this, color, true)
    }

    /**
     * Fills the view fields and attaches every listener; the observers and callbacks elsewhere in
     * the class dereference these fields with !!.
     */
    override fun initView() {
        blankView = (mBinding as BankCardActivityQuickSupportBankBinding).blankView
        divider = (mBinding as BankCardActivityQuickSupportBankBinding).divider
        //初始化搜索框
        (mBinding as BankCardActivityQuickSupportBankBinding).searchView.applyThemeBackground()
        //获取搜索输入框
        editText = (mBinding as BankCardActivityQuickSupportBankBinding).searchView.searchEdit
        (mBinding as BankCardActivityQuickSupportBankBinding).searchView.setSearchListener(object : SearchViewCallbacks.SearchListener {
            override fun onClick() {}
            // Ending the search closes the whole page, not just the search mode, after hiding the
            // keyboard.
            override fun onSearchEnd() {
                //关闭当前键盘
                InputMethodUtils.hideKeyboard(editText!!, applicationContext)
                finish()
            }

            override fun onSearchStart() {
                editText!!.setText("")
                editText!!.isFocusable = true
            }

            // A blank or whitespace-only keyword returns to the full list; for example, "  " trims
            // to empty, so showContentView runs. Any other keyword hides the list, its container
            // and the index before asking the view model to search. The results then arrive in the
            // searchResultLiveData observer.
            override fun onSearchTextChanged(keyword: String?) {
                searchKeyword = keyword.toString()
                if (TextUtils.isEmpty(searchKeyword?.trim()?.toString())) {
                    showContentView()
                } else {
                    scrollLayout!!.visibility = View.INVISIBLE
                    recyclerView!!.visibility = View.INVISIBLE
                    toastThumb!!.visibility = View.GONE
                    mViewModel.getSearchBankList(searchKeyword!!)
                }
            }

            override fun onSearchBackPressed(): Boolean {
                return false
            }
        })
        initClearIcon()

        (mBinding as BankCardActivityQuickSupportBankBinding).searchView.setSearchButtonVisibility(true)

        (mBinding as BankCardActivityQuickSupportBankBinding).searchView.searchEdit.imeOptions = EditorInfo.IME_NULL
        // With IME_NULL set and the editor action listener removed, the keyboard action key starts
        // no search; searching happens only through onSearchTextChanged.
        val editText = (mBinding as BankCardActivityQuickSupportBankBinding).searchView.searchEdit
        editText.setOnEditorActionListener(null)

        (mBinding as BankCardActivityQuickSupportBankBinding).searchView.onSearchShown()
        //清除焦点
        (mBinding as BankCardActivityQuickSupportBankBinding).searchView.searchEdit.clearFocus()

        // TalkBack优化
        val cancelBtn = (mBinding as BankCardActivityQuickSupportBankBinding).searchView.findViewById<View>(
            ViewResourceIds.searchCancelButton
        )
        // The cancel button is skipped by TalkBack, and the clear button below gets a spoken
        // description built from two strings.
        cancelBtn?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO


        val clearBtn = (mBinding as BankCardActivityQuickSupportBankBinding).searchView.findViewById<View>(
            ViewResourceIds.searchClearButton
        )
        clearBtn?.contentDescription = getString(
            StringResourceIds.clearButtonDescription,
            getString(StringResourceIds.clearButtonLabel)
        )
        // 初始化滚动容器
        scrollLayout = (mBinding as BankCardActivityQuickSupportBankBinding).nestedScrollLayout
        //初始化支持列表
        recyclerView = (mBinding as BankCardActivityQuickSupportBankBinding).recyclerView
        // The vertical linear manager is what scrollToPosition checks for; with another manager,
        // letter jumps would do nothing.
        val layoutManager = LinearLayoutManager(applicationContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView!!.layoutManager = layoutManager

        //设置列表适配器数据源(此处使用绑卡适配器)
        bindCardAdapter = SupportBankCardAdapter(this)
        recyclerView!!.adapter = bindCardAdapter
        // Tapping a bank opens the confirm dialog for it and reports the bank name with its
        // mRealPosition field, not the adapter position.
        bindCardAdapter!!.setOnCardClickListener { supportBankCard, position ->
            //展示确认绑卡弹窗
            showBindConfirmDialog(supportBankCard!!, bindCardSource)
            BankcardReportUtils.reportFlowBankPos(
                bindCardSource, supportBankCard.mBankName,
                supportBankCard.mRealPosition
            )
        }

        //添加滑动监听，控制分割线显示
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // dy is positive when scrolling down, so the sum tracks the distance from the top
            // since the listener was added.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                if (scrollOffset > 0) {
                    divider!!.visibility = View.VISIBLE
                } else {
                    divider!!.visibility = View.GONE
                }
            }
        })

        //初始化右侧索引
        toastThumb = findViewById(ViewResourceIds.toastThumb)
        // The thumb's alphabet is the same BankConstants.indexLetters that the slide callbacks
        // index into, so a thumb position always maps to a letter in that list.
        toastThumb!!.setToastFixed(false) // 是否动态调整悬浮吐司位置
        toastThumb!!.setFollowRadius(true) // 是否需要吐司跟随半径变化
        toastThumb!!.setEnableAutoSwitchMode(true) // 是否开启自动适配翻转模式
        toastThumb!!.setToastDelayedTime(500L) // 吐司延时自动关闭的时长
        toastThumb!!.setAlphabet(BankConstants.indexLetters)
        toastThumb!!.setSlideListener(object : VThumbSelector.SlideListener {
            // Both start and change map the thumb position to a letter and jump the list there;
            // onSlideEnd does nothing.
            override fun onSlideStart(view: View, position: Int) {
                //滑动索引时滚动列表到对应字母
                scrollToLetter(BankConstants.indexLetters.get(position))
            }

            override fun onSlideChanged(view: View, position: Int) {
                //滑动索引时滚动列表到对应字母
                scrollToLetter(BankConstants.indexLetters.get(position))
            }

            override fun onSlideEnd(view: View) {}
        })
    }

    /**
     * Every (mBinding as BankCardActivityQuickSupportBankBinding) cast in this class relies on
     * this binding type.
     */
    override fun initViewBinding(): ViewBinding {
        return inflateBinding()
    }

    /**
     * 展示绑卡弹窗确认信息
     */
    private fun showBindConfirmDialog(supportBankCard: SupportBankCard, bindCardSource: Int) {
        //展示弹窗
        bindConfirmFragment = BindWithoutCardNoDialogFragment.newInstance(supportBankCard, bindCardSource)
        // The listener is this activity, so the dialog's confirmation comes back through
        // onBindRequested.
        bindConfirmFragment!!.setConfirmListener(this)
        bindConfirmFragment!!.show(getSupportFragmentManager(), "SignConfirmDialogFragment")
    }

    /**
     * 弹窗确认后续操作
     */
    override fun onBindRequested(data: BindWithoutCardNoResult.Data?, password: String?, bindCardReqSerial: String?) {
        //传递实例信息
        mViewModel.bindData = data
        // A null password or serial is stored as an empty string, so the success call in the sign
        // observer always receives a non-null value.
        mViewModel.mPassWord = password ?: ""
        mViewModel.mBindCardReqSerial = bindCardReqSerial ?: ""
    }

    /**
     * An offset of 0 puts the target row at the very top instead of merely scrolling it into view;
     * with any other layout manager nothing happens.
     */
    private fun scrollToPosition(targetPosition: Int) {
        val layoutManager = recyclerView!!.layoutManager
        if (layoutManager is LinearLayoutManager) {
            //滑动到对应索引的内容，位置对齐
            layoutManager.scrollToPositionWithOffset(targetPosition, 0)
        }
    }

    /**
     * The search observer passes true, which picks the search-empty icon; the bank list observer
     * passes false, which picks the list-empty icon. The builder's result replaces blankView. The
     * page then hides the list, the index and any search results and clears the search adapter, so
     * only the blank page stays visible.
     */
    private fun updateEmptyState(networkError: Boolean) {
        blankView!!.setBlankText(getString(StringResourceIds.emptyBankListText))
        if (networkError) {
            blankView = VBlankView.Builder(blankView!!).setIconResource(DrawableResourceIds.searchEmptyIcon).build() as WalletBlankView
        } else {
            blankView = VBlankView.Builder(blankView!!).setIconResource(DrawableResourceIds.listEmptyIcon).build() as WalletBlankView
        }
        scrollLayout!!.visibility = View.INVISIBLE
        recyclerView!!.visibility = View.INVISIBLE
        toastThumb!!.visibility = View.GONE
        if (searchResultView != null) {
            searchResultView!!.visibility = View.GONE
        }
        if (searchResultAdapter != null) {
            searchResultAdapter!!.clearCards()
        }
        // 显示空白页
        blankView!!.show()
    }

    private fun showSearchResults(searchResults: List<SupportBankCard>, keyword: String) {
        // The ViewStub is inflated once, on the first non-empty search, and the view is kept;
        // later calls reuse that list and adapter.
        if (searchResultView == null) {
            // 首次使用时inflate ViewStub
            val viewStubView = (mBinding as BankCardActivityQuickSupportBankBinding).viewStub.inflate()
            searchResultView = viewStubView
            val searchRecyclerView = searchResultView?.findViewById<RecyclerView>(ViewResourceIds.searchResultList)
            val layoutManager = LinearLayoutManager(applicationContext)
            layoutManager.orientation = RecyclerView.VERTICAL
            searchRecyclerView?.layoutManager = layoutManager
            searchResultAdapter = SupportBankCardAdapter(this)
            searchRecyclerView?.adapter = searchResultAdapter
        }

        // 设置数据和关键字
        searchResultAdapter?.setCardsWithKeyword(ArrayList(searchResults), keyword)

        // The click listener is set again on each call and behaves the same as the main list's: it
        // opens the confirm dialog and reports the bank's position.
        searchResultAdapter?.setOnCardClickListener { supportBankCard, position ->
            showBindConfirmDialog(supportBankCard!!, bindCardSource)
            BankcardReportUtils.reportFlowBankPos(
                bindCardSource, supportBankCard.mBankName,
                supportBankCard.mRealPosition
            )
        }
        blankView!!.dismiss()

        searchResultView?.visibility = View.VISIBLE
    }

    /**
     * Reverses updateEmptyState and showSearchResults: the blank page is dismissed, the search
     * list is hidden and cleared, and the main list, its container and the index are shown again.
     */
    private fun showContentView() {
        blankView!!.dismiss()
        searchResultView?.visibility = View.GONE
        searchResultAdapter?.clearCards()
        recyclerView!!.visibility = View.VISIBLE
        scrollLayout!!.visibility = View.VISIBLE
        toastThumb!!.visibility = View.VISIBLE
    }

    /**
     * The clear icon is replaced only when ViewStyleUtils returns a drawable; otherwise the search
     * view keeps its current icon.
     */
    private fun initClearIcon() {
        val clearIcon =
            findViewById<View?>(ViewResourceIds.searchClearButton)
        val drawable = ViewStyleUtils.createHierarchicalDrawable(clearIcon)
        if (drawable != null) {
            (mBinding as BankCardActivityQuickSupportBankBinding).searchView.setClearIcon(drawable)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The search background and clear icon are rebuilt only when night mode differs from
        // mIsNightMode, not on every configuration change.
        if (DarkModeUtils.isDarkModeChanged(this, mIsNightMode)) {
            (mBinding as BankCardActivityQuickSupportBankBinding).searchView.applyThemeBackground()
            initClearIcon()
        }
    }

    /**
     * 跳转指定index
     *
     * @param current index
     */
    fun scrollToLetter(current: String) {
        // Returns quietly for an empty letter, before the bank list has supplied bankIndexMap, or
        // for a letter with no banks. stopScroll halts any ongoing fling so it cannot carry the
        // list past the jump. For example, if the map holds "C" to 12, sliding to "C" aligns row
        // 12 at the top.
        if (TextUtils.isEmpty(current)) {
            return
        }
        if (bankIndexMap == null) {
            return
        }
        val targetPosition = bankIndexMap!![current] ?: return
        recyclerView!!.stopScroll()
        scrollToPosition(targetPosition)
    }

    /**
     * 通过EventBus接收签约跳转返回后事件
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignRedirect(signRedirectEvent: SignRedirectEvent) {
        //未拉起签约页面不处理
        if (mViewModel.bindData == null) {
            // bindData is set only in onBindRequested, so an event that arrives before any bank
            // was confirmed is ignored. Otherwise BankCardLifecycleHelper holds the sign-status
            // query until the activity is resumed.
            return
        }

        //兜底查询绑卡结果
        BankCardLifecycleHelper(this).runWhenResumed { mViewModel.queryBankSignInfo() }
    }

    /**
     * Releasing the back key first clears focus from the search field; the event still goes to the
     * normal dispatch afterwards.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            editText!!.clearFocus()
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // The flow report is sent on every resume, including returns from the sign page, not only
        // on the first display.
        BankcardReportUtils.reportFlowOnly(bindCardSource)
    }

    /**
     * 初始化DataBinding
     *
     */
    fun inflateBinding(): BankCardActivityQuickSupportBankBinding {
        // Inflates with the activity's layoutInflater and no parent, so the binding's root becomes
        // the content supplied through initViewBinding.
        return BankCardActivityQuickSupportBankBinding.inflate(layoutInflater)
    }

    /**
     * REQUEST_TAG is the log tag in initData and also the value that getRequestTag returns.
     */
    companion object {
        /**APP请求相关标识*/
        private const val REQUEST_TAG = "QuickSupportBankActivity"
    }
}
