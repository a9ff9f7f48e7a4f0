/*
 * Runs a quiz overlay for a live match in three stages: a countdown before the question, a timed
 * question with up to four options, and a result that either opens a reward box or leaves answer
 * mode. setData stores the round's ChestEventEntity and picks the first stage. onPrepareTick shows
 * the pre-question countdown and, at zero, calls onFinish one second later. onFinish builds the
 * option views and starts a CountDownTimeUtils countdown, whose ticks and end come back to this
 * view through its listener. The user taps an option and then commits; the commit button, or the
 * countdown's end, calls setAnswerBackGround to style the result. mCurretState, isEnableClick,
 * hasCommit and mCorrectIndex are shared across these paths, and the host BaseLiveVideoActivity
 * supplies matchId and playInfo and handles closing and leaving answer mode.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.login.LoginUtils
import com.ixsatro.mobile.video.matchvideomodule.live.BaseActionView
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.ChestEventEntity
import com.ixsatro.mobile.video.matchvideomodule.live.answer.utils.CountDownTimeUtils
import com.ixsatro.mobile.video.thread.Dispatcher
import com.ixsatro.mobile.video.utils.DialogUtil
import com.ixsatro.mobile.video.utils.Utils

/**
 * Implements CountDownTimeUtils.CounterDownListener, so the timer created in each constructor
 * reports onTick and onFinish here. Implements BoxView.OnHideDelayLayoutListener, so the box view
 * can hide the delay layout through onHideDelayLayout.
 */
class AnswerQuestionView : BaseActionView, CountDownTimeUtils.CounterDownListener,
    BoxView.OnHideDelayLayoutListener {
    /**
     * Set by the commit button. Once it is true, the end of the answering countdown leaves the
     * shown result as it is instead of switching to the timeout state.
     */
    var hasCommit: Boolean = false
    /**
     * Passed to the activity's onSureCloseDialog when the close icon is tapped. It becomes true
     * when the question appears and on a correct answer, false on a wrong answer or timeout, and
     * nofifyAnswering can overwrite it.
     */
    var isAnseringQuestion: Boolean = false
    /**
     * Holds the last isPreLook value given to setData.
     */
    var isInPreLook: Boolean = false

    /**
     * Holds the question, the options and the box parameters for the current round. It is null
     * until setData runs, and while it stays null the commit button skips its result handling.
     */
    private var mChestEventEntity: ChestEventEntity? = null

    /**
     * Option views created by setQuestionData, one for each non-empty option. getOptionView maps
     * letter indexes 0 to 3 onto these fields.
     */
    var questViewA: View? = null
    var questViewB: View? = null
    var questViewC: View? = null
    var questViewD: View? = null

    /**
     * Letter index of the last tapped option, and -1 until the first tap. The commit button
     * compares it with mCorrectIndex.
     */
    private var mSelectQuestTionIndex: Int = -1
    /**
     * Letter index of the correct option (0 for A to 3 for D), or -1 when unknown. Options are
     * looked up by letter, since an empty option adds no child to mLlQuestionLayout.
     */
    var mCorrectIndex = -1
    /**
     * Gates both option selection and the commit button. It is cleared on commit and on timeout,
     * and nothing in this class sets it back to true, so one instance accepts one submission.
     */
    var isEnableClick = true
    /**
     * Holds one of the STATE_ constants. setData, onPrepareTick and onFinish move it between
     * looking, preparing and answering.
     */
    var mCurretState: Int = STATE_LOOKING

    private lateinit var mTvCommit: TextView
    private lateinit var mTvAnswerDaley: TextView
    private lateinit var mTvAnswerDesc: TextView
    private lateinit var mTvPrepareAnswerTip: TextView
    private lateinit var mTvAnswerTip: TextView
    private lateinit var mTvPrepareTitle: TextView
    private lateinit var mTvPrepareSecondTitle: TextView
    private lateinit var mTvDelayTime: TextView
    private lateinit var mTvQuestionTitle: TextView
    private lateinit var mIvCloseDialog: ImageView
    private lateinit var mIvAnswerStatus: ImageView
    private lateinit var mIvBack: ImageView
    private lateinit var mLlBoxView: BoxView
    private lateinit var mRlAnswerKnow: View
    private lateinit var mRlRealQuestionLayout: View
    private lateinit var mLlAnswerDelayLayout: View
    private lateinit var mLlQuestionLayout: ViewGroup
    private lateinit var mLlAnswerRootLayout: ViewGroup
    private lateinit var mLlPrepareAnswerLayout: ViewGroup
    private lateinit var mLlAnswerQuestionLayout: ViewGroup

    /**
     * Countdown for the answering stage, with this view as its listener. It is cancelled on
     * commit, after a correct answer and on detach.
     */
    var mCoutDownTimeUtils: CountDownTimeUtils? = null

    /**
     * Both constructors do the same work: inflate the layout into this view, bind every child
     * view, create the countdown and register the listeners. The lateinit fields must be bound
     * before setListener runs, because it reads them.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_prepare_answer_item, this as ViewGroup)
        mTvCommit = findViewById<View>(R.id.txt_commit) as TextView
        mTvAnswerDaley = findViewById<View>(R.id.txt_answer_delay) as TextView
        mTvAnswerDesc = findViewById<View>(R.id.txt_answer_desc) as TextView
        mTvPrepareAnswerTip = findViewById<View>(R.id.txt_prepare_answer_tip) as TextView
        mTvAnswerTip = findViewById<View>(R.id.txt_answer_tip) as TextView
        mTvPrepareTitle = findViewById<View>(R.id.txt_prepare_title) as TextView
        mTvPrepareSecondTitle = findViewById<View>(R.id.txt_prepare_second_title) as TextView
        mTvDelayTime = findViewById<View>(R.id.txt_delay_time) as TextView
        mTvQuestionTitle = findViewById<View>(R.id.txt_question_title) as TextView
        mIvCloseDialog = findViewById<View>(R.id.img_close_dialog) as ImageView
        mIvAnswerStatus = findViewById<View>(R.id.img_answer_status) as ImageView
        mIvBack = findViewById<View>(R.id.image_bac) as ImageView
        mLlBoxView = findViewById<View>(R.id.ll_box_view) as BoxView
        mRlAnswerKnow = findViewById(R.id.rl_answer_know)
        mRlRealQuestionLayout = findViewById(R.id.rl_real_question_layout)
        mLlAnswerDelayLayout = findViewById(R.id.ll_answer_delay_layout)
        mLlQuestionLayout = findViewById<View>(R.id.ll_question_layout) as ViewGroup
        mLlAnswerRootLayout = findViewById<View>(R.id.rl_answer_root_layout) as ViewGroup
        mLlPrepareAnswerLayout = findViewById<View>(R.id.rl_prepare_answer_layout) as ViewGroup
        mLlAnswerQuestionLayout = findViewById<View>(R.id.rl_answer_question_layout) as ViewGroup
        mCoutDownTimeUtils = CountDownTimeUtils()
        // Sends the timer's onTick and onFinish calls to this view.
        mCoutDownTimeUtils?.mListener = this
        setListener()
    }

    /**
     * Constructor used when the view is inflated from XML. It repeats the one-argument setup, so a
     * view built either way is wired the same.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_prepare_answer_item, this as ViewGroup)
        mTvCommit = findViewById<View>(R.id.txt_commit) as TextView
        mTvAnswerDaley = findViewById<View>(R.id.txt_answer_delay) as TextView
        mTvAnswerDesc = findViewById<View>(R.id.txt_answer_desc) as TextView
        mTvPrepareAnswerTip = findViewById<View>(R.id.txt_prepare_answer_tip) as TextView
        mTvAnswerTip = findViewById<View>(R.id.txt_answer_tip) as TextView
        mTvPrepareTitle = findViewById<View>(R.id.txt_prepare_title) as TextView
        mTvPrepareSecondTitle = findViewById<View>(R.id.txt_prepare_second_title) as TextView
        mTvDelayTime = findViewById<View>(R.id.txt_delay_time) as TextView
        mTvQuestionTitle = findViewById<View>(R.id.txt_question_title) as TextView
        mIvCloseDialog = findViewById<View>(R.id.img_close_dialog) as ImageView
        mIvAnswerStatus = findViewById<View>(R.id.img_answer_status) as ImageView
        mIvBack = findViewById<View>(R.id.image_bac) as ImageView
        mLlBoxView = findViewById<View>(R.id.ll_box_view) as BoxView
        mRlAnswerKnow = findViewById(R.id.rl_answer_know)
        mRlRealQuestionLayout = findViewById(R.id.rl_real_question_layout)
        mLlAnswerDelayLayout = findViewById(R.id.ll_answer_delay_layout)
        mLlQuestionLayout = findViewById<View>(R.id.ll_question_layout) as ViewGroup
        mLlAnswerRootLayout = findViewById<View>(R.id.rl_answer_root_layout) as ViewGroup
        mLlPrepareAnswerLayout = findViewById<View>(R.id.rl_prepare_answer_layout) as ViewGroup
        mLlAnswerQuestionLayout = findViewById<View>(R.id.rl_answer_question_layout) as ViewGroup
        mCoutDownTimeUtils = CountDownTimeUtils()
        mCoutDownTimeUtils?.mListener = this
        setListener()
    }


    /**
     * Maps the question's correctOption string to a letter index, so "C" gives 2. A null value, a
     * missing question or any other string, such as a lowercase "c", leaves mCorrectIndex at its
     * earlier value instead of resetting it to -1.
     */
    fun getCorrectAnswerIndex() {
        if (mChestEventEntity != null) {
            var correctAnswer = mChestEventEntity?.question?.correctOption
            if (correctAnswer != null) {
                correctAnswer?.apply {
                    when {
                        TextUtils.equals(correctAnswer, "A") -> {
                            mCorrectIndex = 0
                        }
                        TextUtils.equals(correctAnswer, "B") -> {
                            mCorrectIndex = 1
                        }
                        TextUtils.equals(correctAnswer, "C") -> {
                            mCorrectIndex = 2
                        }
                        TextUtils.equals(correctAnswer, "D") -> {
                            mCorrectIndex = 3
                        }
                    }
                }
            }

        }
    }

    /**
     * Sets the click handlers for the commit button, the close icon and the acknowledgement area,
     * and makes this view the box view's listener. Each constructor calls it once.
     */
    fun setListener() {

        // The flags are set first, so a second tap is ignored. With an entity present, the tapped
        // index is compared with the correct index and the countdown stops, so its end cannot
        // override the result. If no option was tapped, the index -1 is compared.
        mTvCommit.setOnClickListener {
            if (isEnableClick) {
                hasCommit = true
                isEnableClick = false

                mChestEventEntity?.apply {
                    getCorrectAnswerIndex()

                    setAnswerBackGround(mSelectQuestTionIndex)
                    if (mCoutDownTimeUtils != null) {
                        mCoutDownTimeUtils?.cancel()
                    }
                    mTvAnswerDaley.visibility = View.GONE
                }
                // Posts a tracking event that carries the activity's matchId. Any exception while
                // building or posting it is swallowed, so the click still completes.
                try {
                    var activity = Utils.scanForActivity(context)
                    if (activity is BaseLiveVideoActivity) {
                        var rsUrl =
                            "&page=400&block=answerfloating&rseat=1&cont=" + activity.matchId + "&act=3030"
                        RSDataPost.shared().addEvent(rsUrl)
                    }
                } catch (e: Exception) {
                }
            }
        }

        // Passes the answering flag to the activity so it can decide how to close, then posts a
        // separate tracking event. If the host is not a BaseLiveVideoActivity, the tap does
        // nothing.
        mIvCloseDialog.setOnClickListener {
            try {
                var activity = Utils.scanForActivity(context)
                if (activity is BaseLiveVideoActivity) {
                    activity.onSureCloseDialog(isAnseringQuestion)
                    var rsUrl =
                        "&page=400&block=answerfloating&rseat=2&cont=" + activity.matchId + "&act=3030"
                    RSDataPost.shared().addEvent(rsUrl)
                }
            } catch (e: Exception) {
            }
        }

        // Lets the box view call onHideDelayLayout, which hides the delay layout.
        mLlBoxView.mListener = this

        // Leaves answer mode through the host activity. The tap is ignored when the host is any
        // other activity.
        mRlAnswerKnow.setOnClickListener {
            var activity = Utils.scanForActivity(context)
            if (activity is BaseLiveVideoActivity) {
                activity.exitAnswerMode()
            }
        }
    }

    /**
     * Replaces the question area with the delay layout and gives the box view this view's own
     * visibility. It then starts the box with the entity's activityId, timestamp, k and matchId,
     * and each of these is null when there is no entity.
     */
    private fun openBox() {
        mRlRealQuestionLayout.visibility = View.GONE
        mLlAnswerDelayLayout.visibility = View.VISIBLE
        mLlBoxView.setVisibility(visibility)
        mLlBoxView.startOpen(
            mChestEventEntity?.activityId,
            mChestEventEntity?.timestamp,
            mChestEventEntity?.k,
            mChestEventEntity?.matchId
        )
    }

    override fun onHideDelayLayout() {
        mLlAnswerDelayLayout.visibility = View.GONE
    }

    /**
     * Returns the option view for a letter index, or null for any other index, including the -1
     * used for no selection or a timeout. A field stays null until setQuestionData first inflates
     * that letter.
     */
    private fun getOptionView(index: Int): View? = when (index) {
        0 -> questViewA
        1 -> questViewB
        2 -> questViewC
        3 -> questViewD
        else -> null
    }

    /**
     * 通知答题状态
     */
    override fun nofifyAnswering(isAnswering: Boolean) {
        switchAnsweringState(isAnswering)
    }

    /**
     *显示选项是对还是错，或者超时未作出选择的答题方式显示
     */
    fun setAnswerBackGround(target: Int) {
        mTvAnswerDaley.visibility = View.GONE
        // There are three cases. If target equals a known correct index, the answer is shown as
        // correct. If target and mCorrectIndex are both -1, nothing is restyled. If they differ,
        // error styling is applied, which the timeout path also uses with target -1. The commit
        // handler and onFinish both call getCorrectAnswerIndex before this.
        if (mCorrectIndex == target) {
            if (mCorrectIndex != -1) {
                isAnseringQuestion = true
                mIvAnswerStatus.setImageResource(R.mipmap.icon_answer_success)
                mTvAnswerDesc.text = "—回答正确—"
                mTvCommit.visibility = View.GONE
                // Gives the chosen option, which is the correct one here, the selected background
                // and the correct-answer mark.
                getOptionView(target)
                    ?.findViewById<View>(R.id.txt_question)?.background =
                    getResources().getDrawable(R.drawable.drawable_question_select_shap)
                getOptionView(target)
                    ?.findViewById<View>(R.id.img_correct_answer)?.visibility = View.VISIBLE
                // Waits 1000 ms so the success state stays on screen before the box opens or the
                // login prompt appears, and cancels the countdown again first.
                Dispatcher.getMainHandler().postDelayed({
                    if (mCoutDownTimeUtils != null) {
                        mCoutDownTimeUtils?.cancel()
                    }
                    // Only a logged-in user gets the box. Otherwise a dialog offers login or
                    // giving up, and giving up leaves answer mode through the host activity.
                    if (SSPreference.getInstance().isLogin()) {
                        openBox()
                    } else {
                        DialogUtil.confirm(
                            context,
                            "提示",
                            context.getString(R.string.answer_need_login_msg),
                            context.getString(R.string.answer_login),
                            {
                                LoginUtils.login(context)
                            },
                            context.getString(R.string.answer_give_up),
                            {
                                var activity = Utils.scanForActivity(context)
                                if (activity is BaseLiveVideoActivity) {
                                    activity.exitAnswerMode()
                                }
                            }
                        )
                    }
                }, 1000)
                // Tracking event for a correct answer, in the same format as the button events;
                // failures are swallowed.
                try {
                    var activity = Utils.scanForActivity(context)
                    if (activity is BaseLiveVideoActivity) {
                        var rsUrl =
                            "&page=400&block=answerfloating&rseat=correct&cont=" + activity.matchId + "&act=3030"
                        RSDataPost.shared().addEvent(rsUrl)
                    }
                } catch (e: Exception) {
                }
            } else {
                if (mCorrectIndex >= 0 && mCorrectIndex < mLlQuestionLayout.childCount) {
                    mLlQuestionLayout.getChildAt(mCorrectIndex)
                        .findViewById<View>(R.id.img_correct_answer).visibility = visibility
                }
            }
        } else {
            // Reached for a wrong answer or a timeout, where target is a different letter from
            // mCorrectIndex or is -1.
            mIvAnswerStatus?.apply {
                setImageResource(R.mipmap.icon_answer_error)
            }

            isAnseringQuestion = false
            mTvAnswerDesc.text = "—回答错误—"
            mTvCommit.visibility = View.GONE
            // Options are walked by letter; a letter whose option is empty is skipped. When there
            // are no options nothing is styled.
            if (mLlQuestionLayout.childCount > 0) {
                // Example: with correct index 1 and target 3, D gets the error background, A, B
                // and C get the unselected background, and only B shows the correct-answer mark.
                // On a timeout (target -1), no option gets the error background and only the
                // correct option is marked.
                for (i in 0..3) {
                    val option = getOptionView(i) ?: continue
                    if (i == target) {
                        option
                            .findViewById<View>(R.id.txt_question).background =
                            getResources().getDrawable(R.drawable.drawable_question_errort_shap)
                        option
                            .findViewById<View>(R.id.img_correct_answer).visibility = View.GONE

                    } else {
                        option
                            .findViewById<View>(R.id.txt_question).background =
                            getResources().getDrawable(R.drawable.drawable_question_unselect_shap)
                        option
                            .findViewById<View>(R.id.img_correct_answer).visibility = View.GONE

                        if (mCorrectIndex == i) {
                            option
                                .findViewById<View>(R.id.img_correct_answer).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

    }

    /**
     * 开始倒计时
     * start 递减的数字
     * interval 数字每次变化的单位时间
     * type 类型
     */
    fun startDelayTime(start: Int, interval: Int, type: CountDownTimeUtils.TYPE) {
        // The ticks of the START_ANSWERING_QUESTION countdown reach onTick, and its end reaches
        // onFinish, through the listener set in the constructor.
        mCoutDownTimeUtils?.startCounterDownTimer(start, interval, type)
    }

    /**
     * 加载题目数据
     */
    private fun setQuestionData() {
        // Does nothing without an entity. The option list is rebuilt from scratch: removeAllViews
        // drops the previous round's children, then one item is inflated for each non-empty
        // option, in order A to D.
        mChestEventEntity?.apply {
            mTvQuestionTitle.text = question?.questionName
            var questionA = question?.optionA
            var questionB = question?.optionB
            var questionC = question?.optionC
            var questionD = question?.optionD
            mLlQuestionLayout.removeAllViews()
            if (!questionA.isNullOrEmpty()) {
                // Inflated with a null parent, so the item root's layout_ attributes are not
                // applied and addView gives it the container's default layout params.
                questViewA =
                    LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_question_item, null)
                questViewA!!.findViewById<TextView>(R.id.txt_question).text = questionA
                mLlQuestionLayout.addView(questViewA)
                // A tap records the letter index and restyles the options. switchSelectStatus
                // ignores taps once isEnableClick is false.
                questViewA?.setOnClickListener {
                    mSelectQuestTionIndex = 0
                    switchSelectStatus()
                }
            }

            if (!questionB.isNullOrEmpty()) {
                questViewB =
                    LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_question_item, null)
                questViewB!!.findViewById<TextView>(R.id.txt_question).text = questionB
                mLlQuestionLayout.addView(questViewB)
                questViewB?.setOnClickListener {
                    mSelectQuestTionIndex = 1
                    switchSelectStatus()
                }
            }


            // Example: if options A, C and D are present and B is empty, they become children 0, 1
            // and 2, yet C's tap handler still records letter index 2.
            if (!questionC.isNullOrEmpty()) {
                questViewC =
                    LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_question_item, null)
                questViewC!!.findViewById<TextView>(R.id.txt_question).text = questionC
                mLlQuestionLayout.addView(questViewC)
                questViewC?.setOnClickListener {
                    mSelectQuestTionIndex = 2
                    switchSelectStatus()
                }
            }

            if (!questionD.isNullOrEmpty()) {
                questViewD =
                    LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_question_item, null)
                questViewD!!.findViewById<TextView>(R.id.txt_question).text = questionD
                mLlQuestionLayout.addView(questViewD)
                questViewD!!.setOnClickListener {
                    mSelectQuestTionIndex = 3
                    switchSelectStatus()
                }
            }
        }
    }

    /**
     * 选择答案
     */
    fun switchSelectStatus() {
        // Gives the option at mSelectQuestTionIndex the selected background and text colour, and
        // gives the other three the unselected background and the other colour. The safe calls
        // skip null option fields, and an index outside 0 to 3 changes nothing.
        if (isEnableClick) {
            when (mSelectQuestTionIndex) {
                0 -> {

                    questViewA?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_select_shap)
                    questViewB?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)
                    questViewC?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)
                    questViewD?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)

                    questViewA?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#00B32D")
                    )
                    questViewB?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                    questViewC?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                    questViewD?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                }
                1 -> {
                    questViewB?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_select_shap)
                    questViewA?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)
                    questViewC?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)
                    questViewD?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)


                    questViewB?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#00B32D")
                    )
                    questViewA?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                    questViewC?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                    questViewD?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                }
                2 -> {
                    questViewC?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_select_shap)
                    questViewB?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)
                    questViewA?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)
                    questViewD?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)


                    questViewC?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#00B32D")
                    )
                    questViewA?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                    questViewB?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                    questViewD?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                }
                3 -> {
                    questViewD?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_select_shap)
                    questViewB?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)
                    questViewC?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)
                    questViewA?.findViewById<View>(R.id.txt_question)?.background =
                        getResources().getDrawable(R.drawable.drawable_question_unselect_shap)

                    questViewD?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#00B32D")
                    )
                    questViewA?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                    questViewB?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                    questViewC?.findViewById<TextView>(R.id.txt_question)?.setTextColor(
                        Color.parseColor("#040F26")
                    )
                }
            }
        }
    }

    /**
     * 设置背景和按钮状态
     */
    fun setData(chestEventEntity: ChestEventEntity?, isPreLook: Boolean) {
        // Stores the entity and picks the starting stage. A pre-look shows the answer root layout
        // in the preparing state; otherwise the prepare layout is shown in the looking state.
        isInPreLook = isPreLook
        mChestEventEntity = chestEventEntity
        isPreLook?.apply {
            if (this) {
                mCurretState = STATE_PREPAREING
                mLlAnswerRootLayout.visibility = View.VISIBLE
                mLlPrepareAnswerLayout.visibility = View.GONE
            } else {
                mCurretState = STATE_LOOKING
                mLlAnswerRootLayout.visibility = View.GONE
                mLlPrepareAnswerLayout.visibility = View.VISIBLE
            }
        }
        // Runs on every call, so the texts and background image are read again from the host's
        // playInfo each time, including when onPrepareTick calls back into setData.
        bindCommonConfig()
    }


    /**
     * Copies the host's answerDraw title into both tip texts. When a description exists, it
     * replaces the prepare title and hides the second title. A missing playInfo, answerDrawInfo or
     * answerDraw leaves the layout's texts unchanged.
     */
    private fun bindCommonConfig() {
        if (Utils.scanForActivity(context) != null) {
            var currentActivity = Utils.scanForActivity(context)
            // The cast expects the found activity to be a BaseLiveVideoActivity; any other
            // activity type throws ClassCastException here.
            var playInfo = (currentActivity as BaseLiveVideoActivity).playInfo
            if (playInfo != null && playInfo.answerDrawInfo != null) {
                var answerDrawInfo = playInfo.answerDrawInfo
                if (answerDrawInfo != null) {
                    var answerDraw = answerDrawInfo.answerDraw
                    if (answerDraw != null) {
                        mTvPrepareAnswerTip.text = answerDraw.title
                        mTvAnswerTip.text = answerDraw.title
                        if (!answerDraw.description.isNullOrEmpty()) {
                            mTvPrepareTitle.text = answerDraw.description
                            mTvPrepareSecondTitle.visibility = View.GONE
                        }
                        // Skips the load when the page is already destroyed. onResourceReady
                        // checks again because the image arrives asynchronously, and the page may
                        // be gone by then.
                        if (!Utils.isPageDestroyed(context)) {
                            Glide.with(context).load(answerDraw.bg_img)
                                .into(object : SimpleTarget<Drawable?>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable?>?
                                    ) {
                                        if (Utils.isPageDestroyed(context)) {
                                            return
                                        }
                                        mIvBack.setImageDrawable(resource)
                                    }
                                }
                                )

                        }
                    }
                }
            }
        }
    }


    /**
     * 在开始答题之前更新提示内容
     */
    fun onPrepareTick(type: CountDownTimeUtils.TYPE?, target: Int) {
        // Acts only on START_REAL_ANSWER_QUESTION ticks; all other types are ignored.
        if(type == CountDownTimeUtils.TYPE.START_REAL_ANSWER_QUESTION){
            // A tick that arrives while still looking moves the view to preparing and binds it
            // again with the activity's current entity through setData. The next block then runs
            // in the same call, so this first tick's number shows at once.
            if (mCurretState == STATE_LOOKING) {
                mCurretState = STATE_PREPAREING
                mLlAnswerRootLayout.visibility = View.VISIBLE
                mLlPrepareAnswerLayout.visibility = View.GONE
                if (Utils.scanForActivity(context) != null) {
                    var activity = Utils.scanForActivity(context)
                    if (activity is BaseLiveVideoActivity) {
                        setData(activity?.mChestEventEntity, true)
                    }

                }
            }
            if (mCurretState == STATE_PREPAREING) {
                mTvDelayTime.text = "$target"
                // True only when target is 0. Example: ticks 3, 2, 1, 0 show each number, and at 0
                // the question stage starts 1000 ms later through onFinish, so the 0 stays visible
                // for that second.
                if (TextUtils.equals("$target", "0")) {
                    Dispatcher.getMainHandler().postDelayed({
                        onFinish(CountDownTimeUtils.TYPE.START_REAL_ANSWER_QUESTION)
                    }, 1000)
                }
            }
        }
    }

    override fun onTick(type: CountDownTimeUtils.TYPE?, target: Int) {
        // Only the answering countdown updates a text. A null type reaches the !! and throws
        // NullPointerException.
        if (type?.equals(CountDownTimeUtils.TYPE.START_ANSWERING_QUESTION)!!) {
            mTvAnswerDaley.text = "$target"
        }
    }

    override fun onFinish(type: CountDownTimeUtils.TYPE?) {
        // Handles the pre-question countdown reaching zero. It hides both pre-answer layouts,
        // shows the question area and the countdown text, marks the user as answering, builds the
        // options and starts the answering countdown.
        if (type?.equals(CountDownTimeUtils.TYPE.START_REAL_ANSWER_QUESTION)!!) {
            mTvDelayTime.text = "0"
            mLlAnswerRootLayout.visibility = View.GONE
            mLlPrepareAnswerLayout.visibility = View.GONE
            mRlRealQuestionLayout.visibility = visibility
            mLlAnswerDelayLayout.visibility = View.VISIBLE
            mLlAnswerQuestionLayout.visibility = visibility
            isAnseringQuestion = true
            mCurretState = STATE_ANSWERING
            setQuestionData()
            startDelayTime(16000, 1000, CountDownTimeUtils.TYPE.START_ANSWERING_QUESTION)
        } else if (type == CountDownTimeUtils.TYPE.START_ANSWERING_QUESTION) {
            // Handles the end of the answering countdown. After a commit nothing changes. Without
            // one, setAnswerBackGround(-1) marks the correct option, its wrong-answer texts are
            // then replaced by the timeout image and text, and further taps are blocked.
            if (!hasCommit) {
                getCorrectAnswerIndex()
                setAnswerBackGround(-1)
                mIvAnswerStatus.setImageResource(R.mipmap.icon_answer_timeout)
                mTvAnswerDesc.text = "—答题超时—"
                mTvCommit.visibility = View.GONE
                isEnableClick = false
                isAnseringQuestion = false
            }
        }
    }

    /**
     * Opens the box directly, without the correct-answer check or the login check that the commit
     * path applies.
     */
    fun performAnim() {
        openBox()
    }

    fun switchAnsweringState(isAnswering: Boolean) {
        isAnseringQuestion = isAnswering
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown when the view leaves the window, so no further ticks or finish calls
        // reach it.
        if (mCoutDownTimeUtils != null) {
            mCoutDownTimeUtils?.cancel()
        }
    }

    /**
     * Values for mCurretState. Looking shows the prepare layout, preparing shows the countdown in
     * the answer root layout, and answering is set once the question is shown.
     */
    companion object {
        const val STATE_LOOKING: Int = 1
        const val STATE_PREPAREING: Int = 2
        const val STATE_ANSWERING: Int = 3
    }
}
